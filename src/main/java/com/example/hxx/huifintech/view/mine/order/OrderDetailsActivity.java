/*
 * Shows one course loan order: its details, its agreements and uploaded photos, with controls to
 * cancel the order and to confirm the loan using a payment password. Seven presenters created in
 * getPresenter make the network requests. Their view callbacks store any result in a field and
 * post a numbered message to handler, whose handleMessage does all navigation and view changes.
 * onCreate runs init, which binds views and then calls initData to fill the page from the
 * "OrderAdapter" bundle and request agreement data, plus picture data when the intent asks for it.
 * The password flow chains messages 3, then 11, then 12, then 4 or 8; viewing a photo full screen
 * swaps the scroll view and title bar for showImg, and the back key undoes that before leaving.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.CancellationRes;
import com.example.common_lib.entity.res.ConfirmBorrowRes;
import com.example.common_lib.entity.res.ContentAgreementRes;
import com.example.common_lib.entity.res.GetPictureRes;
import com.example.common_lib.entity.res.PayTuitionFeesAgreementRes;
import com.example.common_lib.entity.res.PaymentVerificationRes;
import com.example.common_lib.entity.res.ShowAgreementRes;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.common_lib.entity.res.VerifyPaymentRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AgreementPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.CancelOrderPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OrderDetailsPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PayTuitionFeesAgreementPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PaymentCodePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PictureDataPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AgreementViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.CancelOrderViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ConfirmToBorrowViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.PayTuitionFeesAgreementViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.PaymentCodeViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.PictureDataViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.core.util.OnPasswordInputFinish;
import com.example.hxx.huifintech.core.util.PasswordView;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单详情
 */

