/*
 * Lists the user's current course orders, each row showing the course name with its stage count
 * and the organisation name. Tapping a row whose channel id is not "2" only makes three views
 * visible; those views are owned by the caller and passed in. For channel "2" it collects the
 * planId of every stage bill and opens "/app/MyBillActivity". That call passes the row index,
 * early_settlement set to true, the order id, the course name and the planId list.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NowadaysAdapter extends BaseAdapter {
    private Context mContext;
    private List<NowadaysRes.DataBean.BillListBean> list;
    /**
     * These three views belong to the caller's layout, and the adapter only ever sets them to
     * VISIBLE.
     */
    private View orderContentLayout;
    private LinearLayout dialogContent;
    private ImageView closeImg;

    public NowadaysAdapter(Context mContext, List<NowadaysRes.DataBean.BillListBean> list, View orderContentLayout, LinearLayout dialogContent, ImageView closeImg) {
        this.mContext = mContext;
        this.list = list;
        this.orderContentLayout = orderContentLayout;
        this.dialogContent = dialogContent;
        this.closeImg = closeImg;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so rows never share
        // state.
        View view = LayoutInflater.from(mContext).inflate(R.layout.nowadays_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleTxt = view.findViewById(R.id.title_txt);
        viewHolder.organizationNameTxt = view.findViewById(R.id.organization_name_txt);
        viewHolder.nowadaysItem = view.findViewById(R.id.nowadays_item);

        // A course named "Math" with 12 stages shows as "Math(12期）".
        viewHolder.titleTxt.setText(list.get(position).getCoursewareName() + "(" + list.get(position).getStagesCount() + "期）");
        viewHolder.organizationNameTxt.setText(list.get(position).getEduName());

        viewHolder.nowadaysItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //渠道为2时进入账单，其余显示弹窗
                if (!list.get(position).getChannelId().equals("2")) {
                    // Any channel other than "2", including an empty one, shows the overlay. A
                    // null channel id throws before either branch runs.
                    orderContentLayout.setVisibility(View.VISIBLE);
                    dialogContent.setVisibility(View.VISIBLE);
                    closeImg.setVisibility(View.VISIBLE);
                } else {
                    // The plan ids are gathered in stage-list order, and the list is empty when
                    // the order has no stage bills. ArrayList implements Serializable, so the cast
                    // below holds.
                    List<String> planIdLis = new ArrayList<>();
                    for (int i = 0; i < list.get(position).getStagesBillList().size(); i++) {
                        planIdLis.add(list.get(position).getStagesBillList().get(i).getPlanId());
                    }

                    ARouter.getInstance()
                            .build("/app/MyBillActivity")
                            .withString("position", position + "")
                            .withBoolean("early_settlement", true)
                            .withString("courseOrderId", list.get(position).getCourseOrderId())
                            .withString("curriculum", list.get(position).getCoursewareName())
                            .withSerializable("planId", (Serializable) planIdLis)
                            .greenChannel()
                            .navigation(mContext);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView titleTxt;
        private TextView organizationNameTxt;
        private TextView loanBalanceTxt;
        private RelativeLayout nowadaysItem;
    }
}
