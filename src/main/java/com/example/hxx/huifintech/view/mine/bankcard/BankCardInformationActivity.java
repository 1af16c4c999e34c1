/*
 * Collects the details for a bank card on an order and submits them. For the card number, the
 * camera path runs initPermissions, then useCamera, then onActivityResult, which scales and
 * encodes the photo and posts message 4. That message starts number recognition, and
 * setBankCardNumberData posts message 3 to fill the field. The code button sends card, phone and
 * orderId; setCodeData stores requestno and posts message 2 to start the resend countdown. Submit
 * sends all fields plus orderId and requestno, and setBankCardChangeData posts message 1, which
 * shows a toast and closes the screen. All view updates go through the main-thread handler.
 */
package com.example.hxx.huifintech.view.mine.bankcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.BankCardDataRes;
import com.example.common_lib.entity.res.CardChangeCodeRes;
import com.example.common_lib.entity.res.ChangeBankRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardChangePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardChangeViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

@Route(path = "/app/BankCardInformationActivity")
public class BankCardInformationActivity extends UIPageActivity implements BankCardNumberViewInf, BankCardChangeViewInf {

    private EditText bankCardNum, phoneNum, codeNum;

    private ImageView shootIcon;

    /**
     * Photo target chosen in useCamera and read back in onActivityResult; it is set only after the
     * camera has been launched.
     */
    private File file;

    private Button submit;

    private TextView codeBtn;

    private Bitmap bitmap;

    /**
     * Drives the resend label on codeBtn; it is cancelled and cleared in onDestroy.
     */
    private CountTimer countTimer;

    private String bankCardNumber;

    private BankCardNumberPresenter bankCardNumberPresenter;

    private BankCardChangePresenter bankCardChangePresenter;

    /**
     * orderId is taken from the intent extra only when the code button is pressed, and requestno
     * comes from the code response. Both are sent on submit.
     */
    private String userId, orderId, requestno;

    /**
     * Message values: 1 means the change succeeded, 2 starts the countdown, 3 fills the recognised
     * card number, and 4 starts recognition of a captured image.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    bankCardNum.setText(bankCardNumber);
                    break;
                // The encoded image arrives in the message's Bundle under "strImg", put there by
                // onActivityResult.
                case 4:
                    Bundle bundle = msg.getData();
                    String strImg = bundle.getString("strImg");
                    bankCardNumberPresenter.getBankCardNumberData(BankCardInformationActivity.this, strImg);
                    break;
                // Starts the 59-second countdown; onTick keeps codeBtn unclickable until onFinish.
                case 2:
                    countTimer.start();
                    break;
                case 1:
                    ToastUtil.showShort(getContext(), "更换成功");
                    finish();
                    break;
            }
        }
    };

    /**
     * Wires the photo icon, code button and submit button to this activity's onClick before
     * initData prepares the timer and user id.
     */
    private void init() {
        shootIcon = findViewById(R.id.shoot_icon);
        shootIcon.setOnClickListener(this);
        bankCardNum = findViewById(R.id.bank_card_num);
        phoneNum = findViewById(R.id.phone_num);
        codeBtn = findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        codeNum = findViewById(R.id.code_num);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        initData();
    }

