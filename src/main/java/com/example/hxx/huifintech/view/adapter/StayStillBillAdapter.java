/*
 * Adapts the installment bills of one course order for a ListView, one row per bill with its
 * period number, amount and due date. The order id given to the constructor is shared by every row
 * and passed on when a row is tapped to open the bill details page. getCount, getItem and
 * getItemId read straight from the constructor's list, with the position used as the id. Rows
 * whose overdue flag is 1 get an overdue background.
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

/**
 * 待还账单适配器
 */

public class StayStillBillAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BillDetailsRes.DataBean.StagesBillListBean> list;
    /**
     * One id serves the whole list, so tapping any row opens the same order's details. No per-bill
     * id is passed.
     */
    private final String courseOrderId;

    private class ViewHolder {
        private TextView periodsRedTxt;
        private TextView periodsRepaymentTxt;
        private TextView finallyRepaymentTxt;

        private RelativeLayout myBillItemLayout;
        private TextView state;
    }

    public StayStillBillAdapter(Context mContext, List<BillDetailsRes.DataBean.StagesBillListBean> list, String courseOrderId) {
        this.mContext = mContext;
        this.list = list;
        this.courseOrderId = courseOrderId;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // Inflating afresh on every call means views never come from reuse. The overdue background
        // is only ever set on its own row and never needs clearing.
        view = LayoutInflater.from(mContext).inflate(R.layout.order_my_bill_item, null);

        holder.periodsRedTxt = view.findViewById(R.id.periods_red_txt);
        holder.periodsRepaymentTxt = view.findViewById(R.id.periods_repayment_txt);
        holder.finallyRepaymentTxt = view.findViewById(R.id.finally_repayment_txt);

        holder.myBillItemLayout = view.findViewById(R.id.my_bill_item_layout);
        holder.state = view.findViewById(R.id.state);

        // Two fixed decimals: an amount of 300 shows as "300.00", and 99.999 rounds to "100.00".
        DecimalFormat df = new DecimalFormat("0.00");

        holder.periodsRedTxt.setVisibility(View.VISIBLE);
        // Wraps the period number between two string resources. The due date is appended after the
        // due-date prefix exactly as the bill gives it.
        holder.periodsRedTxt.setText(mContext.getString(R.string.first_left) + list.get(position).getRepaymentStages() + mContext.getString(R.string.expect));
        holder.periodsRepaymentTxt.setText(df.format(list.get(position).getRepaymentAmount()));
        holder.finallyRepaymentTxt.setText(mContext.getString(R.string.due_date) + list.get(position).getRepaymentDay());

        // 条目点击进入账单详情
        holder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the order id and a StayStillBill flag of true as extras. greenChannel
                // makes ARouter skip its interceptors.
                ARouter.getInstance().build("/app/BillDetailsActivity")
                        .withString("courseOrderId", courseOrderId)
                        .withBoolean("StayStillBill", true).greenChannel().navigation(mContext);
            }
        });

        // isOverdue 为 1 时显示逾期标记
        if (String.valueOf(list.get(position).getIsOverdue()).equals("1")) {
            // String.valueOf makes the check work whatever type getIsOverdue returns, so 1 and "1"
            // both become "1". Any other value, including null (which becomes "null"), keeps the
            // layout's default background.
            holder.state.setBackgroundResource(R.drawable.overdue);
        }

        return view;
    }
}
