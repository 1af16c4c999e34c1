/*
 * Lists the installment bills of one order on the bill screen. The adapter holds the full order
 * list, and mPosition picks the order whose stagesBillList gives the rows. Each freshly inflated
 * row shows the year and month taken from the repayment day, the stage number, the raw amount and
 * the due date, plus an overdue background when isOverdue is 1. Tapping a row opens
 * "/app/BillDetailsActivity" with both indices passed as strings.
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
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.R;

import java.util.List;

public class MyBillAdapter extends BaseAdapter {
    private Context mContext;
    private List<NowadaysRes.DataBean.BillListBean> list;
    /**
     * Fixed at construction, this index into list must be valid, or getCount, getItem and getView
     * all throw.
     */
    private int mPosition;

    public MyBillAdapter(Context mContext, List<NowadaysRes.DataBean.BillListBean> list, int mPosition) {
        this.mContext = mContext;
        this.list = list;
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {
        // The row count is the number of stage bills in the selected order, not the size of list.
        return list.get(mPosition).getStagesBillList().size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(mPosition).getStagesBillList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_bill_item, null);

        viewHolder.repaymentMonthTxt = view.findViewById(R.id.repayment_month_txt);
        viewHolder.periodsGrayTxt = view.findViewById(R.id.periods_gray_txt);
        viewHolder.periodsRedTxt = view.findViewById(R.id.periods_red_txt);
        viewHolder.periodsRepaymentTxt = view.findViewById(R.id.periods_repayment_txt);
        viewHolder.finallyRepaymentTxt = view.findViewById(R.id.finally_repayment_txt);
        viewHolder.state = view.findViewById(R.id.state);
        viewHolder.myBillItemLayout = view.findViewById(R.id.my_bill_item_layout);

        // The repayment day is split on "-", so "2018-01-15" shows as "2018年01月". A day with no
        // "-" throws on index 1.
        viewHolder.repaymentMonthTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[0] + "年" + list.get(mPosition).getStagesBillList().get(position).getRepaymentDay().split("-")[1] + "月");

        viewHolder.periodsRedTxt.setVisibility(View.VISIBLE);
        viewHolder.periodsRedTxt.setText("第" + list.get(mPosition).getStagesBillList().get(position).getRepaymentStages() + "期");

        // String.valueOf applies no fixed decimals, so a double 1200.5 shows as "1200.5".
        viewHolder.periodsRepaymentTxt.setText(String.valueOf(list.get(mPosition).getStagesBillList().get(position).getRepaymentAmount()));
        viewHolder.finallyRepaymentTxt.setText("最后还款日" + list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());

        viewHolder.myBillItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two indices are sent, as strings such as "0" and "2", not the bill
                // object itself.
                ARouter.getInstance().build("/app/BillDetailsActivity")
                        .withString("mPosition", mPosition + "")
                        .withString("position", position + "")
                        .greenChannel()
                        .navigation(mContext);
            }
        });
        // Comparing through String.valueOf matches "1" whether isOverdue is a number or a string.
        // Rows are never reused, so a row that is not overdue keeps the layout's default
        // background and no overdue mark can carry over.
        if (String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).equals("1")) {
            viewHolder.state.setBackgroundResource(R.drawable.overdue);
        }

        return view;
    }

    private class ViewHolder {

        /**
         * 2018年1月
         */
        private TextView repaymentMonthTxt;
        private TextView periodsGrayTxt;
        /**
         * 第一期
         */
        private TextView periodsRedTxt;
        /**
         * 还款金额
         */
        private TextView periodsRepaymentTxt;

        private TextView finallyRepaymentTxt;
        /**
         * 己结清、逾期
         */
        private TextView state;
        private RelativeLayout myBillItemLayout;
    }
}
