/*
 * Binds each course order to a list row, choosing what to show from three fields: the channel id,
 * the remit flag and the numeric status. convert first filters the item, then switches on the
 * remit flag and then on the status turned into a string. Each matched branch fills the shared
 * text fields through setContent, picks a state drawable and sets the action buttons, with
 * cancelOrderForm giving the common two-button layout. Clicks go to the host through the
 * ButtonClick listener, to ARouter pages, to shared preferences, or to the overlay views handed in
 * by the constructor.
 */
package com.example.hxx.huifintech.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common_lib.entity.res.OrderRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.order.OrderActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseQuickAdapter<OrderRes.DataBean.CourseOrderListBean, BaseViewHolder> {

    /**
     * Set after construction through setBtnClickListener. Every handler that uses it checks for
     * null first, so those clicks do nothing until it is set.
     */
    private ButtonClick buttonClickListener;
    /**
     * The three overlay views belong to the host layout. The adapter only switches them to
     * visible, from one order button handler, and never hides them again.
     */
    private View grayContentLayout;
    private LinearLayout dialogContent;
    private ImageView closeImg;

    /**
     * layoutResId is the row layout, which must contain every view id used in convert, setContent
     * and cancelOrderForm.
     */
    public OrderAdapter(int layoutResId, List<OrderRes.DataBean.CourseOrderListBean> data,
                        View grayContentLayout, LinearLayout dialogContent, ImageView closeImg) {
        super(layoutResId, data);
        this.grayContentLayout = grayContentLayout;
        this.dialogContent = dialogContent;
        this.closeImg = closeImg;
    }

    // 填充订单内容
    private void setContent(BaseViewHolder helper, OrderRes.DataBean.CourseOrderListBean item) {
        // Formats with two fixed decimals and at least one integer digit, so 1234.5 gives
        // "1234.50" and 0.5 gives "0.50". The period count goes through the same format, so 12
        // shows as "12.00".
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.course_title, item.getCoursewareName());
        helper.setText(R.id.school, item.getEduName());
        helper.setText(R.id.address, item.getEduAddress());
        helper.setText(R.id.make_bargain_left, df.format(item.getCoursewarePrice()));
        helper.setText(R.id.borrow_money_left, df.format(item.getLoanAmount()));
        helper.setText(R.id.periods_left, df.format(item.getStagesCount()));
        // In BaseViewHolder, setGone(id, true) makes the view visible. This undoes the hiding done
        // for filtered items, since rows are recycled and a reused row may still be gone.
        helper.setGone(R.id.content_item, true);
    }

    // 显示操作按钮并设置取消按钮点击
    private void cancelOrderForm(BaseViewHolder helper, final int position) {
        // Each visibility, enabled state and background is set explicitly because a recycled row
        // may carry a gray, disabled or hidden button from an earlier status branch.
        helper.setGone(R.id.btn_layout, true);
        helper.setGone(R.id.order_btn, true);
        helper.setGone(R.id.cancel_btn, true);
        helper.setEnabled(R.id.order_btn, true);
        helper.setEnabled(R.id.cancel_btn, true);
        helper.setBackgroundRes(R.id.order_btn, R.drawable.btn_red_click_shape);
        helper.setBackgroundRes(R.id.cancel_btn, R.drawable.btn_red_click_shape);
        // position is the layout position captured when the row is bound, not read at click time.
        helper.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClickListener != null) {
                    buttonClickListener.cancelClick(view, position);
                }
            }
        });
    }

    // 按钮点击回调
    public interface ButtonClick {
        void cancelClick(View view, int position);

        void isAgreementPhotoClick(View view, int position);
    }

    // 设置按钮点击监听
    public void setBtnClickListener(ButtonClick buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderRes.DataBean.CourseOrderListBean item) {

        // Rows pass only when the channel id is "2" or the status is 0 or 1. For example, channel
        // "1" with status 3 fails here and its content item is hidden, even though status 3 has
        // branches below. The null check on the channel id comes first, so equals is never called
        // on null.
        if ((item.getChannelId() != null && item.getChannelId().equals("2")) || item.getStatus() == 0 || item.getStatus() == 1) {
            Log.e("aaaaabbbbccccc", String.valueOf(helper.getLayoutPosition()));
            // The remit flag selects a group of statuses: "4" and "6" each have their own status
            // switch, and any other flag hides the content item.
            switch (item.getIsRemit()) {
                case "4":
                    // Status is an int, turned into a string so it can match the string cases; for
                    // example, -1 becomes "-1".
                    switch (String.valueOf(item.getStatus())) {
                        case "0":
                            setContent(helper, item);
                            // Shows both buttons with cancel wired to the host, then the next
                            // lines relabel and rewire the order button.
                            cancelOrderForm(helper, helper.getLayoutPosition());
                            helper.setImageResource(R.id.state, R.drawable.applying);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.continuation_application));
                            helper.setOnClickListener(R.id.order_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Both values are written with commit, which saves
                                    // synchronously, so they are stored before navigation starts.
                                    // They go into two separate preference files.
                                    SharedPreferences.Editor eduIdEditor = mContext.getSharedPreferences("eduId", Context.MODE_PRIVATE).edit();
                                    eduIdEditor.putString("eduId", item.getEduId());
                                    eduIdEditor.commit();
                                    SharedPreferences.Editor orderIdEditor = mContext.getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).edit();
                                    orderIdEditor.putString("orderId", item.getCourseOrderId());    // 订单id
                                    orderIdEditor.commit();
                                    // greenChannel makes ARouter skip its interceptors for this
                                    // route.
                                    ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(mContext);
                                }
                            });
                            break;
                        case "2":
                            setContent(helper, item);
                            cancelOrderForm(helper, helper.getLayoutPosition());
                            // Hides the cancel button that cancelOrderForm just showed, leaving
                            // only the order button.
                            helper.setGone(R.id.cancel_btn, false);
                            helper.setImageResource(R.id.state, R.drawable.trial_by_icon);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.ratify_an_accord));
                            helper.setOnClickListener(R.id.order_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (buttonClickListener != null) {
                                        // Reads the layout position at click time rather than at
                                        // bind time.
                                        buttonClickListener.isAgreementPhotoClick(view, helper.getLayoutPosition());
                                    }
                                }
                            });
                            break;
                        case "-1":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.examine_failure);
                            // Hiding btn_layout removes both buttons at once, so their own states
                            // need no reset here.
                            helper.setGone(R.id.btn_layout, false);
                            break;
                        // Statuses 1 and 13 share the same drawable and hidden buttons.
                        case "1":
                        case "13":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.examine_be_being);
                            helper.setGone(R.id.btn_layout, false);
                            break;
                        case "3":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.in_the_iending);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.audit_reimbursement));
                            helper.setGone(R.id.btn_layout, true);
                            helper.setGone(R.id.order_btn, true);
                            helper.setGone(R.id.cancel_btn, false);
                            // The order button keeps its label but is disabled and grayed, so it
                            // cannot be pressed. No click listener is set in this branch.
                            helper.setEnabled(R.id.order_btn, false);
                            helper.setBackgroundRes(R.id.order_btn, R.drawable.btn_gray_click_shape);
                            break;
                        case "21":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.loan_under_review_icon);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.audit_reimbursement));
                            helper.setGone(R.id.btn_layout, true);
                            helper.setGone(R.id.order_btn, true);
                            helper.setGone(R.id.cancel_btn, false);
                            helper.setEnabled(R.id.order_btn, false);
                            helper.setBackgroundRes(R.id.order_btn, R.drawable.btn_gray_click_shape);
                            break;
                        case "14":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.supplement_data);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.fill_material));
                            helper.setGone(R.id.btn_layout, true);
                            helper.setGone(R.id.order_btn, true);
                            helper.setGone(R.id.cancel_btn, false);
                            helper.setEnabled(R.id.order_btn, true);
                            helper.setBackgroundRes(R.id.order_btn, R.drawable.btn_red_click_shape);
                            // The cast requires the row's context to be an OrderActivity; any
                            // other context makes this click throw ClassCastException.
                            helper.setOnClickListener(R.id.order_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((OrderActivity) mContext).isDialDialog("4000000000");
                                }
                            });
                            break;
                        case "31":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.wait_for_review);
                            helper.setGone(R.id.btn_layout, false);
                            break;
                        // Statuses with no case hide the content item instead of showing partial
                        // data.
                        default:
                            helper.setGone(R.id.content_item, false);
                            break;
                    }
                    break;
                case "6":
                    // Under remit flag "6", only statuses 3, 5 and 9 get content.
                    switch (String.valueOf(item.getStatus())) {
                        case "3":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.in_the_payment);
                            helper.setText(R.id.order_btn, mContext.getString(R.string.audit_reimbursement));
                            helper.setGone(R.id.btn_layout, true);
                            helper.setGone(R.id.order_btn, true);
                            helper.setGone(R.id.cancel_btn, false);
                            helper.setEnabled(R.id.order_btn, true);
                            helper.setBackgroundRes(R.id.order_btn, R.drawable.btn_red_click_shape);
                            helper.setOnClickListener(R.id.order_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Channel "2" opens the bill page for this order. Any other
                                    // channel shows the host's overlay by making the three
                                    // constructor views visible.
                                    if (!item.getChannelId().equals("2")) {
                                        grayContentLayout.setVisibility(View.VISIBLE);
                                        dialogContent.setVisibility(View.VISIBLE);
                                        closeImg.setVisibility(View.VISIBLE);
                                    } else {
                                        ARouter.getInstance().build("/app/OrderMyBillActivity").withString("courseOrderId",item.getCourseOrderId()).greenChannel().navigation(mContext);
                                    }
                                }
                            });
                            break;
                        case "5":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.closed_account);
                            helper.setGone(R.id.btn_layout, false);
                            break;
                        case "9":
                            setContent(helper, item);
                            helper.setImageResource(R.id.state, R.drawable.lost_effectiveness);
                            helper.setGone(R.id.btn_layout, false);
                            break;
                        default:
                            helper.setGone(R.id.content_item, false);
                            break;
                    }
                    break;
                default:
                    helper.setGone(R.id.content_item, false);
                    break;
            }
        } else {
            // Filtered-out items still get a row; only its content item is hidden.
            helper.setGone(R.id.content_item, false);
        }
    }
}
