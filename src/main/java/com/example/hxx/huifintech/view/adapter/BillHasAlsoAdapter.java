/*
 * Fills a list of installments that are already paid for one course order. Each row is inflated
 * fresh and shows the stage number, the amount to two decimals and the repayment day, with a
 * "closed_account" background. Tapping any row opens "/app/BillDetailsActivity" with the order id
 * and BillHasAlsoBill set to true.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.entity.res.BillDetailsRes;
import com.example.hxx.huifintech.R;

import java.text.DecimalFormat;
import java.util.List;

public class BillHasAlsoAdapter extends BaseAdapter {
    private final Context mContext;
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;
    /**
     * One order id serves the whole adapter, so every row click opens the same order whatever its
     * position.
     */
    private final String courseOrderId;

    public BillHasAlsoAdapter(Context mContext, List<BillDetailsRes.DataBean.StagesBillListBean> list, String courseOrderId) {
        this.mContext = mContext;
        this.list = list;
        this.courseOrderId = courseOrderId;
    }

    @Override
    public int getCount() {
        // The row count is the size of the given list, which must not be null.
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
        // convertView is ignored, so a new view and holder are built on every call; the holder
        // only groups the lookups and is never stored as a tag.
        ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_my_bill_item, null);
        // The pattern always shows two decimals, for example 1200.5 becomes "1200.50" and 0.456
        // becomes "0.46".
        DecimalFormat df = new DecimalFormat("0.00");

        viewHolder.periodsRedTxt = view.findViewById(R.id.periods_red_txt);
        viewHolder.periodsRepaymentTxt = view.findViewById(R.id.periods_repayment_txt);
        viewHolder.finallyRepaymentTxt = view.findViewById(R.id.finally_repayment_txt);
        viewHolder.myBillItemLayout = view.findViewById(R.id.my_bill_item_layout);
        viewHolder.state = view.findViewById(R.id.state);

        viewHolder.periodsRedTxt.setVisibility(View.VISIBLE);
        // A stage of 3 shows as "第3期".
        viewHolder.periodsRedTxt.setText("第" + list.get(position).getRepaymentStages() + "期");

        viewHolder.periodsRepaymentTxt.setText(df.format(list.get(position).getRepaymentAmount()));//金钱转换为小数点两位数
        viewHolder.finallyRepaymentTxt.setText("还款日" + list.get(position).getRepaymentDay());//最后还款

        viewHolder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/app/BillDetailsActivity")
                        .withString("courseOrderId", courseOrderId)
                        .withBoolean("BillHasAlsoBill", true)
                        .greenChannel()
                        .navigation(mContext);
            }
        });

        // Every row gets the closed-account background, with no check of the item.
        viewHolder.state.setBackgroundResource(R.drawable.closed_account);

        return view;
    }

    private class ViewHolder {
        private TextView periodsRedTxt;
        private TextView periodsRepaymentTxt;

        private TextView finallyRepaymentTxt;
        private RelativeLayout myBillItemLayout;

        private TextView state;

    }
}
