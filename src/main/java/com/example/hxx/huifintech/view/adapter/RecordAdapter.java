/*
 * Adapts a list of repayment bill entries for a ListView. Each row shows the course name with its
 * period count, the school name and a fixed settled label. getCount, getItem and getItemId all
 * read straight from the list given to the constructor, so that list must be non-null and
 * positions map one to one onto it.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.RecordRes;
import com.example.hxx.huifintech.R;

import java.util.List;

/**
 * 还款记录适配器
 */

public class RecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the caller's later changes to this list are what the adapter reads.
     */
    private List<RecordRes.DataBean.BillListBean> list;

    private class ViewHolder {
        private TextView recordHeadMainTxt;
        private TextView organizationNametxt;
        private TextView recordRepaymentTxt;

        private RelativeLayout recordItem;
    }

    public RecordAdapter(Context mContext, List<RecordRes.DataBean.BillListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        holder = new ViewHolder();
        // A new row is inflated on every call and the recycled view argument is replaced. The
        // holder is filled fresh each time, so no state carries over between rows.
        view = LayoutInflater.from(mContext).inflate(R.layout.record_item, null);
        holder.recordHeadMainTxt = view.findViewById(R.id.record_head_main_txt);
        holder.organizationNametxt = view.findViewById(R.id.organization_name_txt);
        holder.recordItem = view.findViewById(R.id.record_item);
        holder.recordRepaymentTxt = view.findViewById(R.id.record_repayment_txt);
        // Builds the title as name plus period count in brackets; for example, name "Piano" with
        // 12 periods gives "Piano(12期）".
        holder.recordHeadMainTxt.setText(list.get(position).getCoursewareName() + "(" + list.get(position).getStagesCount() + "期）");
        holder.organizationNametxt.setText(list.get(position).getEduName());
        holder.recordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row, whatever its data, shows the same toast when tapped.
                ToastUtil.showShort(mContext, "当期账单已还清");
            }
        });
        holder.recordRepaymentTxt.setText("已结清");

        return view;
    }
}