    /**
     * The countdown runs 59000 ms with 1000 ms ticks, so the label counts down from 59 seconds.
     * When no id is stored, the user id defaults to "userIdNull".
     */
    private void initData() {
        countTimer = new CountTimer(59000L, 1000);
        SharedPreferences preferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        bankCardNumberPresenter = new BankCardNumberPresenter();
        bankCardChangePresenter = new BankCardChangePresenter();
        basePresenterList.add(bankCardNumberPresenter);
        basePresenterList.add(bankCardChangePresenter);
        return basePresenterList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.bank_card_massage));
        setContentViewItem(R.layout.activity_bank_card_information);
        init();
    }

    /**
     * Cancelling stops further onTick and onFinish calls, which would otherwise touch codeBtn
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 100 is the app-settings screen opened after a permanent denial. On return,
            // the permissions are requested again if they were granted there.
            case 100:
                if (AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    initPermissions();
                }
                break;
            // Result of the capture started in useCamera. The photo is written to file through
            // EXTRA_OUTPUT, so the returned intent is not read, and a cancelled capture does
            // nothing.
            case 1:
                if (resultCode == RESULT_OK) {
                    // The photo is scaled down before being converted to a string, and the string
                    // is then passed to the handler as message 4.
                    bitmap = ImageUtils.zoomImage(file);
                    String strImg = ImageUtils.imageConversion(bitmap);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("strImg", strImg);
                    message.setData(bundle);
                    message.what = 4;
                    handler.sendMessage(message);
                }
                break;
        }
    }

    /**
     * The base class handles the click first; the switch then covers the three buttons wired in
     * init.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shoot_icon:
                initPermissions();
                break;
            case R.id.code_btn:
                // Without an orderId extra, as when the screen is opened from the list's add
                // button, this button does nothing.
                if (getIntent().getStringExtra("orderId") != null) {
                    orderId = getIntent().getStringExtra("orderId");
                    if (!TextUtil.getControlTxt(bankCardNum).equals("") && !TextUtil.getControlTxt(phoneNum).equals(""))
                        bankCardChangePresenter.getCodeData(this, userId, orderId, TextUtil.getControlTxt(bankCardNum), TextUtil.getControlTxt(phoneNum));
                    else
                        ToastUtil.showShort(getContext(), "请输入银行卡号和预留手机号");
                }
                break;
            // All three fields must be non-empty; orderId and requestno are passed as currently
            // held.
            case R.id.submit:
                if (TextUtil.getControlTxt(bankCardNum).equals("") ||
                        TextUtil.getControlTxt(phoneNum).equals("") ||
                        TextUtil.getControlTxt(codeNum).equals(""))
                    ToastUtil.showShort(getContext(), "请输入完整信息");
                else
                    bankCardChangePresenter.getBankCardChangeData(this, userId, orderId, TextUtil.getControlTxt(bankCardNum), TextUtil.getControlTxt(codeNum), TextUtil.getControlTxt(phoneNum), requestno);
                break;
        }
    }

    /**
     * On API 23 and above, the three permissions are requested at runtime. If granted, the camera
     * opens. If permanently denied, the app-settings screen opens with request 100. Any other
     * denial asks again, repeating until the permissions are granted or permanently denied. Below
     * API 23, the camera opens directly.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permissions are granted.
                            useCamera();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permissions are denied.
                            if (AndPermission.hasAlwaysDeniedPermission(BankCardInformationActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // These flags keep the settings screen out of the back stack and
                                // the recents list once the user returns.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(BankCardInformationActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                initPermissions();
                            }
                        }
                    }).start();
        } else {
            useCamera();
        }
    }

    /**
     * Builds a timestamped file under the external storage directory; e.g. if currentTimeMillis()
     * returns 1000, the file is ".../fivecamera/1000.jpg".
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fivecamera/" + System.currentTimeMillis() + ".jpg";
        file = new File(photoPath);
        // Creates the folder if it is missing so the camera app can write the file there.
        file.getParentFile().mkdirs();
        // The camera app receives a FileProvider content URI for the file rather than a file path.
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Only the first recognised card's number is used; a null or empty result leaves the field
     * unchanged.
     */
    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> dataResList) {
        if (dataResList != null && dataResList.size() > 0) {
            bankCardNumber = dataResList.get(0).getNumber();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * requestno is replaced only by a non-empty value. Otherwise the previous one is kept. The
     * countdown still starts whenever the response is non-null.
     */
    @Override
    public void setCodeData(CardChangeCodeRes.DataBean dataBean) {
        if (dataBean != null) {
            if (TextUtil.noEmpty(dataBean.getRequestno()))
                requestno = dataBean.getRequestno();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Any non-null response counts as success and closes the screen through message 1.
     */
    @Override
    public void setBankCardChangeData(ChangeBankRes changeBankRes) {
        if (changeBankRes != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Inner class, so it can reach codeBtn and the activity's isFinishing and getContext.
     */
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores codeBtn to a clickable "resend" state in red, 12sp.
         */
        @Override
        public void onFinish() {
            codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.extrude_red));
            codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            codeBtn.setText("重新发送");
            codeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips label updates once the activity is finishing.
            if (!isFinishing()) {
                Log.i("millisUntilFinished", "" + Math.round((double) millisUntilFinished));
                // Rounds instead of truncating: 58987 ms gives 58.987, which rounds to 59, so the
                // label shows 59 rather than 58.
                int second = (int) Math.round(millisUntilFinished / 1000.0);
                codeBtn.setText(String.valueOf(second) + "s后重新发送");
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
            }
        }
    }
}
