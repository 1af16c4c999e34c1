/*
 * Drives the step where the user photographs themself holding an ID card and uploads the photo for
 * the current order. Tapping the intro dialog's button starts the permission request. Once it is
 * granted, the user and order ids are read from preferences and the user's state is requested. If
 * that state has a face value, the stored photos are fetched, and an earlier handheld photo is
 * shown or the shoot button is offered. A camera or gallery result is compressed, encoded and
 * uploaded, and the local file is then shown. Presenter callbacks reach the views only through the
 * handler's numbered messages, and the next button moves on only when the image view holds a
 * drawable.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
import com.example.common_lib.entity.res.SupplyOrderRes;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PictureDataPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.PictureDataViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ShootViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

/**
 * description: 持身份证页
 */
@Route(path = "/app/HandIdentityCardActivity")
public class HandIdentityCardActivity extends UIPageActivity implements UploadPicturesViewInf, ShootViewInf, PictureDataViewInf, UserCurrentStateViewInf {
    private ImageView stepImg;
    private LinearLayout nextLayout;
    private RelativeLayout filmIdhandLayout;
    private ImageView filmIdhandImg;
    private Button shootBtn, retakeBtn, nextBtn;

    private UploadPicturesPresenter uploadPicturesPresenter;
    private UserCurrentStatePresenter userCurrentStatePresenter;
    private PictureDataPresenter pictureDataPresenter;