@Route(path = "/app/OrderDetailsActivity")
public class OrderDetailsActivity extends UIPageActivity implements PaymentCodeViewInf, ConfirmToBorrowViewInf, AgreementViewInf
        , UploadPicturesViewInf, CancelOrderViewInf, PictureDataViewInf, PayTuitionFeesAgreementViewInf {
    /**
     * Extras from the "OrderAdapter" intent bundle; stays null when the intent has none, and every
     * read in initData checks for that.
     */
    private Bundle bundle;
    /**
     * The presenter fields are assigned in getPresenter, not here; initData already calls
     * agreementPresenter and pictureDataPresenter, so they must exist before init runs.
     */
    private OrderDetailsPresenter orderDetailsPresenter;
    private PaymentCodePresenter paymentCodePresenter;
    private AgreementPresenter agreementPresenter;
    private UploadPicturesPresenter uploadPicturesPresenter;
    private CancelOrderPresenter cancelOrderPresenter;
    private PictureDataPresenter pictureDataPresenter;
    private PayTuitionFeesAgreementPresenter payTuitionFeesAgreementPresenter;
    private TextView courseNameTxt;
    private TextView campusNameTxt;
    private TextView siteNameTxt;
    private TextView appliedAmountTxt;
    private TextView periodsTxt;
    private TextView periodsDebtTxt;
    private TextView repaymentDateTxt;
    private TextView dateBorrowingTxt;
    private Button cancellationOrderBtn;
    private ImageView elementUncheckedImg;
    private ImageView elementCheckBoxImg;
    private ImageView photoOneImg;
    private ImageView photoTwoImg;
    private ImageView photoThreeImg;
    private ImageView photoFourImg;
    private ImageView photoFiveImg;
    private ImageView photoSixImg;
    private ImageView showImg;
    private Button loanApplicationBtn;
    private RelativeLayout elementCheckLayout;
    private PasswordView pwdView;
    private RelativeLayout pageContent;
    private LinearLayout agreementLayout;
    private LinearLayout protocolLayout;
    private LinearLayout isShootLayout;
    private ScrollView scrollView;
    private View titleLayout;
    /**
     * Failure text saved by setConfirmToBorrowFailureData just before it posts message 8, which
     * shows it.
     */
    private String noMessage;
    /**
     * Taken from the bundle and sent with the agreement, cancel, confirm-borrow and
     * tuition-agreement requests.
     */
    private String courseOrderId;
    /**
     * Wrong-password text saved by setPaymentCodeErrorData and shown by message 10.
     */
    private String validateMessage;
    /**
     * Agreement body saved by setAgreementContentData and passed on by message 6.
     */
    private String protocolContent;
    private String eduId;
    /**
     * Read from the "login" preferences; it is the literal "userIdNull" when nothing was stored.
     */
    private String userId;
    /**
     * Agreement list from setAgreementData. It supplies the link labels in message 5 and the ids
     * sent when the loan button is pressed. It stays null until a non-empty list arrives, so
     * before that the loan button does nothing.
     */
    private List<ShowAgreementRes.DataBean> dataBean;
    /**
     * Photo entries from setPictureData. Index i belongs to slot i, so 0 is photoOneImg and 5 is
     * photoSixImg; both message 16 and the photo clicks read it by that index.
     */
    private List<GetPictureRes.DataBean.FilePathBean.XIEYIFACADEBean> listFilePath;
    /**
     * Tuition agreement parts from setPayTuitionFeesAgreementData; message 9 joins their text.
     */
    private List<PayTuitionFeesAgreementRes.DataBean> payAgreementData;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //取消订单成功
                    ARouter.getInstance().build("/app/MainActivity")
                            .withInt("succeed", 3)
                            .greenChannel().navigation(getContext());
                    // Finishing after navigation keeps the cancelled order page off the back
                    // stack.
                    finish();
                    break;
                case 2:
                    //设置支付密码
                    ARouter.getInstance().build("/app/SetPaymentPasswordActivity")
                            .greenChannel()
                            .navigation(getContext());
                    break;
                case 3:
                    //输入支付密码
                    pwdView.clearAway();
                    pwdView.setVisibility(View.VISIBLE);
                    // The keypad takes the place of the page content; messages 4, 8 and 10 or the
                    // keypad's cancel icon change that back.
                    pageContent.setVisibility(View.GONE);
                    break;
                case 4:
                    //跳转成功
                    pwdView.setVisibility(View.GONE);
                    ToastUtil.showShort(getContext(), "确认借款成功");
                    ARouter.getInstance().build("/app/OperateSuccessfullyActivity")
                            .greenChannel()
                            .navigation(getContext());
                    finish();
                    break;
                case 5:
                    //动态添加文件协议
                    for (int i = 0; i < dataBean.size(); i++) {
                        // A final copy of i is needed because the anonymous listener can only
                        // capture effectively final locals, and i keeps changing.
                        final int position = i;
                        TextView textView = new TextView(getContext());
                        textView.setText(dataBean.get(i).getName());
                        textView.setTextColor(getResources().getColor(R.color.blue_links));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        // setPadding takes pixels, so this is 60 px above and below, not dp.
                        textView.setPadding(0, 60, 0, 60);
                        agreementLayout.addView(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Requests this agreement's text; the reply reaches
                                // setAgreementContentData, which posts message 6 to open it.
                                agreementPresenter.getAgreementContentPresenter(OrderDetailsActivity.this, "", userId, dataBean.get(position).getId(), courseOrderId);
                            }
                        });
                    }
                    break;
                case 6:
                    // This local bundle shadows the field and only carries the agreement HTML.
                    Bundle bundle = new Bundle();
                    bundle.putString("content", protocolContent);
                    // The text is nested: the extra "content" is a Bundle whose own "content"
                    // string holds the protocol text.
                    ARouter.getInstance().build("/app/HTMLActivity")
                            .withBundle("content", bundle)
                            .greenChannel().navigation(getContext());
                    break;
                case 8:
                    //确认借款失败
                    pwdView.setVisibility(View.GONE);
                    pageContent.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), noMessage);
                    break;
                case 9:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("courseOrderId", courseOrderId);
                    StringBuilder builder = new StringBuilder();
                    // Joins every part's text with no separator, so parts "A" and "B" give "AB".
                    for (int d = 0; d < payAgreementData.size(); d++) {
                        builder.append(payAgreementData.get(d).getText());
                    }
                    bundle1.putString("contentTxt", builder.toString());
                    ARouter.getInstance().build("/app/PayTuitionFeesActivity")
                            .withBundle("content", bundle1)
                            .greenChannel().navigation(getContext());
                    break;
                case 10:
                    //密码输入错误
                    pwdView.setVisibility(View.GONE);
                    pageContent.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), validateMessage);
                    break;
                case 11:
                    //验证支付密码
                    String pass = msg.getData().getString("pass");
                    paymentCodePresenter.getPaymentCodeVerifyData(OrderDetailsActivity.this,userId, pass);
                    break;
                case 12:
                    // Reached only after setPaymentCodeVerifyData reported a passing check; the
                    // last argument is the app version code prefixed with "aos:".
                    orderDetailsPresenter.getConfirmToBorrowData(OrderDetailsActivity.this, courseOrderId, userId, "aos:" + VersionUtil.getVersionCode(getContext()));
                    break;
                case 16:
                    //图片展示
                    isShootLayout.setVisibility(View.VISIBLE);
                    // arg1 is the list index set in setPictureData. Only 0 to 5 have a branch, so
                    // at most six photos appear and later entries are ignored.
                    if (msg.arg1 == 0) {
                        photoOneImg.setVisibility(View.VISIBLE);
                        // A slot becomes visible only here, once its entry exists, so a visible
                        // slot always has a listFilePath item at its index; onClick relies on
                        // that.
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoOneImg);
                    } else if (msg.arg1 == 1) {
                        photoTwoImg.setVisibility(View.VISIBLE);
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoTwoImg);
                    } else if (msg.arg1 == 2) {
                        photoThreeImg.setVisibility(View.VISIBLE);
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoThreeImg);
                    } else if (msg.arg1 == 3) {
                        photoFourImg.setVisibility(View.VISIBLE);
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoFourImg);
                    } else if (msg.arg1 == 4) {
                        photoFiveImg.setVisibility(View.VISIBLE);
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoFiveImg);
                    } else if (msg.arg1 == 5) {
                        photoSixImg.setVisibility(View.VISIBLE);
                        ImageUtils.showImage(getContext(), listFilePath.get(msg.arg1).getUrl(), photoSixImg);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 初始化
     */
    private void init() {
        // findViewById only finds views of the layout already set, so this must run after
        // setContentViewItem in onCreate.
        protocolLayout = findViewById(R.id.protocol_layout);
        isShootLayout = findViewById(R.id.is_shoot_layout);
        agreementLayout = findViewById(R.id.agreement_layout);
        courseNameTxt = findViewById(R.id.course_name_txt);
        campusNameTxt = findViewById(R.id.campus_name_txt);
        siteNameTxt = findViewById(R.id.site_name_txt);
        appliedAmountTxt = findViewById(R.id.applied_amount_txt);
        periodsTxt = findViewById(R.id.periods_txt);
        periodsDebtTxt = findViewById(R.id.periods_debt_txt);
        repaymentDateTxt = findViewById(R.id.repayment_date_txt);
        dateBorrowingTxt = findViewById(R.id.date_borrowing_txt);
        cancellationOrderBtn = findViewById(R.id.cancellation_order_btn);
        // The activity itself handles clicks; onClick dispatches on the view id.
        cancellationOrderBtn.setOnClickListener(this);
        // The cancel button starts hidden.
        cancellationOrderBtn.setVisibility(View.GONE);
        elementUncheckedImg = findViewById(R.id.element_unchecked_img);
        elementCheckBoxImg = findViewById(R.id.element_check_box_img);
        photoOneImg = findViewById(R.id.photo_one_img);
        photoOneImg.setOnClickListener(this);
        photoTwoImg = findViewById(R.id.photo_two_img);
        photoTwoImg.setOnClickListener(this);
        photoThreeImg = findViewById(R.id.photo_three_img);
        photoThreeImg.setOnClickListener(this);
        photoFourImg = findViewById(R.id.photo_four_img);
        photoFourImg.setOnClickListener(this);
        photoFiveImg = findViewById(R.id.photo_five_img);
        photoFiveImg.setOnClickListener(this);
        photoSixImg = findViewById(R.id.photo_six_img);
        photoSixImg.setOnClickListener(this);
        loanApplicationBtn = findViewById(R.id.loan_application_btn);
        loanApplicationBtn.setOnClickListener(this);
        elementCheckLayout = findViewById(R.id.element_check_layout);
        elementCheckLayout.setOnClickListener(this);
        pwdView = findViewById(R.id.pwd_view);
        pageContent = findViewById(R.id.page_content);
        scrollView = findViewById(R.id.scroll_view);
        titleLayout = findViewById(R.id.title_bar_overall_layout);
        showImg = findViewById(R.id.show_img);
        showImg.setOnClickListener(this);
        // initData goes last because it writes into the text views bound above.
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        SharedPreferences preferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
        // Keypad listeners are attached before any request can post message 3 and show the keypad.
        initKeyBoard();
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so March gives 2, which is shown as "3".
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        if (getIntent().getBundleExtra("OrderAdapter") != null) {
            bundle = getIntent().getBundleExtra("OrderAdapter");
        }
        if (bundle != null && bundle.getString("courseOrderId") != null) {
            courseOrderId = bundle.getString("courseOrderId");
        }
        if (bundle != null && bundle.getString("eduId") != null) {
            eduId = bundle.getString("eduId");
        }
        // "0.00" always prints two decimals, so 1000 / 3 gives "333.33".
        DecimalFormat df = new DecimalFormat("0.00");
        if (bundle != null && bundle.getString("title") != null) {
            courseNameTxt.setText(bundle.getString("title"));
        }
        if (bundle != null && bundle.getString("school") != null) {
            campusNameTxt.setText(bundle.getString("school"));
        }
        if (bundle != null && bundle.getString("address") != null) {
            siteNameTxt.setText(bundle.getString("address"));
        }
        if (bundle != null && bundle.getString("applied_amount") != null) {
            appliedAmountTxt.setText(getString(R.string.symbol_of_RMB) + bundle.getString("applied_amount"));
        }
        if (bundle != null && bundle.getString("periods") != null) {
            periodsTxt.setText(getString(R.string.common) + bundle.getString("periods") + getString(R.string.expect));
        }
        if (bundle != null && bundle.getString("applied_amount") != null && bundle.getString("periods") != null) {
            // The per-period amount is amount divided by periods. "3000" and "12" give
            // symbol_of_RMB followed by "250.00" and the note. Text that is not a number throws
            // NumberFormatException, and periods "0" gives Infinity, which DecimalFormat prints as
            // its infinity symbol.
            periodsDebtTxt.setText(getString(R.string.symbol_of_RMB) + df.format(Double.parseDouble(bundle.getString("applied_amount")) / Double.parseDouble(bundle.getString("periods"))) + "(最终以实际金额为准)");
        }
        // The repayment day shown is today's day of the month, so on the 15th it reads monthly +
        // "15" + day.
        repaymentDateTxt.setText(getString(R.string.monthly) + day + getString(R.string.day));
        dateBorrowingTxt.setText(year + getString(R.string.year) + month + getString(R.string.month) + day + getString(R.string.day));
        // eduId and courseOrderId stay null when the bundle lacked them and are sent as they are;
        // a non-empty result reaches setAgreementData.
        agreementPresenter.getAgreementData(this, eduId, userId, courseOrderId);
        // Photos are requested only when the launching intent sets the boolean extra
        // "FurtherInformationActivity" to true.
        if (getIntent().getBooleanExtra("FurtherInformationActivity", false)) {
            pictureDataPresenter.getPictureData(this, userId);
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyBoard() {
        // Once input is complete, the password is hashed and sent as message 11, so verification
        // starts from the handler.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                //验证支付密码
                String pass = getMD5(pwdView.getStrPassword());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("pass", pass);
                message.setData(bundle);
                message.what = 11;
                handler.sendMessage(message);
            }
        });
        // Closing the keypad brings the page back without any request.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdView.setVisibility(View.GONE);
                pageContent.setVisibility(View.VISIBLE);
            }
        });
        // This link opens the authentication page; the keypad stays as it is.
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/AuthenticationActivity").greenChannel().navigation(getContext());
            }
        });
    }

    /**
     * Runtime permission requests exist only from API 23 (M) on; below that this method does
     * nothing.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // When a permission is permanently denied, this opens this package's
                            // app settings page with request code 100; onActivityResult checks
                            // again on return.
                            if (AndPermission.hasAlwaysDeniedPermission(OrderDetailsActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
                                // of the back stack and the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(OrderDetailsActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                // Otherwise it asks again at once, so the prompt repeats until the
                                // user grants or permanently denies.
                                initPermissions();
                                //用户不同意权限的操作
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * 使用md5的算法进行加密
     */
    public String getMD5(String content) {
        // Returns the digest as 32 lowercase hex characters.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes("UTF-8"));
            byte[] byteArray = digest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // 0xFF & turns the signed byte into 0 to 255, so byte -1 gives "ff". A value below
                // 16, such as 10, gives "a" and is padded to "0a", which keeps every byte at two
                // characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // On either exception it returns an empty string, and the keypad handler sends that as
            // the password.
            return "";
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // These assignments are what the rest of the class uses, and each presenter is also added
        // to the inherited basePresenterList that is returned.
        paymentCodePresenter = new PaymentCodePresenter();
        orderDetailsPresenter = new OrderDetailsPresenter();
        agreementPresenter = new AgreementPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        cancelOrderPresenter = new CancelOrderPresenter();
        pictureDataPresenter = new PictureDataPresenter();
        payTuitionFeesAgreementPresenter = new PayTuitionFeesAgreementPresenter();
        basePresenterList.add(paymentCodePresenter);
        basePresenterList.add(orderDetailsPresenter);
        basePresenterList.add(agreementPresenter);
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(cancelOrderPresenter);
        basePresenterList.add(pictureDataPresenter);
        basePresenterList.add(payTuitionFeesAgreementPresenter);
        return basePresenterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the settings intent started in initPermissions uses request code 100.
            case 100:
                //权限: asked again only if granted in settings, so a refusal does not reopen them
                if (AndPermission.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                    initPermissions();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancellation_order_btn:
                // Per the casts, index 0 is the inflated dialog view and index 1 is the
                // AlertDialog.
                Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
                View view = (View) objects[0];
                AlertDialog dialog = (AlertDialog) objects[1];
                TextView titleMainHeading = view.findViewById(R.id.title_main_heading);
                TextView cancelBtn = view.findViewById(R.id.cancel_btn);
                TextView confirmBtn = view.findViewById(R.id.confirm_btn);
                titleMainHeading.setText(getString(R.string.make_sure_cancel_order));
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog closes before the request; a non-null reply reaches
                        // setCancelOrderData, which posts message 1.
                        cancelOrderPresenter.getCancelOrderData(OrderDetailsActivity.this, userId, courseOrderId);
                    }
                });
                break;
            case R.id.element_check_layout:
                // No field stores the agreement checkbox state: it is read from which image is
                // visible. Checking enables the loan button with the red background, and
                // unchecking disables it with the gray one.
                if (elementUncheckedImg.getVisibility() == View.VISIBLE) {
                    elementUncheckedImg.setVisibility(View.GONE);
                    elementCheckBoxImg.setVisibility(View.VISIBLE);
                    loanApplicationBtn.setEnabled(true);
                    loanApplicationBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_click_shape));
                } else {
                    elementCheckBoxImg.setVisibility(View.GONE);
                    elementUncheckedImg.setVisibility(View.VISIBLE);
                    loanApplicationBtn.setEnabled(false);
                    loanApplicationBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_click_shape));
                }
                break;
            case R.id.loan_application_btn:
                // Sends the ids of all loaded agreements in list order; the reply reaches
                // setPayTuitionFeesAgreementData, which posts message 9.
                if (dataBean != null && dataBean.size() > 0) {
                    List<String> fileid = new ArrayList<>();
                    for (int i = 0; i < dataBean.size(); i++) {
                        fileid.add(dataBean.get(i).getId());
                    }
                    payTuitionFeesAgreementPresenter.getPayTuitionFeesAgreementData(this, userId, eduId, fileid, courseOrderId);
                }
                break;
            // Tapping the full-screen image closes it and brings the page back.
            case R.id.show_img:
                scrollView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                showImg.setVisibility(View.GONE);
                break;
            case R.id.photo_one_img:
                // Each photo slot loads the entry at its own index into showImg and hides the
                // scroll view and title bar.
                ImageUtils.showImage(getContext(), listFilePath.get(0).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_two_img:
                ImageUtils.showImage(getContext(), listFilePath.get(1).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_three_img:
                ImageUtils.showImage(getContext(), listFilePath.get(2).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_four_img:
                ImageUtils.showImage(getContext(), listFilePath.get(3).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_five_img:
                ImageUtils.showImage(getContext(), listFilePath.get(4).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_six_img:
                ImageUtils.showImage(getContext(), listFilePath.get(5).getUrl(), showImg);
                scrollView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                showImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name and content layout are set before init, because init looks up views in
        // that layout.
        setPageName(getString(R.string.order_details));
        setContentViewItem(R.layout.activity_order_details);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first closes a full-screen photo and only leaves the page when none is shown.
            if (showImg.getVisibility() == View.VISIBLE) {
                showImg.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            // For the back key super is never called, so the page closes only through the finish
            // call above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPaymentCodeWhetherData(VerifyPaymentRes data) {
        if (data != null) {
            // isIsPwdNull false means a payment password exists, so the keypad opens (3);
            // otherwise message 2 opens password setup. Null data does nothing.
            if (!data.getData().isIsPwdNull()) {
                //已设置支付密码，输入
                handler.sendEmptyMessage(3);
            } else {
                //未设置支付密码，去设置
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setConfirmToBorrowFailureData(String message) {
        // An empty message is ignored, so a failure with no text leaves the keypad showing.
        if (TextUtil.noEmpty(message)) {
            noMessage = message;
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void setPaymentCodeErrorData(String data) {
        // As with confirm failures, an empty message is ignored and the keypad stays open.
        if (TextUtil.noEmpty(data)) {
            validateMessage = data;
            //密码输入错误
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void setPaymentCodeVerifyData(PaymentVerificationRes data) {
        // Any non-null result counts as a passed check and starts the confirm-borrow request
        // through message 12.
        if (data != null) {
            //确认借款
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void setConfirmToBorrowData(ConfirmBorrowRes data) {
        if (data != null) {
            handler.sendEmptyMessage(4);
        }
    }


    @Override
    public void setCancelOrderData(CancellationRes data) {
        if (data != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes data) {

    }


    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean data) {
        // Only a non-empty list is used; one message 16 is posted per entry, with its index in
        // arg1.
        if (data != null && data.getXIEYI_FACADE() != null && data.getXIEYI_FACADE().size() > 0) {
            listFilePath = data.getXIEYI_FACADE();
            int size = listFilePath.size();
            for (int i = 0; i < size; i++) {
                Message message = Message.obtain(handler, 16, i, 0);
                message.sendToTarget();
            }
        }
    }

    @Override
    public void setAgreementData(List<ShowAgreementRes.DataBean> data) {
        // An empty or null list leaves dataBean unchanged and adds no links.
        if (data != null && data.size() > 0) {
            dataBean = data;
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void setAgreementContentData(ContentAgreementRes data) {
        // Empty text opens nothing.
        if (TextUtil.noEmpty(data.getText())) {
            protocolContent = data.getText();
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void setPayTuitionFeesAgreementData(List<PayTuitionFeesAgreementRes.DataBean> data) {
        // A non-null empty list still posts message 9, which then passes an empty contentTxt.
        if (data != null) {
            payAgreementData = data;
            handler.sendEmptyMessage(9);
        }
    }
}
