/*
 * Collects a user's identity and bank card details (name, ID number, certificate validity date,
 * card number and reserved phone) and submits them through OneShootPresenter. The intent decides
 * the mode: prefill from a PersonalPhotoActivity or UltimatelyActivity bundle, or show stored
 * details read-only. A camera photo is compressed, turned into a string and sent to
 * BankCardNumberPresenter for card-number recognition. Presenter results come back through the
 * view-interface callbacks, which store data in fields and post numbered messages to
 * messageHandler. The handler then fills widgets or navigates on the thread that created it, the
 * main thread.
 */
package com.example.hxx.huifintech.view.period.perfect.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.common_lib.core.util.ClickableLinerLayout;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.BankCardDataRes;
import com.example.common_lib.entity.res.OneShootRes;
import com.example.common_lib.entity.res.PersonalDetailsRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OneShootPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.OneShootViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//个人信息页

@Route(path = "/app/IdentityInformationActivity")
public class IdentityInformationActivity extends UIPageActivity implements OneShootViewInf,BankCardNumberViewInf {

    //相机路径
    private File file;
    //压缩后的图片
    private Bitmap bitmap;
    /**
     * stepImg and shootIcon are hidden in read-only mode, and stepImg is also hidden when launched
     * with the UltimatelyActivity bundle.
     */
    private ImageView stepImg,shootIcon;
    private Button oneSubmit;
    private EditText realNameTxt,idNumberTxt,creditCardNumbersTxt,reservedPhoneTxt;
    private RelativeLayout validityCertificateLayout;
    private TextView validityCertificateTxt,cardTxt,idTxt;
    /**
     * Read from shared preferences in intData; when a key is missing, the literal fallbacks
     * "userIdNull" and "orderIdNull" are used and sent to the presenters as they are.
     */
    private String userId,orderId;
    private ClickableLinerLayout pageContentLayout;
    /**
     * Last details received in setIdentityInformationData, read by message 5 in messageHandler.
     */
    private PersonalDetailsRes.DataBean dataBean;

    private OneShootPresenter oneShootPresenter ;
    private TimePickerView pickerView;
    private OptionsPickerView<Object> pvOptions;

    private BankCardNumberPresenter bankCardNumberPresenter ;
    /**
     * bankcardPhoto is the encoded compressed photo, set in onActivityResult and sent by message
     * 3; bankCardNumber is the first recognized number, shown by message 2.
     */
    private String bankcardPhoto,bankCardNumber;

    /**
     * Whichever bundle is non-null chooses the mode in intData and the page opened after a
     * successful submit.
     */
    private Bundle shootActivityBundle,ultimatelyActivityBundle;

