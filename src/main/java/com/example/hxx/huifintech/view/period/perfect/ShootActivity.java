/*
 * Runs the ID-card step: the user photographs the front and back of an ID card, each photo is sent
 * for text recognition, then uploaded, and the recognized name, number, address and expiry date
 * are checked and submitted. Presenter callbacks (the set…Data methods) do no view work
 * themselves; they store values in fields and post numbered codes to messageHandler, which updates
 * the views and starts the next request. Startup runs init, then a permission request, then
 * initData, which loads stored IDs and queries earlier photos and profile data. Camera and album
 * results come back through onActivityResult under request codes 2 to 5.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.common_lib.core.util.DateUtil;
import com.example.common_lib.core.util.DeleteFileUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.GetPictureRes;
import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.common_lib.entity.res.IdentifyWordsFrontRes;
import com.example.common_lib.entity.res.QueryUserInfoAuthRes;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
import com.example.common_lib.entity.res.SupplyOrderRes;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PictureDataPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.QueryUserInfoAuthPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.ShootPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.PictureDataViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.QueryUserInfoAuthViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ShootViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/app/ShootActivity")
public class ShootActivity extends UIPageActivity implements UploadPicturesViewInf, ShootViewInf, QueryUserInfoAuthViewInf, PictureDataViewInf {

    /**
     * The front and back photo frames have their placeholder background cleared once an image is
     * shown; the four field rows only show a hint when tapped.
     */
    private RelativeLayout filmIdPositiveLayout, filmIdBackLayout, dateOfValidityLayout, nameLayout,
            idNumLayout, addressLayout;
    private ImageView filmIdPositiveImg, filmIdBackImg, stepImg;
    private TextView nameTxt, idNumTxt, addressTxt, dateOfValidityTxt;
    /**
     * orderId, eduId and userId are read from SharedPreferences in initData. fileName holds the
     * name of the last upload started, and setUploadPicturesData reads it to tell which side
     * finished. IDCARD_FACADE and IDACRD_REVERSE hold image paths already on the server.
     */
    private String orderId, eduId, userId, fileName = "", idCardNum, name, address, validDate, strImgFront, strImgBack, IDACRD_REVERSE, IDCARD_FACADE;
    private UploadPicturesPresenter uploadPicturesPresenter;
    private ShootPresenter shootPresenter;
    private QueryUserInfoAuthPresenter queryUserInfoAuthPresenter;
    private PictureDataPresenter pictureDataPresenter;
    private File fileImg;
    private Button nextBtn;
    private QueryUserInfoAuthRes.DataBean queryUserInfoAuthData;
    private TimePickerView pickerView;
    /**
     * Each flag is true from the moment its side is sent for recognition until that side's upload
     * reports success. The next button refuses to submit while either flag is true.
     */
    private boolean isClickDiscernFront = false, isClickDiscernBack = false;

    /**
     * The Handler is built during activity construction on the main thread, so every message below
     * runs there. This is the only place that touches views after a presenter callback.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        // Codes fall into groups: 1 leaves the page after submit; 2 and 3 end an upload; 4, 5, 16
        // and 17 show an image; 7 and 8 start recognition; 9 and 10 start an upload; 11 to 15 fill
        // text fields; 18 and 19 report a photo of the wrong side.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only by setSubmitIdcardInfoData after a non-null submit result; opens the
                // next screen by its ARouter path.
                case 1:
                    if (TextUtil.strOrStr(SharedPreferencesDataUtil.getStorageSharedPreferencesString(ShootActivity.this, "intoa_pathway", "pathway_activity", ""), "UltimatelyActivity_realname")) {
                        ARouter.getInstance().build("/app/HandIdentityCardActivity").greenChannel().navigation(getContext());
                    } else {
                        ARouter.getInstance().build("/app/HandIdentityCardActivity").greenChannel().navigation(getContext());
                    }
                    break;
                // Clearing the pending flag is what lets the next button pass its upload check for
                // this side.
                case 2:
                    isClickDiscernFront = false;
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
                case 3:
                    isClickDiscernBack = false;
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
                case 4:
                    // The placeholder background is removed so the loaded image is not drawn over
                    // it. Codes 4 and 5 use the server path, 16 and 17 the local file.
                    filmIdPositiveLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), IDCARD_FACADE, filmIdPositiveImg);
                    break;
                case 5:
                    filmIdBackLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), IDACRD_REVERSE, filmIdBackImg);
                    break;
                // msg.obj carries the Base64 photo from onActivityResult. It is kept in
                // strImgFront because code 9 uploads the same string after recognition succeeds.
                // The flag is set before the request, so a failed recognition or upload leaves it
                // set.
                case 7:
                    isClickDiscernFront = true;
                    strImgFront = (String) msg.obj;
                    if (TextUtil.noEmpty(strImgFront))
                        shootPresenter.getIdentifyWordsFrontData(ShootActivity.this, strImgFront);
                    else
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    break;
                // Back-side counterpart of code 7: the string is kept in strImgBack for the upload
                // in code 10.
                case 8:
                    isClickDiscernBack = true;
                    strImgBack = (String) msg.obj;
                    if (TextUtil.noEmpty(strImgBack))
                        shootPresenter.getIdentifyWordsBackData(ShootActivity.this, strImgBack);
                    else
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    break;
                // fileName "2.jpg" is stored before the upload so setUploadPicturesData can route
                // the result to code 2. The last two arguments tag the upload type.
                case 9:
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_succeed, Gravity.CENTER, 0, 0);
                    fileName = "2.jpg";
                    uploadPicturesPresenter.getUploadPicturesData(ShootActivity.this, strImgFront, userId, orderId, fileName, "IDCARD_FACADE", "1");
                    break;
                // Same as code 9 for the back side. fileName "3.jpg" routes the result to code 3.
                case 10:
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_succeed, Gravity.CENTER, 0, 0);
                    fileName = "3.jpg";
                    uploadPicturesPresenter.getUploadPicturesData(ShootActivity.this, strImgBack, userId, orderId, fileName, "IDACRD_REVERSE", "1");
                    break;
                case 11:
                    nameTxt.setText(name);
                    break;
                case 12:
                    idNumTxt.setText(idCardNum);
                    break;
                case 13:
                    addressTxt.setText(address);
                    break;
                case 14:
                    // A card marked long-term has no end date after the dash, so validDate is the
                    // marker itself, for example "2015.03.01-长期" gives "长期". It is replaced with a
                    // far-off date so the expiry check in onClick can parse it.
                    if (TextUtil.strOrStr(validDate, "长期"))
                        validDate = "2099-12-30";
                    dateOfValidityTxt.setText(validDate);
                    break;
                case 15:
                    // Prefills fields from the profile query. Each field is set only when the
                    // server value is non-empty, so an empty value never clears text that
                    // recognition already filled.
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getName()))
                        nameTxt.setText(queryUserInfoAuthData.getName());
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getIdNum()))
                        idNumTxt.setText(queryUserInfoAuthData.getIdNum());
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getAddress()))
                        addressTxt.setText(queryUserInfoAuthData.getAddress());
                    if (TextUtil.noEmpty(queryUserInfoAuthData.getIdNumValidDateEnd()))
                        dateOfValidityTxt.setText(queryUserInfoAuthData.getIdNumValidDateEnd());
                    break;
                case 16:
                    filmIdPositiveLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), fileImg, filmIdPositiveImg);
                    break;
                case 17:
                    filmIdBackLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), fileImg, filmIdBackImg);
                    break;
                case 18:
                    ToastUtil.showShort(getContext(), "请点击拍摄正面身份证照片，并识别上传");
                    break;
                case 19:
                    ToastUtil.showShort(getContext(), "请点击拍摄背面身份证照片，并识别上传");
                    break;
            }
        }
    };

    /**
     * Uses the same yyyy-MM-dd pattern that onClick parses, so a picked date passes through the
     * expiry check unchanged.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Any non-null result counts as success. A null result shows nothing and the user stays on the
     * page.
     */
    @Override
    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes data) {
        if (data != null)
            messageHandler.sendEmptyMessage(1);
    }

    /**
     * Only the first recognized card is read. If recognition says the front photo shows the back
     * side, only the warning (code 18) is sent, with no upload, no image and no fields.
     */
    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> data) {
        if (data != null && data.size() > 0) {
            if (TextUtil.strOrStr(data.get(0).getSide(), "back")) {
                messageHandler.sendEmptyMessage(18);
            } else if (TextUtil.strOrStr(data.get(0).getSide(), "front")) {
                // Posting 9 before 16 starts the upload before the local photo is shown; both run
                // on the handler in the order sent. Fields are posted only when the recognized
                // value is non-empty, so an earlier value stays otherwise.
                messageHandler.sendEmptyMessage(9);
                messageHandler.sendEmptyMessage(16);
                if (TextUtil.noEmpty(data.get(0).getName())) {
                    name = data.get(0).getName();
                    messageHandler.sendEmptyMessage(11);
                }
                if (TextUtil.noEmpty(data.get(0).getId_card_number())) {
                    idCardNum = data.get(0).getId_card_number();
                    messageHandler.sendEmptyMessage(12);
                }
                if (TextUtil.noEmpty(data.get(0).getAddress())) {
                    address = data.get(0).getAddress();
                    messageHandler.sendEmptyMessage(13);
                }
            }
        }
    }

    /**
     * Mirrors setIdentifyWordsFrontData for the back photo. A card recognized as the front gives
     * only code 19.
     */
    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> data) {
        if (data != null && data.size() > 0) {
            if (TextUtil.strOrStr(data.get(0).getSide(), "front")) {
                messageHandler.sendEmptyMessage(19);
            } else if (TextUtil.strOrStr(data.get(0).getSide(), "back")) {
                messageHandler.sendEmptyMessage(10);
                if (TextUtil.noEmpty(data.get(0).getValid_date())) {
                    // Only the first card is used. The text after the first '-' becomes the expiry
                    // date, with dots turned into dashes: "2015.03.01-2035.03.01" gives
                    // "2035-03-01". A value with no '-' is taken whole.
                    validDate = data.get(0).getValid_date();
                    validDate = validDate.substring(validDate.indexOf("-") + 1).replace(".", "-");
                    messageHandler.sendEmptyMessage(14);
                }
                // The back image is shown after the upload and date codes and is shown whether or
                // not a valid date was found.
                messageHandler.sendEmptyMessage(17);
            }
        }

    }

    /**
     * Only fileName decides which side is marked uploaded. If a second upload starts before the
     * first returns, both results are routed by the later name.
     */
    @Override
    public void setUploadPicturesData(UploadPicturesRes data) {
        if (data != null)
            if (fileName != null) {
                switch (fileName) {
                    case "2.jpg":
                        messageHandler.sendEmptyMessage(2);
                        break;
                    case "3.jpg":
                        messageHandler.sendEmptyMessage(3);
                        break;

                }
            }
    }

    /**
     * The data is kept in a field because the handler reads it later, in code 15.
     */
    @Override
    public void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean data) {
        if (data != null) {
            queryUserInfoAuthData=data;
            messageHandler.sendEmptyMessage(15);
        }
    }

    /**
     * Binds views and click listeners, then asks for permissions. Loading data waits for that
     * request, because initData runs only from the permission path.
     */
    private void init() {
        filmIdPositiveLayout = findViewById(R.id.film_id_positive_layout);
        findViewById(R.id.film_id_positive).setOnClickListener(this);
        filmIdPositiveImg = findViewById(R.id.film_id_positive_img);
        filmIdBackLayout = findViewById(R.id.film_id_back_layout);
        findViewById(R.id.film_id_back).setOnClickListener(this);
        dateOfValidityLayout = findViewById(R.id.date_of_validity_layout);
        dateOfValidityLayout.setOnClickListener(this);
        filmIdBackImg = findViewById(R.id.film_id_back_img);
        nameLayout = findViewById(R.id.name_layout);
        nameLayout.setOnClickListener(this);
        idNumLayout = findViewById(R.id.id_num_layout);
        idNumLayout.setOnClickListener(this);
        addressLayout = findViewById(R.id.permanent_residence_address_layout);
        addressLayout.setOnClickListener(this);
        nameTxt = findViewById(R.id.name_txt);
        idNumTxt = findViewById(R.id.id_num_txt);
        addressTxt = findViewById(R.id.address_txt);
        dateOfValidityTxt = findViewById(R.id.date_of_validity_txt);
        stepImg = findViewById(R.id.step_img);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initPermissions();
    }

    /**
     * Reached only after storage and camera permissions are granted, or directly below Android M.
     * Missing keys fall back to the fixed strings "userIdNull", "orderIdNull" and "eduIdNull", and
     * those strings are then sent to the presenters.
     */
    private void initData() {
        initYear();
        SharedPreferences sp_userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = sp_userId.getString("userId", "userIdNull");
        SharedPreferences sp = getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE);
        orderId = sp.getString("orderId", "orderIdNull");
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("eduId", Context.MODE_PRIVATE);
        eduId = sharedPreferences.getString("eduId", "eduIdNull");
        // When the stored entry path is the real-name path, the step indicator image is hidden.
        if (TextUtil.strOrStr(SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", ""), "UltimatelyActivity_realname")) {
            stepImg.setVisibility(View.GONE);
        }
        // Both requests use presenters created in getPresenter. Their answers come back through
        // setPictureData and setQueryUserInfoAuthData.
        pictureDataPresenter.getPictureData(this, userId);
        queryUserInfoAuthPresenter.getQueryUserInfoAuthData(this,"",userId,eduId,"1","1001","7102");
    }

    /**
     * Required by one of the view interfaces; this screen does nothing with the result.
     */
    @Override
    public void setSupplyOrderData(SupplyOrderRes data) {

    }

    /**
     * Shows photos already on the server. Each side is posted only when its path is non-empty, so
     * a missing side keeps its placeholder.
     */
    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean data) {
        if (data != null) {
            if (TextUtil.noEmpty(data.getIDCARD_FACADE())) {
                IDCARD_FACADE = data.getIDCARD_FACADE();
                messageHandler.sendEmptyMessage(4);
            }
            if (TextUtil.noEmpty(data.getIDACRD_REVERSE())) {
                IDACRD_REVERSE = data.getIDACRD_REVERSE();
                messageHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * On grant, initData runs. On denial there are two cases: if a permission is marked
     * never-ask-again, the app's system settings page opens under request code 100 and
     * onActivityResult calls this method again on return; otherwise the request is repeated at
     * once, until the user grants or picks never-ask-again.
     */
    private void initPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            initData();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Permissions were denied.
                            if (AndPermission.hasAlwaysDeniedPermission(ShootActivity.this, data)) {
                                // Go to settings set permission.
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // The toast names the denied permissions so the user knows which
                                // boxes to tick in settings.
                                ToastUtil.showLong(ShootActivity.this, "请勾选" + PermissionsUtils.transformText(data) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                initPermissions();
                            }
                        }
                    })
                    .start();
        } else
            initData();
    }

    /**
     * Builds a date picker whose choice is written into the validity field.
     */
    private void initYear() {
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                dateOfValidityTxt.setText(getTime(date));
            }
        }).build();

    }

    //键盘关闭对象
    private void keyboardClose() {
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Turns a gallery result Uri into a file path by querying the MediaStore DATA column of the
     * first row. A null Uri or cursor, or any other exception, is caught and the method returns an
     * empty string.
     */
    private String photoSelect(Intent data) {
        //相册中的图片属于文件，因此查询路径，并读取
        String path = "";
        Uri uri;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            uri = data.getData();
            cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The type doubles as the request code: 2 for the front, 3 for the back, and onActivityResult
     * dispatches on it. The file name is the current time in milliseconds, so each shot gets a new
     * file in its side's folder.
     */
    private void useCamera(int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //进行拍照
        switch (type) {
            case 2:
                fileImg = new File(getCacheDir(), "twocamera/" + System.currentTimeMillis() + ".jpg");
                break;
            case 3:
                fileImg = new File(getCacheDir(), "threecamera/" + System.currentTimeMillis() + ".jpg");
                break;
        }
        // The camera app writes to this path, in the app's own cache that other apps can't read,
        // so the folder has to exist before the Uri is handed out.
        fileImg.getParentFile().mkdirs();
        // The authority string must match the FileProvider declared for the app. The read grant
        // lets the camera app use the content Uri.
        Uri uri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", fileImg);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, type);
    }

    /**
     * Creates the four presenters and adds them to the inherited basePresenterList. The fields set
     * here are what initData and the handler call later.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        shootPresenter = new ShootPresenter();
        queryUserInfoAuthPresenter=new QueryUserInfoAuthPresenter();
        pictureDataPresenter=new PictureDataPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(shootPresenter);
        basePresenterList.add(queryUserInfoAuthPresenter);
        basePresenterList.add(pictureDataPresenter);
        return basePresenterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 are camera shots written to fileImg. Codes 4 and 5 come from an album pick
        // (type + 2 in photoOrAlbum). Code 100 is the return from the settings page. Each photo is
        // scaled, Base64-encoded and posted as code 7 (front) or 8 (back). A cancelled result
        // posts nothing.
        switch (requestCode) {
            case 2:
                // fileImg still points at the file given to the camera in useCamera. After the
                // page is recreated, it comes from onRestoreInstanceState.
                if (resultCode == RESULT_OK) {
                    //成功编码并拍摄正面照
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    //编码完成后，调接口识别
                    Message.obtain(messageHandler, 7, 0, 0, base64).sendToTarget();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    //成功编码并拍摄反面照
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    //编码完成后，调接口识别
                    Message.obtain(messageHandler, 8, 0, 0, base64).sendToTarget();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // The previous camera file is deleted before fileImg is pointed at the picked
                    // image. Without this, each retake would leave a camera file behind; a picked
                    // image is the user's own and stays.
                    if (fileImg != null && fileImg.getPath().startsWith(getCacheDir().getPath()))//如果用户上传文件不为空，清空缓存
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());

                    fileImg = new File(photoSelect(data));
                    //能成功获取相册图片并保存到本地
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    //编码完成后，调接口识别
                    Message.obtain(messageHandler, 7, 0, 0, base64).sendToTarget();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // Back-side version of code 4: the same cleanup and path lookup, then code 8.
                    if (fileImg != null && fileImg.getPath().startsWith(getCacheDir().getPath()))//如果用户上传文件不为空，清空缓存
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    fileImg = new File(photoSelect(data));
                    //能成功获取相册图片并保存到本地
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    //编码完成后，调接口识别
                    Message.obtain(messageHandler, 8, 0, 0, base64).sendToTarget();
                }
                break;
            // Asks again for the permissions after the user returns from the app settings page.
            case 100:
                initPermissions();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four field rows only show a hint, because their text comes from recognition or the
        // profile query, not from typing.
        switch (v.getId()) {
            case R.id.film_id_positive:
                useCamera(2);//拍照
                break;
            case R.id.film_id_back:
                useCamera(3);//拍照
                break;
            case R.id.date_of_validity_layout:
                ToastUtil.showShort(getContext(), R.string.AIDC_hint);
                break;
            case R.id.name_layout:
                ToastUtil.showShort(getContext(), R.string.AIDC_hint);
                break;
            case R.id.id_num_layout:
                ToastUtil.showShort(getContext(), R.string.AIDC_hint);
                break;
            case R.id.permanent_residence_address_layout:
                ToastUtil.showShort(getContext(), R.string.AIDC_hint);
                break;
            case R.id.next_btn:
                // Checks run in order: both images present and all four fields non-empty; then no
                // upload still pending; then the expiry date. Only when all pass is the form
                // submitted.
                if (filmIdPositiveImg.getDrawable() == null || filmIdBackImg.getDrawable() == null ||
                        !TextUtil.noEmpty(nameTxt.getText()) || !TextUtil.noEmpty(idNumTxt.getText()) ||
                        !TextUtil.noEmpty(addressTxt.getText()) || !TextUtil.noEmpty(dateOfValidityTxt.getText()))
                    ToastUtil.showShort(getContext(), R.string.please_complete_all_information, Gravity.CENTER, 0, 0);
                else {
                    if (isClickDiscernFront)
                        ToastUtil.showLong(this, "身份证正面上传失败，请重新拍照上传");
                    else if (isClickDiscernBack)
                        ToastUtil.showLong(this, "身份证背面上传失败，请重新拍照上传");
                    else {
                        // Both branches subtract now from the parsed date in milliseconds. A
                        // negative result means expired. A result from 0 up to 30 days,
                        // 2,592,000,000 ms, is rejected as too short. The (long) cast matters
                        // because that product is larger than Integer.MAX_VALUE (2,147,483,647)
                        // and would overflow as int.
                        if (DateUtil.getStringToDate(TextUtil.getControlTxt(dateOfValidityTxt), "yyyy-MM-dd") - DateUtil.getCurTimeLong() < 0)// < 0 证明有效日期小于今天，过期了，不合法
                            ToastUtil.showLong(this, "身份证不能过期，日期必须有效");
                        else if ((DateUtil.getStringToDate(TextUtil.getControlTxt(dateOfValidityTxt), "yyyy-MM-dd") - DateUtil.getCurTimeLong() >= 0 && (DateUtil.getStringToDate(TextUtil.getControlTxt(dateOfValidityTxt), "yyyy-MM-dd") - DateUtil.getCurTimeLong()) <= (long) 30 * 24 * 60 * 60 * 1000))// 有效期不足三十天，不合法
                            ToastUtil.showLong(this, "身份证有效期必须大于一个月");
                        else
                            shootPresenter.getSubmitIdcardInfoData(this, userId, TextUtil.getControlTxt(nameTxt), TextUtil.getControlTxt(idNumTxt), TextUtil.getControlTxt(addressTxt), TextUtil.getControlTxt(dateOfValidityTxt));
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_shoot);
        // init must run after the content view is set, because it looks up views in that layout.
        init();
    }

    /**
     * The page may be recreated while the camera is in front: the photo's file is kept for the
     * result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fileImg", fileImg);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the file path saved above, so a camera result that arrives after recreation
        // still finds its photo.
        fileImg = (File) savedInstanceState.getSerializable("fileImg");
    }

    /**
     * The ID photos taken here are removed once the page is left for good.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the page is destroyed only to be recreated, so a photo still
        // owed to onActivityResult is not removed.
        if (isFinishing()) {
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "twocamera").getPath());
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "threecamera").getPath());
        }
    }

    //从相册或相机获取相片
    public void photoOrAlbum(int type) {
        // objects[0] is the inflated dialog view and objects[1] is the dialog itself. Both choices
        // dismiss it after starting their action.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.select_item_dialog, 300, true);
        final View dialogView = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];

        TextView itemOne = dialogView.findViewById(R.id.item_one);
        TextView itemTwo = dialogView.findViewById(R.id.item_two);

        itemOne.setText(getResources().getString(R.string.photo));
        itemTwo.setText(getResources().getString(R.string.album));
        itemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is 2 or 3. The camera uses it as its request code, while the album uses
                // type + 2, giving 4 or 5, so onActivityResult can tell the source and the side
                // apart.
                useCamera(type);
                dialog.dismiss();
            }
        });
        itemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相册并且获取返回值，在onActivityResult方法中处理
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The result carries the picked image Uri, which photoSelect resolves to a path.
                startActivityForResult(intent, type + 2);
                dialog.dismiss();
            }
        });
    }
}
