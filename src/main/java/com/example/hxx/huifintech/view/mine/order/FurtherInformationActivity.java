/*
 * Lets a user add up to six pictures to an order, each taken with the camera or picked from the
 * gallery, and uploads each one with the user and order ids read at start. Tapping a slot opens a
 * choice dialog. The result comes back to onActivityResult with the slot number as request code
 * for the camera, or slot plus 6 for the gallery. There the picture held in fileImg is encoded and
 * posted to the handler as message 1 to 6. The handler starts the upload through the presenter and
 * queues the slot name and file in uploads. setUploadPicturesData then posts message 7 to show the
 * oldest queued picture, and hideLoading posts message 8 to drop it, so every queue change runs on
 * the handler in posting order. The add button reveals the next slot only after the previous one
 * shows a picture, and submit opens the order details page with the same order bundle.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Pair;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.DeleteFileUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Routed by ARouter at this path, and acts as the UploadPicturesViewInf that
 * UploadPicturesPresenter reports to. The launching intent needs an OrderAdapter bundle, which is
 * read in initData and forwarded again on submit.
 */
@Route(path = "/app/FurtherInformationActivity")
public class FurtherInformationActivity extends UIPageActivity implements UploadPicturesViewInf{
    /**
     * The six picture views and the add button. A slot's ImageView holding a drawable is what lets
     * the add button reveal the slot after it.
     */
    private ImageView photoOneImg, photoTwoImg, photoThreeImg, photoFourImg, photoFiveImg, photoSixImg, photoAddImg;
    /**
     * Click targets of the six slots. Each one opens the camera or album choice for its slot
     * number, and its background is cleared once its picture shows.
     */
    private RelativeLayout photoOneLayout, photoTwoLayout, photoThreeLayout, photoFourLayout, photoFiveLayout, photoSixLayout;
    private Button submitBtn;
    /**
     * fileImg is the one current picture. useCamera sets it before the camera opens and an album
     * result sets it to the picked file. It is then read when the result is encoded and when the
     * upload is queued, so a later take replaces it for everything after.
     */
    private File fileImg, fileAlbum;
    /**
     * Assigned only in getPresenter. The handler's cases 1 to 6 call it, so getPresenter must have
     * run before any picture arrives.
     */
    private UploadPicturesPresenter uploadPicturesPresenter;
    /**
     * imgDistinguish names the slot of the picture being sent; it starts empty.
     */
    private String userId, orderId, imgDistinguish = "";
    /**
     * Slot name and picture of each upload sent and not yet ended, oldest first: message 7 shows the
     * oldest one, message 8 drops it when its upload ends.
     */
    private final LinkedList<Pair<String, File>> uploads = new LinkedList<>();
    /**
     * Looks up views by id, so it must run after onCreate has set the layout. Every slot, the add
     * button and submit all send their clicks to onClick.
     */
    private void init() {
        photoOneLayout = (RelativeLayout) findViewById(R.id.photo_one_layout);
        photoTwoLayout = (RelativeLayout) findViewById(R.id.photo_two_layout);
        photoThreeLayout = (RelativeLayout) findViewById(R.id.photo_three_layout);
        photoFourLayout = (RelativeLayout) findViewById(R.id.photo_four_layout);
        photoFiveLayout = (RelativeLayout) findViewById(R.id.photo_five_layout);
        photoSixLayout = (RelativeLayout) findViewById(R.id.photo_six_layout);
        photoOneImg = (ImageView) findViewById(R.id.photo_one_img);
        photoTwoImg = (ImageView) findViewById(R.id.photo_two_img);
        photoThreeImg = (ImageView) findViewById(R.id.photo_three_img);
        photoFourImg = (ImageView) findViewById(R.id.photo_four_img);
        photoFiveImg = (ImageView) findViewById(R.id.photo_five_img);
        photoSixImg = (ImageView) findViewById(R.id.photo_six_img);
        photoAddImg = (ImageView) findViewById(R.id.photo_add_img);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        submitBtn.setOnClickListener(this);
        photoOneLayout.setOnClickListener(this);
        photoTwoLayout.setOnClickListener(this);
        photoThreeLayout.setOnClickListener(this);
        photoFourLayout.setOnClickListener(this);
        photoFiveLayout.setOnClickListener(this);
        photoSixLayout.setOnClickListener(this);
        photoAddImg.setOnClickListener(this);

        // userId and orderId are read before any upload can start, because every upload case in
        // the handler sends them.
        initData();
        initPermissions();
    }
    private void initData(){
        // Falls back to the text userIdNull, which is then sent with uploads unchanged.
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userIdNull");
        // The launching intent must carry the OrderAdapter bundle. If courseOrderId is missing
        // from it, the text orderIdNull is used and sent with uploads.
        orderId = getIntent().getBundleExtra("OrderAdapter").getString("courseOrderId", "orderIdNull");
    }
    private void initPermissions(){
        // Below API 23 permissions come with the install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA")
                    .onGranted(new Action<List<String>>() {
                        // Nothing is needed on grant; the camera and album flows simply go ahead.
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // If the user chose not to be asked again, the app settings screen is
                            // opened with request code 100. onActivityResult answers 100 by asking
                            // again if the permissions were granted there.
                            if (AndPermission.hasAlwaysDeniedPermission(FurtherInformationActivity.this, permissions)) {
                                final Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
                                // of the back stack and the recents list once the user leaves it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // The toast names the refused permissions, turned into text by
                                // PermissionsUtils, so the user knows which ones to tick on the
                                // settings screen.
                                ToastUtil.showLong(FurtherInformationActivity.this,"请勾选"+PermissionsUtils.transformText(permissions)+"权限");
                                startActivityForResult(intent, 100);
                            } else {
                                //某些权限被拒绝
                                initPermissions();
                            }
                        }
                    })
                    .start();
        }
    }
    /**
     * Returns the file path of the picked image, read from the MediaStore DATA column. Returns ""
     * if anything fails, such as a null cursor, no matching row, a missing column or no path in it.
     * The caller then builds new File("") from it.
     */
    private String photoSelect(Intent intent) {
        String img_path="";
        Cursor c = null;
        try {
            Uri selectedImage = intent.getData();
            String[] filePathColums = {MediaStore.Images.Media.DATA};
            //通过内容提供者查询所选图片的路径
            c = getContentResolver().query(selectedImage,filePathColums, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColums[0]);
            img_path= c.getString(columnIndex);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closed in finally, so the cursor is released whether the query worked or threw.
            if (c != null){
                c.close();
            }
        }
        return img_path == null ? "" : img_path;
    }
    /**
     * Points fileImg at a new file under the fourcamera folder on external storage, named by the
     * current time in milliseconds, and has the camera write there. onActivityResult codes 1 to 6
     * later read this same fileImg.
     */
    private void useCamera(int activityResult){
        //创建隐式intent，启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建一个文件，用于保存相机拍摄的图片，位于外部存储根目录下的fourcamera目录
        fileImg = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fourcamera/" + System.currentTimeMillis() + ".jpg");
        //创建父目录
        fileImg.getParentFile().mkdirs();
        //通过FileProvider获取文件的Uri
        Uri imageUri = FileProvider.getUriForFile(this,"com.example.hxx.huifintech.fileprovider",fileImg);
        //给跳转页面授予权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //将输出地址改为该文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The request code equals the slot, 1 to 6, and onActivityResult maps it back to the same
        // handler message. Any other value starts no camera, though fileImg has already been
        // replaced.
        if (activityResult == 1){
            startActivityForResult(intent,1);
        }else if (activityResult == 2){
            startActivityForResult(intent,2);
        }else if (activityResult == 3){
            startActivityForResult(intent,3);
        }else if (activityResult == 4){
            startActivityForResult(intent,4);
        }else if (activityResult == 5){
            startActivityForResult(intent,5);
        }else if (activityResult == 6){
            startActivityForResult(intent,6);
        }
    }
    /**
     * Registers the upload presenter with the base class's list, which is returned with the upload
     * presenter appended.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        // Called for its effect on basePresenterList, which this method then extends and returns.
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        return basePresenterList;
    }
    /**
     * Runs every upload step on one thread in posting order. Messages 1 to 6 start an upload for
     * slot 1 to 6 with msg.obj as the encoded picture, 7 shows the oldest queued picture and 8
     * drops it. uploads is changed only here, one message at a time.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Set before the upload starts and kept with it in uploads, so message 7 can
                    // later find the slot this picture belongs to.
                    imgDistinguish = "oneImg";
                    String imgCode0 = (String) msg.obj;
                    // An empty encoding starts no upload and adds nothing to uploads, so the queue
                    // holds exactly one entry per request actually sent.
                    if (TextUtil.noEmpty(imgCode0)){
                        // The file name and the last argument follow the slot number: slot 1 sends
                        // 1.jpg and 1, slot 4 sends 4.jpg and 4. Every slot sends the same
                        // XIEYI_FACADE type.
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode0,userId,orderId,"1.jpg","XIEYI_FACADE","1");
                        // Queued after the call, yet still before any message 7 or 8 the call
                        // leads to. Those are posted to this handler and wait until this message
                        // has finished.
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                // Cases 2 to 6 repeat case 1 for their own slot name, file name N.jpg and index N.
                case 2:
                    imgDistinguish = "twoImg";
                    String imgCode1 = (String) msg.obj;
                    if (TextUtil.noEmpty(imgCode1)){
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode1,userId,orderId,"2.jpg","XIEYI_FACADE","2");
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                case 3:
                    imgDistinguish = "threeImg";
                    String imgCode2 = (String) msg.obj;
                    if (TextUtil.noEmpty(imgCode2)){
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode2,userId,orderId,"3.jpg","XIEYI_FACADE","3");
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                case 4:
                    imgDistinguish = "fourImg";
                    String imgCode3 = (String) msg.obj;
                    if (TextUtil.noEmpty(imgCode3)){
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode3,userId,orderId,"4.jpg","XIEYI_FACADE","4");
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                case 5:
                    imgDistinguish = "fiveImg";
                    String imgCode4 = (String) msg.obj;
                    if (TextUtil.noEmpty(imgCode4)){
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode4,userId,orderId,"5.jpg","XIEYI_FACADE","5");
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                case 6:
                    imgDistinguish = "sixImg";
                    String imgCode5 = (String) msg.obj;
                    if (TextUtil.noEmpty(imgCode5)){
                        uploadPicturesPresenter.getUploadPicturesData(FurtherInformationActivity.this ,imgCode5,userId,orderId,"6.jpg","XIEYI_FACADE","6");
                        uploads.add(new Pair<>(imgDistinguish, fileImg));
                    }else {
                        ToastUtil.showShort(getContext(),"编码失败，请重新拍摄");
                    }
                    break;
                // Sent by setUploadPicturesData after a non-null upload result. Uploads end in the
                // order they are sent, so the slot and picture are those of the oldest upload in
                // uploads, whatever slot was started since.
                case 7:
                    // peek leaves the entry in place; message 8 for the same upload, posted later
                    // by hideLoading, removes it.
                    Pair<String, File> upload = uploads.peek();
                    switch (upload.first){
                        case "oneImg":
                            // Resource id 0 removes the slot layout's background, leaving just the
                            // shown picture.
                            photoOneLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoOneImg);
                            // Only slot one touches the submit button, so a shown picture in slot
                            // one is what lets the user move on; the other slots never change it.
                            if (photoOneImg.getResources() != null){
                                submitBtn.setEnabled(true);
                                submitBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_click_shape));
                            }
                            break;
                        case "twoImg":
                            photoTwoLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoTwoImg);
                            break;
                        case "threeImg":
                            photoThreeLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoThreeImg);
                            break;
                        case "fourImg":
                            photoFourLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoFourImg);
                            break;
                        case "fiveImg":
                            photoFiveLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoFiveImg);
                            break;
                        case "sixImg":
                            photoSixLayout.setBackgroundResource(0);
                            ImageUtils.showImage(getContext(),upload.second,photoSixImg);
                            break;
                        default:
                            ToastUtil.showShort(getContext(),"照片显示失败，请重新拍摄");
                            break;
                    }
                    break;
                // Posted by hideLoading. setUploadPicturesData posts 7 first, so case 7 sees this
                // upload's entry before it is removed here. An upload with a null result posts
                // only 8, so its entry is dropped and its picture never shown.
                case 8:
                    uploads.poll();
                    break;
            }
        }
    };
    /**
     * Turns each returned picture into the string the handler uploads, then posts it as message 1
     * to 6 for its slot. A cancelled camera or album result posts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //判断拍照是否成功，RESULT_OK是系统定义的值
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT set, the camera's data intent may be null, so only
                    // resultCode is checked. fileImg still names the file useCamera handed to the
                    // camera, and it is passed through zoomImage and imageConversion.
                    String orcImg1 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    // Posting rather than uploading here keeps every upload start and queue change
                    // on the handler. Camera code 1 becomes message 1 for slot one.
                    Message.obtain(handler, 1,0,0, orcImg1).sendToTarget();
                }
                break;
            case 2:
                // Cases 2 to 6 match case 1 for slots 2 to 6.
                if (resultCode == RESULT_OK) {
                    String orcImg2 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 2,0,0, orcImg2).sendToTarget();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    String orcImg3 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 3,0,0, orcImg3).sendToTarget();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String orcImg4 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 4,0,0, orcImg4).sendToTarget();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    String orcImg5 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 5,0,0, orcImg5).sendToTarget();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    String orcImg6 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 6,0,0, orcImg6).sendToTarget();
                }
                break;
            case 7:
                // Album results also need data, because the picked image's Uri is carried in it.
                if (resultCode == RESULT_OK && data != null){
                    // The app's own camera file fileImg pointed to before is deleted before fileImg is
                    // pointed at the picked image; an earlier pick is the user's picture and stays.
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    // From here on fileImg names the picked file, and message 1 will queue that
                    // file with slot one's upload.
                    fileImg = new File(photoSelect(data));
                    String orcImg7 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    // Album code 7 maps to message 1, so a pick for slot one uploads exactly like
                    // a photo taken for it.
                    Message.obtain(handler, 1,0,0, orcImg7).sendToTarget();
                }
                break;
            case 8:
                if (resultCode == RESULT_OK && data != null){
                    // Codes 8 to 12 repeat code 7 for slots 2 to 6, each posting message code
                    // minus 6; for example, code 10 posts message 4.
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    fileImg = new File(photoSelect(data));
                    String orcImg8 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 2,0,0, orcImg8).sendToTarget();
                }
                break;
            case 9:
                if (resultCode == RESULT_OK && data != null){
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    fileImg = new File(photoSelect(data));
                    String orcImg9 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 3,0,0, orcImg9).sendToTarget();
                }
                break;
            case 10:
                if (resultCode == RESULT_OK && data != null){
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    fileImg = new File(photoSelect(data));
                    String orcImg10 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 4,0,0, orcImg10).sendToTarget();
                }
                break;
            case 11:
                if (resultCode == RESULT_OK && data != null){
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    fileImg = new File(photoSelect(data));
                    String orcImg11 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 5,0,0, orcImg11).sendToTarget();
                }
                break;
            case 12:
                if (resultCode == RESULT_OK && data != null){
                    if (fileImg != null && fileImg.getPath().contains("/fourcamera/")){
                        DeleteFileUtil.deleteDirectory(fileImg.getAbsolutePath());
                    }
                    fileImg = new File(photoSelect(data));
                    String orcImg12 = ImageUtils.imageConversion(ImageUtils.zoomImage(fileImg));
                    Message.obtain(handler, 6,0,0, orcImg12).sendToTarget();
                }
                break;
            case 100:
                // Coming back from the app settings screen, the permissions are requested again
                // only if they were granted there, so a refusal does not reopen settings.
                if (AndPermission.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA")) {
                    initPermissions();
                }
                break;
        }
    }
    /**
     * Each upload ends with one call here, answered or failed, after its message 7.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // Posting 8 instead of polling here keeps the queue change on the handler, behind any
        // message 7 already posted for this upload.
        handler.sendEmptyMessage(8);
    }
    @Override
    public void setUploadPicturesData(UploadPicturesRes result) {
        // A null result posts no message 7, so the slot stays unchanged while message 8 still
        // drops its queued entry.
        if (result != null){
            handler.sendEmptyMessage(7);
        }
    }
    @Override
    public void onClick(View v) {
        // Each slot click opens the camera or album choice with the slot number, 1 to 6, which
        // later becomes its request code and handler message.
        switch (v.getId()){
            case R.id.photo_one_layout:
                photoOrAlbum(1);
                break;
            case R.id.photo_two_layout:
                photoOrAlbum(2);
                break;
            case R.id.photo_three_layout:
                photoOrAlbum(3);
                break;
            case R.id.photo_four_layout:
                photoOrAlbum(4);
                break;
            case R.id.photo_five_layout:
                photoOrAlbum(5);
                break;
            case R.id.photo_six_layout:
                photoOrAlbum(6);
                break;
            case R.id.photo_add_img:
                // The add button's own layout params are edited in place. Each branch removes the
                // rules the previous branch added, so only the latest position stays.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoAddImg.getLayoutParams();
                // Branches are tried in slot order and the first match wins. Slot one is revealed
                // with no condition; each later slot needs to be hidden and its previous slot's
                // picture to be shown.
                if (photoOneLayout.getVisibility() == View.GONE){
                    photoOneLayout.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }else if (photoTwoLayout.getVisibility() == View.GONE && photoOneImg.getDrawable() != null){
                    photoTwoLayout.setVisibility(View.VISIBLE);
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }else if (photoThreeLayout.getVisibility() == View.GONE && photoTwoImg.getDrawable() != null){
                    photoThreeLayout.setVisibility(View.VISIBLE);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.BELOW,R.id.photo_one_layout);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The 20dp top margin is converted to pixels for this device and set once at
                    // slot three. The later rows keep it, since no branch resets it.
                    layoutParams.topMargin = DPorPXorSPUtil.dip2px(getContext(),20);
                }else if (photoFourLayout.getVisibility() == View.GONE && photoThreeImg.getDrawable() != null){
                    photoFourLayout.setVisibility(View.VISIBLE);
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.BELOW,R.id.photo_one_layout);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }else if (photoFiveLayout.getVisibility() == View.GONE && photoFourImg.getDrawable() != null){
                    photoFiveLayout.setVisibility(View.VISIBLE);
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.BELOW,R.id.photo_one_layout);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }else if (photoSixLayout.getVisibility() == View.GONE && photoFiveImg.getDrawable() != null){
                    // With slot six revealed there is nothing left to add, so the add button's
                    // rules are cleared and the button itself is hidden.
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    photoAddImg.setVisibility(View.GONE);
                    photoSixLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit_btn:
                // Forwards the same OrderAdapter bundle along with a true
                // FurtherInformationActivity flag. greenChannel makes ARouter skip its
                // interceptors for this jump.
                ARouter.getInstance().build("/app/OrderDetailsActivity").withBoolean("FurtherInformationActivity",true)
                        .withBundle("OrderAdapter",getIntent().getBundleExtra("OrderAdapter")).greenChannel().navigation(getContext());
                break;
        }
        // The base class also receives every click, after the handling above.
        super.onClick(v);
    }
    /**
     * The page name and layout are set before init, whose findViewById lookups need the layout in
     * place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.further_information));
        setContentViewItem(R.layout.activity_further_information);
        init();
    }
    /**
     * Offers camera or album for one slot. The camera uses request code activityResult, and the
     * album uses 6 plus it; slot 3 gives 3 or 9, and onActivityResult turns both back into handler
     * message 3.
     */
    public void photoOrAlbum(final int activityResult){
        //获取对话框视图、对话框、控件
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.select_item_dialog, 300,true);
        View dialogView = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];

        TextView itemOne = (TextView) dialogView.findViewById(R.id.item_one);
        TextView itemTwo = (TextView) dialogView.findViewById(R.id.item_two);
        itemOne.setText(getResources().getString(R.string.photo));
        itemTwo.setText(getResources().getString(R.string.album));

        //相机
        itemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // useCamera points fileImg at the new camera file before the dialog closes.
                useCamera(activityResult);
                dialog.dismiss();
            }
        });
        //相册
        itemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                //将URI和Type一块进行封装
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                // For slot 5 this is 11, which onActivityResult answers by posting message 5.
                startActivityForResult(intent,6 + activityResult);
                dialog.dismiss();
            }
        });
    }
}