    //将日期格式化为 yyyy-MM-dd 字符串
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date){

        // A new formatter is built on each call; the pattern pads month and day to two digits, so
        // the fifth day of the third month prints as "-03-05" after the year.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);

    }

    /**
     * Must run after setContentViewItem so the lookups find views; clicks route to onClick, and
     * only the name field gets the special-character filter.
     */
    private void init(){
        stepImg = findViewById(R.id.step_img);
        idTxt = findViewById(R.id.id_txt);
        cardTxt = findViewById(R.id.card_txt);
        shootIcon = findViewById(R.id.shoot_icon);
        shootIcon.setOnClickListener(this);
        oneSubmit = findViewById(R.id.one_submit);

        validityCertificateLayout = findViewById(R.id.validity_certificate_layout);
        validityCertificateLayout.setOnClickListener(this);

        realNameTxt = findViewById(R.id.real_name_txt);
        setEditTextInputSpeChat(realNameTxt);

        idNumberTxt = findViewById(R.id.id_number_txt);
        validityCertificateTxt = findViewById(R.id.validity_certificate_txt);
        creditCardNumbersTxt = findViewById(R.id.credit_card_numbers_txt);
        reservedPhoneTxt = findViewById(R.id.the_reserved_phone_txt);

        pageContentLayout = findViewById(R.id.page_content);

        oneSubmit.setOnClickListener(this);
        intData();
    }


    //开启识别卡片权限
    private void initPermissions(){
        // From API 23 on, permissions are requested at runtime; below that they are granted at
        // install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //文件读写权限、相机权限授予成功
                            useCamera();
                        }
                    }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                //文件读写权限、相机权限授予失败

                if (AndPermission.hasAlwaysDeniedPermission(IdentityInformationActivity.this, permissions)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    ToastUtil.showLong(IdentityInformationActivity.this,"请勾选" + PermissionsUtils.transformText(permissions)+ "权限");
                    startActivityForResult(intent, 100);
                } else {
                    // Otherwise the request is asked again at once, so the prompt repeats until
                    // the user grants it or denies it permanently.
                    initPermissions();
                }
            }
        }).start();
        } else {
            useCamera();
        }
    }

    //点击“拍摄”后系统相机打开
    private void useCamera() {
        //系统相机的action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp makes each capture a new file; the path is kept in a field because the
        // camera result only reports success, not where it wrote.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()  + "/fivecamera/" + System.currentTimeMillis() + ".jpg");
        //目录创建
        file.getParentFile().mkdirs();
        // The authority string must match the FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //指定存放拍摄照片的位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 1 is handled in onActivityResult, which reads the photo from file.
        startActivityForResult(intent, 1);
    }


    //初始化日期选择器
    private void initYear() {
        // Built once; each selection overwrites the validity field with the yyyy-MM-dd text from
        // getTime.
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                validityCertificateTxt.setText(getTime(date));
            }
        }).build();
    }

    //初始化数据
    private void intData(){

        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userIdNull");
        orderId = getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).getString("orderId", "orderIdNull");

        shootActivityBundle = getIntent().getBundleExtra("PersonalPhotoActivity");
        ultimatelyActivityBundle = getIntent().getBundleExtra("UltimatelyActivity");
        boolean isRealNameActivity = getIntent().getBooleanExtra("RealNameActivity",false);

        // The photo bundle is checked first, so if both bundles are present the UltimatelyActivity
        // branch is skipped; with neither bundle and no read-only flag, the form starts empty.
        if (shootActivityBundle != null){

            if (shootActivityBundle.getString("name") != null){
                realNameTxt.setText(shootActivityBundle.getString("name"));
            }

            if (shootActivityBundle.getString("idCardNum") != null){
                idNumberTxt.setText(shootActivityBundle.getString("idCardNum"));
            }

            if (shootActivityBundle.getString("validDate") != null){
                validityCertificateTxt.setText(shootActivityBundle.getString("validDate"));
            }
            // The reply reaches setIdentityInformationData, and message 5 then overwrites
            // prefilled fields only where the stored value is non-empty.
            oneShootPresenter.getIdentityInformationData(this,userId);

        }else if (isRealNameActivity){

            // Read-only mode: children stop taking clicks, and the submit button and camera icon
            // are hidden, so no submit or capture can start.
            pageContentLayout.setChildClickable(false);
            idTxt.setVisibility(View.GONE);
            cardTxt.setVisibility(View.GONE);
            oneSubmit.setVisibility(View.GONE);
            stepImg.setVisibility(View.GONE);
            shootIcon.setVisibility(View.GONE);

            pageContentLayout.setFocusable(true);
            pageContentLayout.setFocusableInTouchMode(false);
            oneShootPresenter.getIdentityInformationData(this,userId);
        }else if (ultimatelyActivityBundle != null){

            if (ultimatelyActivityBundle.getString("name") != null){
                realNameTxt.setText(ultimatelyActivityBundle.getString("name"));
            }

            if (ultimatelyActivityBundle.getString("idCardNum") != null){
                idNumberTxt.setText(ultimatelyActivityBundle.getString("idCardNum"));
            }

            if (ultimatelyActivityBundle.getString("validDate") != null){
                validityCertificateTxt.setText(ultimatelyActivityBundle.getString("validDate"));
            }

            // In this mode nothing is fetched; only the bundle values prefill the form.
            oneSubmit.setText(getString(R.string.submit));
            stepImg.setVisibility(View.GONE);
        }

        // The picker is built in every mode, because onClick calls pickerView.show() without a
        // null check.
        initYear();
    }


    //关闭键盘
    private void keyboardClose(){

        // peekDecorView returns null before the window's decor exists, so the hide call is skipped
        // then.
        View view = IdentityInformationActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }




    //并且过滤特殊字符方法
    public static void setEditTextInputSpeChat(EditText editText) {
        // If a typed or pasted chunk holds any listed ASCII or full-width symbol, a space or a
        // newline, the whole chunk is dropped, not just that character. Returning null keeps the
        // input unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.find()){
                    if (source.toString().contains(" ") || source.toString().contains("\n"))
                        return "";
                    else
                        return null;
                } else {
                    return "";
                }
            }
        };
        // setFilters replaces the whole filter array, so any earlier filter on the field, such as
        // an XML maxLength, is dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    //处理界面更新消息
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 navigate after submit, 2 show the recognized card number, 3 start
            // recognition, 4 nothing, 5 fill fields from dataBean.
            switch (msg.what) {

                // With neither bundle set, a successful submit stays on this page.
                case 1:
                    if (ultimatelyActivityBundle != null){
                        ARouter.getInstance().build("/app/UltimatelyActivity")
                                .greenChannel()
                                .navigation(getContext());
                    }else if (shootActivityBundle != null){
                        ARouter.getInstance().build("/app/TwoShootActivity")
                                .greenChannel()
                                .navigation(getContext());

                    }

                    break;


                case 2:
                    //显示识别出的银行卡号
                    if (TextUtil.noEmpty(bankCardNumber)){
                        creditCardNumbersTxt.setText(bankCardNumber);
                    }
                    break;
                case 3:
                    //请求识别银行卡号
                    bankCardNumberPresenter.getBankCardNumberData(IdentityInformationActivity.this, bankcardPhoto);
                    break;

                case 4:
                    break;

                case 5:
                    // Each field is written only when its stored value is non-empty, so blank
                    // server values never clear user input.
                    if (dataBean != null){

                        if (TextUtil.noEmpty(dataBean.getName())){
                            realNameTxt.setText(dataBean.getName());

                        }
                        if (TextUtil.noEmpty(dataBean.getIdNum())){
                            idNumberTxt.setText(dataBean.getIdNum());
                        }
                        if (TextUtil.noEmpty(dataBean.getIdNumValidDate())){
                            validityCertificateTxt.setText(dataBean.getIdNumValidDate());

                        }
                        if (TextUtil.noEmpty(dataBean.getCardNum())){
                            creditCardNumbersTxt.setText(dataBean.getCardNum());

                        }

                        if (TextUtil.noEmpty(dataBean.getPhone())){
                            reservedPhoneTxt.setText(dataBean.getPhone());

                        }
                    }

                    break;

            }
        }
    };

    @Override
            public void setIdentityInformationData(PersonalDetailsRes.DataBean data) {
        // The field is set before the message is posted, so the handler always reads this
        // response; a null response changes nothing.
        if (data != null) {

            dataBean = data;
            messageHandler.sendEmptyMessage(5);
        }

    }

    //提交身份信息数据接口
    @Override
    public void setSubmitIdentityInformationData(OneShootRes oneShootRes) {

        // Any non-null response counts as success, and its contents are not inspected before
        // navigating.
        if (oneShootRes != null) {

            messageHandler.sendEmptyMessage(1);

        }

    }

    //上传图片数据成功后回调
    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> bankCards) {

        // Only the first recognized card is used; an empty or null list leaves the card field
        // untouched.
        if (bankCards != null && bankCards.size() > 0) {
            bankCardNumber = bankCards.get(0).getNumber();

            messageHandler.sendEmptyMessage(2);
        }

    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();

        // intData calls oneShootPresenter, so these presenters must exist before init runs or that
        // call fails with a NullPointerException.
        oneShootPresenter = new OneShootPresenter();
        bankCardNumberPresenter = new BankCardNumberPresenter();
        basePresenterList.add(oneShootPresenter);
        basePresenterList.add(bankCardNumberPresenter);
        return basePresenterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK) {

                    // A loading message is shown before compressing and encoding, which run here
                    // on the UI thread.
                    loadStart("识别中，请勿操作");
                    //点击“拍摄”后系统相机打开获取照片
                    //调用工具类压缩截取的图片
                    bitmap = ImageUtils.zoomImage(file);
                    //调用工具类将bitmap转换为字符串
                    bankcardPhoto = ImageUtils.imageConversion(bitmap);

                    messageHandler.sendEmptyMessage(3);
                }
                break;

            // Returning from the settings page re-checks permissions whatever the result code, so
            // granting there opens the camera.
            case 100:

                initPermissions();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.shoot_icon:
                initPermissions();
                break;

            case R.id.validity_certificate_layout:

                keyboardClose();
                pickerView.show();

                break;
            case R.id.one_submit:

                // All five fields must be non-empty; otherwise only a toast is shown and nothing
                // is sent.
                if (TextUtil.noEmpty(realNameTxt.getText())
                    && TextUtil.noEmpty(idNumberTxt.getText())
                    && TextUtil.noEmpty(validityCertificateTxt.getText())
                    && TextUtil.noEmpty(creditCardNumbersTxt.getText())
                    && TextUtil.noEmpty(reservedPhoneTxt.getText()))
                {

                    // The region code is fixed and the invitation is empty; the last argument
                    // joins "aos:" with the version code, so a version code of 12 becomes
                    // "aos:12".
                    String regionCode = "1001";
                    String invitetion = "";
                    oneShootPresenter.getSubmitIdentityInformationData(this, regionCode, invitetion,
                                userId, orderId, TextUtil.getControlTxt(realNameTxt), TextUtil.getControlTxt(idNumberTxt), TextUtil.getControlTxt(validityCertificateTxt),
                                TextUtil.getControlTxt(creditCardNumbersTxt), TextUtil.getControlTxt(reservedPhoneTxt), "aos:" + VersionUtil.getVersionCode(this));

                }else {
                    ToastUtil.showShort(getContext(),R.string.please_fill_in_all_information);
                }


                break;

        }
    }

    //创建界面加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, since init looks up views inside it.
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_identity_information);

        init();
    }

    //相机在前台时界面可能被重建：保留相机写入的文件
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "file" must match the one read in onRestoreInstanceState.
        outState.putSerializable("file", file);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This is null when no capture was started before the state was saved.
        file = (File) savedInstanceState.getSerializable("file");
    }

}
