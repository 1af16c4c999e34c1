/*
 * Lists the user's course orders and lets each one be cancelled or opened. Three presenters load
 * the list, cancel an order and check whether an order needs an agreement. Their callbacks only
 * post a numbered message to the handler, which does all the list and navigation work. The first
 * load waits for the runtime permission request. Every later reload (pull to refresh, the reload
 * button, onRestart) empties dataBean, redraws the list and calls initData again. mPosition and
 * dataBeanPosition carry the tapped row from the click to the callback that answers it.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.CancellationRes;
import com.example.common_lib.entity.res.IsAgreementPhotosRes;
import com.example.common_lib.entity.res.OrderRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.CancelOrderPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.IsAgreementPhotosPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OrderListPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.CancelOrderViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.IsAgreementPhotosViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.OrderListViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.OrderAdapter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单信息/我的订单
 */
@Route(path = "/app/OrderActivity")
public class OrderActivity extends UIPageActivity implements OrderListViewInf,CancelOrderViewInf,IsAgreementPhotosViewInf{
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    private EasyRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private OrderListPresenter orderListPresenter;
    private CancelOrderPresenter cancelOrderPresenter;
    private IsAgreementPhotosPresenter isAgreementPhotosPresenter;
    private String userId;
    /**
     * Refers to the very list passed to setOrderListData. Each new OrderAdapter is given this same
     * reference, and clear() and remove(mPosition) act on it before the adapter is notified.
     */
    private List<OrderRes.DataBean.CourseOrderListBean> dataBean;
    private TextView redBtn;
    /**
     * These three views form an overlay passed to the adapter. The red_btn and close_img clicks
     * hide all three together.
     */
    private View grayContentLayout;
    private LinearLayout dialogContent;
    private ImageView closeImg;
    /**
     * Row whose cancel was confirmed. Message 2 reads it after the cancel presenter answers, so it
     * must be set before getCancelOrderData is called.
     */
    private int mPosition;
    /**
     * Row whose agreement check is pending. Messages 5 and 6 read it to build their bundle.
     */
    private int dataBeanPosition;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // A fresh adapter is built on every successful load, so the button listener
                    // below is attached again each time.
                    orderAdapter = new OrderAdapter(R.layout.order_item,dataBean,grayContentLayout,dialogContent,closeImg);
                    // With change animations off, the notifyItemRangeChanged in message 2 rebinds
                    // the remaining rows without cross-fading each one.
                    if (recyclerView.getItemAnimator() != null) {
                        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                                .setSupportsChangeAnimations(false);
                    }
                    recyclerView.setAdapter(orderAdapter);
                    orderAdapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.GONE);
                    orderAdapter.setBtnClickListener(new OrderAdapter.ButtonClick() {
                        @Override
                        public void cancelClick(View view, int position) {
                            // 取消按钮
                            cancelDialog(position);
                        }

                        @Override
                        public void isAgreementPhotoClick(View view, int position) {

                            dataBeanPosition = position;
                            // The row is stored before the request so setIsAgreementPhotosData can
                            // route back to it through message 5 or 6.
                            isAgreementPhotosPresenter.getIsAgreementPhotosData(OrderActivity.this,dataBean.get(position).getCourseOrderId());
                        }
                    });
                    break;
                case 2:
                    // Removes the row chosen in cancelDialog. The range refresh then rebinds every
                    // remaining row, so the positions their buttons report match the shorter list:
                    // after removing row 1 of 4, the old row 2 now reports 1.
                    dataBean.remove(mPosition);
                    orderAdapter.notifyItemRemoved(mPosition);
                    orderAdapter.notifyItemRangeChanged(0,orderAdapter.getItemCount());
                    ToastUtil.showShort(getContext(),"取消成功");
                    break;
                case 3:
                    // Only the empty-state layout is shown here; dataBean and the adapter are left
                    // as they are.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    errReloadPage();
                    break;
                case 5:

                    // The loan amount is rendered with two decimals, e.g. 1500.5 becomes "1500.50"
                    // and 800 becomes "800.00". Periods is the stage count as plain text.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    Bundle bundle =  new Bundle();
                    bundle.putString("courseOrderId",dataBean.get(dataBeanPosition).getCourseOrderId());
                    bundle.putString("title",dataBean.get(dataBeanPosition).getCoursewareName());
                    bundle.putString("school",dataBean.get(dataBeanPosition).getEduName());
                    bundle.putString("address",dataBean.get(dataBeanPosition).getEduAddress());
                    bundle.putString("applied_amount",decimalFormat.format(dataBean.get(dataBeanPosition).getLoanAmount()));
                    bundle.putString("periods",String.valueOf(dataBean.get(dataBeanPosition).getStagesCount()));
                    bundle.putString("eduId",dataBean.get(dataBeanPosition).getEduId());
                    // An order that needs an agreement goes to FurtherInformationActivity. Case 6
                    // sends the same seven values, under the same bundle key "OrderAdapter", to
                    // OrderDetailsActivity instead.
                    ARouter.getInstance()
                            .build("/app/FurtherInformationActivity")
                            .withBundle("OrderAdapter",bundle)
                            .greenChannel()
                            .navigation(getContext());
                    break;
                case 6:

                    DecimalFormat decimalFormat1 = new DecimalFormat("0.00");

                    Bundle bundle1 =  new Bundle();
                    bundle1.putString("courseOrderId",dataBean.get(dataBeanPosition).getCourseOrderId());
                    bundle1.putString("title",dataBean.get(dataBeanPosition).getCoursewareName());
                    bundle1.putString("school",dataBean.get(dataBeanPosition).getEduName());
                    bundle1.putString("address",dataBean.get(dataBeanPosition).getEduAddress());
                    bundle1.putString("applied_amount",decimalFormat1.format(dataBean.get(dataBeanPosition).getLoanAmount()));
                    bundle1.putString("periods",String.valueOf(dataBean.get(dataBeanPosition).getStagesCount()));
                    bundle1.putString("eduId", dataBean.get(dataBeanPosition).getEduId());
                    ARouter.getInstance()
                            .build("/app/OrderDetailsActivity")
                            .withBundle("OrderAdapter",bundle1)
                            .greenChannel()
                            .navigation(getContext());
                    break;
            }
        }
    };

    /**
     * Finds the views and sets up a vertical list with a 2 dp divider. It then wires pull to
     * refresh and starts the permission request, whose grant triggers the first initData.
     */
    private void  init(){
        redBtn = (TextView) findViewById(R.id.red_btn);
        redBtn.setOnClickListener(this);
        grayContentLayout=findViewById(R.id.gray_content_layout);
        dialogContent = (LinearLayout) findViewById(R.id.dialog_content);
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        refreshLayout = (EasyRefreshLayout)findViewById(R.id.news_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(),LinearLayoutManager.VERTICAL, DPorPXorSPUtil.dip2px(this,2),getResources().getColor(R.color.gray_line)));

        // 刷新
        refreshData();
        // 动态获取存储和打电话权限
        initPermissions();

    }

    /**
     * 获取数据
     */
    private void initData(){
        // userId falls back to "userIdNull" when the login store has no entry, and that text is
        // sent to the presenter as it is. The field also feeds the cancel request in cancelDialog.
        SharedPreferences preferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
        orderListPresenter.getOrderListData(OrderActivity.this,userId);

    }

    // 动态权限处理
    private void initPermissions(){
        // Below Android 6.0 permissions are granted at install, so data loads at once. From 6.0
        // on, it loads only in onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.CALL_PHONE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            initData();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permissions are not allowed.
                            if (AndPermission.hasAlwaysDeniedPermission(OrderActivity.this,permissions)){
                                // A permanently denied permission sends the user to this app's
                                // settings page. Request code 100 brings control back to
                                // onActivityResult to ask again if they were granted there.
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                ToastUtil.showLong(OrderActivity.this,"请勾选" + PermissionsUtils.transformText(permissions)+"权限");
                                startActivityForResult(intent, 100);
                            }else {
                                // A denial that is not permanent asks again at once, so loading
                                // waits until all three permissions are granted.
                                initPermissions();
                            }
                        }
                    })
                    .start();
        }else {
            initData();
        }
    }

    private void cancelDialog(final int position){
        // The helper returns the inflated view at index 0 and the dialog at index 1, which the two
        // casts below depend on.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(),R.layout.common_dialog,300,false);

        final View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        
        TextView mainHeading = (TextView) view.findViewById(R.id.title_main_heading);
        TextView btnCancel = (TextView) view.findViewById(R.id.cancel_btn);
        TextView btnConfirm = (TextView) view.findViewById(R.id.confirm_btn);
        // 标题
        mainHeading.setText(getContext().getString(R.string.make_sure_cancel_order));
        
        // 取消按钮点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        // 确定按钮点击事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Set before the request so that message 2 removes this same row once
                // setCancelOrderData reports a response.
                mPosition = position;
                cancelOrderPresenter.getCancelOrderData(OrderActivity.this,userId,dataBean.get(position).getCourseOrderId());
            }
        });
    }

    // 刷新事件
    private void refreshData(){
        // Load-more is disabled, so onLoadMore does nothing and only pull to refresh is handled.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // Clears and redraws before reloading, so old rows disappear while the request
                // runs. refreshComplete is called right after initData returns, not from
                // setOrderListData.
                if (dataBean != null && dataBean.size()>0){
                    dataBean.clear();
                }
                if (orderAdapter != null){
                    orderAdapter.notifyDataSetChanged();
                }
                initData();

                refreshLayout.refreshComplete();

            }
        });

    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates the three presenters and adds them to the superclass's basePresenterList.
        // initData, cancelDialog and the agreement click use these fields, so they stay null until
        // this has run.
        super.getPresenter();
        orderListPresenter = new OrderListPresenter();
        cancelOrderPresenter = new CancelOrderPresenter();
        isAgreementPhotosPresenter = new IsAgreementPhotosPresenter();
        basePresenterList.add(orderListPresenter);
        basePresenterList.add(cancelOrderPresenter);
        basePresenterList.add(isAgreementPhotosPresenter);
        return basePresenterList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.my_order));
        setContentViewItem(R.layout.activity_order);
        init();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity comes back to the foreground, such as on return from the
        // pages opened by messages 5 and 6.
        if (dataBean != null && dataBean.size()>0){
            dataBean.clear();
        }
        if (orderAdapter != null){
            orderAdapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public void setNoOrderListData() {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> mDataBean) {
        // A null or empty list posts nothing, so this method never shows the no-data layout;
        // setNoOrderListData does that through message 3.
        if (mDataBean != null && mDataBean.size()>0){
            dataBean=mDataBean;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setCancelOrderData(CancellationRes res) {
        // A null response posts nothing, so the row stays and no toast is shown.
        if (res != null){
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setOrderFailure() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.red_btn:
                // Decodes the bundled QR image and hands it to ImageUtils to store in the gallery.
                // This is one use of the storage permission asked for in initPermissions. The
                // overlay is then hidden.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.payment_of_qr_codes);
                ImageUtils.saveImageToGallery(getContext(), bitmap);
                grayContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                ToastUtil.showShort(getContext(), "保存成功");
                break;
            case R.id.reload_page:
                // Same empty, redraw and reload sequence as pull to refresh and onRestart.
                if (dataBean != null && dataBean.size()>0){
                    dataBean.clear();
                }
                if (orderAdapter != null){
                    orderAdapter.notifyDataSetChanged();
                }
                initData();
                break;
            case R.id.close_img:
                grayContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                break;
        }
        // super.onClick runs after the local cases, so the superclass also sees every click.
        super.onClick(v);
    }

    /**
     * 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when sending the user to app settings. The permissions are
        // asked for again only if they were granted there, so a refusal does not reopen settings.
        if (requestCode == 100 && AndPermission.hasPermissions(this, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.CALL_PHONE))
            initPermissions();
    }


    @Override
    public void setIsAgreementPhotosData(IsAgreementPhotosRes res) {

        if (res != null){
            // needxieyi equal to 1 opens the agreement flow through message 5. Any other value,
            // including 0, goes to the order details through message 6.
            if (res.getNeedxieyi()==1){
               handler.sendEmptyMessage(5);
            }else {
                handler.sendEmptyMessage(6);
            }

        }
    }

    //开始通话
    private void callPhone1(String phone) {

        // ACTION_CALL starts the call at once and needs the CALL_PHONE permission requested in
        // initPermissions. callPhone2 uses ACTION_DIAL, which only opens the dialer with the
        // number filled in.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);

    }

    //进入拨号页面
    private void callPhone2(String phone) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    //弹出选择框
    public void isDialDialog(final String phone) {
        // item_one dials through callPhone2 and item_two copies the number. Each option closes the
        // dialog before acting.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.select_item_dialog, 300, true);
        final View phoneView =(View)objects[0];
        final AlertDialog phoneDialog=(AlertDialog)objects[1];
        TextView tvDialImme =(TextView) phoneView.findViewById(R.id.item_one);
        TextView tvCopy =(TextView) phoneView.findViewById(R.id.item_two);
        tvDialImme.setText(getResources().getString(R.string.dial));
        tvCopy.setText(getResources().getString(R.string.copy));

        tvDialImme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                callPhone2(phone);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                copyTxt(phone);
            }
        });

    }
    //复制号码
    private void copyTxt(String phone) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("label", phone);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The number goes onto the clipboard under the plain label "label" before the toast
        // confirms it.
        ToastUtil.showShort(getContext(),"客服电话已复制到剪贴板");

    }


}