    /**
     * The photo of the latest capture or pick. useCamera sets it before launching the camera, so
     * the result handler, the success display in message 4 and the gallery branch's cleanup all
     * refer to the same file.
     */
    private File fileImg;
    /**
     * Read from preferences in initData. When an entry is missing, the placeholder default strings
     * are kept and sent as they are.
     */
    private String userId, orderId;
    /**
     * The stored handheld photo value returned by the picture query. Only message 1 reads it,
     * passing it to the image loader.
     */
    private String HANDHELD_ID;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * each message below runs on the UI thread. Callbacks post here instead of touching views
     * directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://显示图片，隐藏拍摄按钮，显示下一步
                    // Removing the frame's background resource leaves only the loaded photo
                    // visible in it.
                    filmIdhandLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), HANDHELD_ID, filmIdhandImg);
                    shootBtn.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                    break;
                case 2://显示拍摄按钮，隐藏下一步
                    nextLayout.setVisibility(View.GONE);
                    shootBtn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // obj carries the encoded photo produced in onActivityResult, not a file path.
                    // An empty value means encoding failed, and the user is asked to shoot again.
                    String imgPath = (String) msg.obj;
                    if (TextUtil.noEmpty(imgPath)) {
                        // The photo is uploaded under the HANDHELD_ID type with a fixed file name.
                        // A non-null response comes back through setUploadPicturesData as message
                        // 4.
                        uploadPicturesPresenter.getUploadPicturesData(HandIdentityCardActivity.this, imgPath, userId, orderId, "1.jpg", "HANDHELD_ID", "1");
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                // This is the upload's success path. Unlike case 1, it shows the local file just
                // captured or picked, not the server's copy.
                case 4:
                    shootBtn.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    filmIdhandLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), fileImg, filmIdhandImg);
                    break;
                case 5:
                    // This is posted after the user state shows a face value, and the answer
                    // arrives in setPictureData.
                    pictureDataPresenter.getPictureData(HandIdentityCardActivity.this, userId);
                    break;
            }
        }
    };

    /**
     * Must run before initData, which hides stepImg. The dialog built at the end is what later
     * starts the permission and data flow.
     */
    private void init() {
        stepImg = findViewById(R.id.step_img);
        nextLayout = findViewById(R.id.next_layout);
        filmIdhandLayout = findViewById(R.id.film_id_hand_layout);
        filmIdhandImg = findViewById(R.id.film_id_hand_img);
        shootBtn = findViewById(R.id.shoot_btn);
        shootBtn.setOnClickListener(this);
        retakeBtn = findViewById(R.id.retake_btn);
        retakeBtn.setOnClickListener(this);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initDiaLog();
    }

    private void initData() {
        // Runs only after permissions are granted, or directly on devices below Android 6.0. It
        // relies on getPresenter having created userCurrentStatePresenter.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "userIdNull");
        //获取订单信息
        sharedPreferences = getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE);
        orderId = sharedPreferences.getString("orderId", "orderIdNull");
        String state = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway", "pathway_activity", "");
        // When the stored entry pathway matches this value by TextUtil.strOrStr, the step image is
        // hidden.
        if (TextUtil.strOrStr(state, "UltimatelyActivity_realname")) {
            stepImg.setVisibility(View.GONE);
        }
        // The answer arrives in setUserCurrentStateData, which can chain into the picture query
        // through message 5.
        userCurrentStatePresenter.getUserCurrentStateData(this, userId, orderId);
    }

    private void initDiaLog() {
        // The helper returns a pair: the inflated view at index 0 and the dialog at index 1.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.identification_photo_dialog, 300, false);
        View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView title = view.findViewById(R.id.title);
        TextView sonTitle = view.findViewById(R.id.son_title);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        title.setText("照片只需拍摄头像，无需拍摄手");
        sonTitle.setText("持身份证");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // This button is the only trigger of the permission request, so nothing loads until the
        // user taps it.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                initPermissions();
            }
        });
    }

    private void initPermissions() {
        // On Android 6.0 and above, storage and camera are requested at runtime; below that,
        // initData runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            initData();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanently denied permission opens the app's settings page with
                            // request code 100, and onActivityResult asks again on return. Any
                            // other denial asks again at once, so the request repeats until it is
                            // granted or permanently denied.
                            if (AndPermission.hasAlwaysDeniedPermission(HandIdentityCardActivity.this, permissions)) {
                                //打开手机授权管理
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // These two flags keep the settings screen out of the back stack
                                // and the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(HandIdentityCardActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                initPermissions();
                            }
                        }
                    }).start();
        } else {
            initData();
        }
    }

    /**
     * Resolves a gallery pick's content Uri to a file path through the media store's DATA column.
     * Any exception, for example from a null Uri or cursor, is printed and the empty string is
     * returned. The cursor is closed whenever it was opened.
     */
    private String photoSelect(Intent intent) {
        String img_path = "";
        Cursor cursor = null;
        try {
            Uri selectedImage = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            img_path = cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return img_path;
    }

    /**
     * Description ：打开相机
     */
    private void useCamera() {
        //创建拍照intent
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //指定拍照的照片存储位置: the app's own cache, which other apps can't read; the photos are
        //removed when the page closes
        fileImg = new File(getCacheDir(), "onecamera/" + System.currentTimeMillis() + ".jpg");
        //要保证上面的路径存在，进行一次创建
        fileImg.getParentFile().mkdirs();
        // The authority must match the app's configured FileProvider. The camera app receives this
        // content Uri rather than the raw file path.
        Uri uri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", fileImg);
        //把拍照数据存到我们为这张图片指定好的路径中
        photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The photo is written to fileImg, not returned in the Intent. Request code 1 is handled
        // in onActivityResult.
        startActivityForResult(photoIntent, 1);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        pictureDataPresenter = new PictureDataPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(pictureDataPresenter);
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    /**
     * Description ：相机回调图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera, 2 the gallery, and 100 the return from the settings page.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    //压缩并编码图片，交给handler上传
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    // The upload itself starts from message 3 on the handler.
                    Message.obtain(handler, 3, 0, 0, base64).sendToTarget();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Before fileImg is replaced by the picked image, the previous camera photo
                    // is deleted; a picked image is the user's own and stays.
                    if (fileImg != null && fileImg.getPath().startsWith(getCacheDir().getPath())) {
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    // fileImg now points at the gallery file, so a later successful upload
                    // displays it. The cache check above then keeps it from being deleted on the
                    // next pick.
                    fileImg = new File(photoSelect(data));
                    String base64 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 3, 0, 0, base64).sendToTarget();
                }
                break;
            case 100:
                // Re-runs the permission check after the user returns from settings, whatever the
                // result code.
                initPermissions();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Shoot and retake both start a fresh capture, and each capture gets a new timestamped
            // file.
            case R.id.shoot_btn:
                //调用相机
                useCamera();
                break;
            case R.id.retake_btn:
                //重拍
                //调用相机
                useCamera();
                break;
            case R.id.next_btn:
                //下一步
                if (filmIdhandImg.getDrawable() != null) {
                    //跳转下一页
                    ARouter.getInstance().build("/app/AuthenticationIDActivity").greenChannel().navigation(getContext());
                } else {
                    ToastUtil.showLong(getContext(), "请拍摄手持身份证照片");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_hand_identity_card);
        // init runs after the content view is set, because it looks the views up.
        init();
    }

    /**
     * The page may be recreated while the camera is in front: the photo's file and the ids its
     * upload sends are kept for the result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fileImg", fileImg);
        outState.putString("userId", userId);
        outState.putString("orderId", orderId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores what onSaveInstanceState kept, so a camera result delivered to a recreated page
        // still finds fileImg and the ids.
        super.onRestoreInstanceState(savedInstanceState);
        fileImg = (File) savedInstanceState.getSerializable("fileImg");
        userId = savedInstanceState.getString("userId");
        orderId = savedInstanceState.getString("orderId");
    }

    /**
     * The ID photos taken here are removed once the page is left for good.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the page is recreated for a configuration change, so a photo
        // awaiting its camera result survives. Only a real exit clears the onecamera folder.
        if (isFinishing()) {
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "onecamera").getPath());
        }
    }

    /**
     * Offers the camera or the gallery. A gallery pick returns with request code 2, and a camera
     * capture with code 1.
     */
    public void photoOrAlbum() {
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.select_item_dialog, 300, true);
        View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView photoText = view.findViewById(R.id.item_one);
        TextView albumText = view.findViewById(R.id.item_two);
        photoText.setText(getResources().getString(R.string.photo));
        albumText.setText(getResources().getString(R.string.album));
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                useCamera();
                dialog.dismiss();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setUploadPicturesData(UploadPicturesRes data) {
        // Any non-null response counts as success and triggers message 4. A null response leaves
        // the screen unchanged.
        if (data != null) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean data) {
        if (data != null) {
            //手持身份证照片
            if (TextUtil.noEmpty(data.getHANDHELD_ID())) {
                HANDHELD_ID = data.getHANDHELD_ID();
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean data) {
        // Photos are fetched only when the state carries a non-empty face value. Otherwise no
        // message is sent and the layout is left as it is.
        if (data != null && TextUtil.noEmpty(data.getFace())) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * These result callbacks are left empty on this page.
     */
    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> data) {

    }

    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> data) {

    }

    @Override
    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes data) {

    }

    @Override
    public void setSupplyOrderData(SupplyOrderRes data) {

    }
}
