/*
 * Runs the identity-photo step: it shows ID photos already on the server, lets the user retake
 * them with the camera, uploads each new photo and reads the card text, then routes to the next
 * page. The flow starts in onCreate, which calls init, then initPermissions; once permissions are
 * granted, initData asks the server for stored pictures, and setPictureData fills the views.
 * Camera results come back in onActivityResult, are scaled and encoded, and are uploaded through
 * messageHandler. Upload and recognition callbacks post numbered messages back to that handler,
 * which does all the view and network follow-up. The recognised name, ID number and valid date are
 * fields shared between the recognition callbacks and the routing step.
 */
package com.example.hxx.huifintech.view.period.perfect.center;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.ClickableLinerLayout;
import com.example.common_lib.core.util.DeleteFileUtil;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.GetPictureRes;
import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.common_lib.entity.res.IdentifyWordsFrontRes;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
import com.example.common_lib.entity.res.SupplyOrderRes;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PictureDataPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.ShootPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UploadPicturesPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.PictureDataViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ShootViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Page reached through the router path above; it serves as the view for the upload, shoot and
 * picture-data presenters, which call back into the set* methods below.
 */
@Route(path = "/app/PersonalPhotoActivity")
public class PersonalPhotoActivity extends UIPageActivity implements
        UploadPicturesViewInf, ShootViewInf, PictureDataViewInf {
    private TextView pageHint;
    private TextView holdingIdentityCardTxt;
    private TextView holdingIdentityCardFrontTxt;
    private TextView holdingIdentityCardReverseTxt;
    private LinearLayout agencyAgreementTotalLayout;
    private LinearLayout attention;
    private RelativeLayout holdingIdentityCardLayout;
    private ImageView holdingIdentityCardImg;
    private RelativeLayout holdingIdentityCardFrontLayout;
    private ImageView holdingIdentityCardFrontImg;
    private RelativeLayout holdingIdentityCardReverseLayout;
    private ImageView holdingIdentityCardReverseImg;
    private LinearLayout dataDatumHint;
    private ImageView stepImg;
    private LinearLayout threeStepsTaken;
    private Button confirm;
    private Button nextShoot;
    /**
     * Target files for the three camera captures (hand-held ID, front, back). Each is replaced by
     * a new timestamped file on every capture and read back in onActivityResult by request codes
     * 1, 2 and 3.
     */
    private File oneFile;
    private File twoFile;
    private File threeFile;
    /**
     * Target file of the latest agreement-image capture; onActivityResult request code 4 reads it.
     */
    private File fileRFE;
    private ImageView imageViewRFE;
    /**
     * Encoded strings made by ImageUtils.imageConversion from the scaled capture; the handler
     * uploads them and sends twoString and threeString for front and back recognition.
     */
    private String oneString;
    private String twoString;
    private String threeString;
    private String stringRFE;
    private String userId;
    private String orderId;
    /**
     * Set from intent extras in initData; they pick the page mode used by initData, by handler
     * case 2 and by the confirm click.
     */
    private boolean realNameActivityBoolean;
    private boolean orderActivityBoolean;
    /**
     * Image URLs returned by setPictureData for pictures already on the server; handler cases 6, 7
     * and 8 load them into the views.
     */
    private String HANDHELD_ID;
    private String IDCARD_FACADE;
    private String IDACRD_REVERSE;
    private String XIEYI_FACADE;
    private UploadPicturesPresenter uploadPicturesPresenter;
    private ShootPresenter shootPresenter;
    private PictureDataPresenter pictureDataPresenter;
    /**
     * Bitmaps fetched from the server URLs; cases 7 and 8 encode directTwoBitmap and
     * directThreeBitmap for recognition when the normal_process extra is set.
     */
    private Bitmap directOneBitmap;
    private Bitmap directTwoBitmap;
    private Bitmap directThreeBitmap;
    /**
     * Filled by the recognition callbacks and passed on by handler case 2 only when non-empty.
     */
    private String name;
    private String idCardNum;
    private String validDate;
    /**
     * Label of the most recently started upload; setUploadPicturesData switches on it to decide
     * what follows, so a response is read as belonging to whichever upload set it last.
     */
    private String fileName = null;
    /**
     * 个委托协议影像资料列表
     */
    private List<ImageView> listImageView;
    /**
     * 当前拍摄的委托协议影像资料序号
     */
    private int photoRFECount = 0;
    /**
     * 页面内容布局
     */
    private ClickableLinerLayout pageContentLayout;

    /**
     * Creates the three presenters and adds them to the base class's basePresenterList after super
     * has run, so the base page manages them along with any presenters it adds itself.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        uploadPicturesPresenter = new UploadPicturesPresenter();
        shootPresenter = new ShootPresenter();
        pictureDataPresenter = new PictureDataPresenter();
        basePresenterList.add(uploadPicturesPresenter);
        basePresenterList.add(shootPresenter);
        basePresenterList.add(pictureDataPresenter);
        return basePresenterList;
    }

    /**
     * The content view must be set before init, since init looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_personal_photo);
        init();
    }

    /**
     * The page may be recreated while the camera is in front: the ID photos' files are kept for
     * the result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("oneFile", oneFile);
        outState.putSerializable("twoFile", twoFile);
        outState.putSerializable("threeFile", threeFile);
    }

    /**
     * Restores the capture targets saved above, so onActivityResult can still find the file the
     * camera wrote after the page was recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        oneFile = (File) savedInstanceState.getSerializable("oneFile");
        twoFile = (File) savedInstanceState.getSerializable("twoFile");
        threeFile = (File) savedInstanceState.getSerializable("threeFile");
    }

    /**
     * The ID photos taken here are removed once the page is left for good.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs when the page is recreated, for example on rotation; deleting only
        // when finishing keeps the files that a pending camera result still needs.
        if (isFinishing()) {
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "onecamera").getPath());
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "twocamera").getPath());
            DeleteFileUtil.deleteDirectory(new File(getCacheDir(), "threecamera").getPath());
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Looks up the views and registers this activity as their click listener; clicks reach
        // onClick below.
        pageHint = findViewById(R.id.page_hint);
        holdingIdentityCardTxt = findViewById(R.id.holding_identity_card_txt);
        holdingIdentityCardFrontTxt = findViewById(R.id.holding_identity_card_front_txt);
        holdingIdentityCardReverseTxt = findViewById(R.id.holding_identity_card_reverse_txt);
        agencyAgreementTotalLayout = findViewById(R.id.agency_agreement_total_layout);
        attention = findViewById(R.id.attention);
        attention.setOnClickListener(this);
        holdingIdentityCardLayout = findViewById(R.id.holding_identity_card_layout);
        holdingIdentityCardLayout.setOnClickListener(this);
        holdingIdentityCardImg = findViewById(R.id.holding_identity_card_img);
        holdingIdentityCardFrontLayout = findViewById(R.id.holding_identity_card_front_layout);
        holdingIdentityCardFrontLayout.setOnClickListener(this);
        holdingIdentityCardFrontImg = findViewById(R.id.holding_identity_card_front_img);
        holdingIdentityCardReverseLayout = findViewById(R.id.holding_identity_card_reverse_layout);
        holdingIdentityCardReverseLayout.setOnClickListener(this);
        holdingIdentityCardReverseImg = findViewById(R.id.holding_identity_card_reverse_img);
        dataDatumHint = findViewById(R.id.data_datum_hint);
        stepImg = findViewById(R.id.step_img);
        threeStepsTaken = findViewById(R.id.three_steps_taken);
        confirm = findViewById(R.id.confirm);
        nextShoot = findViewById(R.id.next_shoot);
        pageContentLayout = findViewById(R.id.page_content);

        confirm.setOnClickListener(this);
        nextShoot.setOnClickListener(this);

        // Runs last because the permission path can lead straight to initData, which changes the
        // views found above.
        initPermissions();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing values fall back to the literal defaults given here, and those defaults are then
        // sent to the presenters as they are.
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userIdNull");
        orderId = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE).getString("orderId", "orderIdNull");
        realNameActivityBoolean = getIntent().getBooleanExtra("RealNameActivity", false);
        orderActivityBoolean = getIntent().getBooleanExtra("orderActivity", false);
        // The same stored pathway is read again in handler case 2 and in the confirm click, so all
        // three places choose the same mode.
        String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(PersonalPhotoActivity.this, "intoa_pathway", "pathway_activity", "");

        // Only the first matching mode applies. Real-name mode makes the page view-only: the hints
        // are hidden, the children of the content layout stop taking clicks and the submit button
        // is hidden. Order mode and the realname pathway only hide the step image, and order mode
        // relabels the next button as submit.
        if (realNameActivityBoolean) {
            pageHint.setVisibility(View.GONE);
            holdingIdentityCardTxt.setVisibility(View.GONE);
            holdingIdentityCardFrontTxt.setVisibility(View.GONE);
            holdingIdentityCardReverseTxt.setVisibility(View.GONE);
            pageContentLayout.setChildClickable(false);
            stepImg.setVisibility(View.GONE);
            nextShoot.setText(getString(R.string.submit));
            nextShoot.setVisibility(View.GONE);
        } else if (orderActivityBoolean) {
            stepImg.setVisibility(View.GONE);
            nextShoot.setText(getString(R.string.submit));
        } else if (TextUtil.strOrStr(pathway, "UltimatelyActivity_realname")) {
            stepImg.setVisibility(View.GONE);
        }

        // Asks for the user's stored pictures; the answer comes back in setPictureData.
        pictureDataPresenter.getPictureData(PersonalPhotoActivity.this, userId);
    }

    /**
     * 权限初始化
     */
    private void initPermissions() {
        // Runtime permissions exist only from Android M; on older versions they are granted at
        // install, so initData runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .onGranted(new Action<List<String>>() {
                        // Storage and camera access are both needed before any picture is loaded
                        // or taken, so data loading starts only here.
                        @Override
                        public void onAction(List<String> permissions) {
                            // Storage permission are allowed.
                            initData();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        // If the user ticked never ask again, the app's system settings page is
                        // opened with a toast naming the missing permissions; otherwise the
                        // request is simply repeated, so the page keeps asking until access is
                        // granted.
                        @Override
                        public void onAction(List<String> permissions) {
                            // Storage permission are not allowed.

                            if (AndPermission.hasAlwaysDeniedPermission(PersonalPhotoActivity.this, permissions)) {
                                // 这些权限被永远拒绝，请打开设置页面手动授权。
                                Intent intent = new Intent();
                                // Opens this app's details page in system settings, built from the
                                // package URI.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(PersonalPhotoActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                // Request code 100 makes onActivityResult run initPermissions
                                // again when the user comes back from settings.
                                startActivityForResult(intent, 100);

                            } else {
                                // 弹窗提示用户，并再次请求权限。
                                initPermissions();
                            }
                        }
                    })
                    .start();
        } else {
            initData();
        }
    }

    /**
     * 手持身份证
     */
    private void oneUseCamera() {
        // Starts the camera for the hand-held ID photo and asks it to write straight into oneFile.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        oneFile = new File(getCacheDir(), "onecamera/" + System.currentTimeMillis() + ".jpg");
        // Makes sure the directory exists so the camera app can write the file. The timestamp
        // gives every capture a new file name. The ID photos go to the app's own cache, which
        // other apps can't read, and are removed when the page closes.
        oneFile.getParentFile().mkdirs();
        // The FileProvider content URI lets the camera app write to a private cache file; the
        // authority must match a provider declared by the app.
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", oneFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 leads to case 1 in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 背面照
     */
    private void threeUseCamera() {
        // Same steps as oneUseCamera for the back of the card: the file goes under threecamera and
        // the request code is 3.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        threeFile = new File(getCacheDir(), "threecamera/" + System.currentTimeMillis() + ".jpg");
        threeFile.getParentFile().mkdirs();
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", threeFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 3);
    }

    /**
     * 正面照
     */
    private void twoUseCamera() {
        // Same steps for the front of the card: the file goes under twocamera and the request code
        // is 2.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        twoFile = new File(getCacheDir(), "twocamera/" + System.currentTimeMillis() + ".jpg");
        twoFile.getParentFile().mkdirs();
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", twoFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 2);
    }

    /**
     * 影像资料
     *
     * @param photoRFECount 第几张影像资料
     */
    private void useCamera(int photoRFECount) {
        // Captures the agreement image with the given 1-based position into a timestamped file
        // under external storage.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileRFE = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/fourcamera/" + System.currentTimeMillis() + ".jpg");
        fileRFE.getParentFile().mkdirs();
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", fileRFE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The position is stored before the camera starts, because onActivityResult uses it to
        // pick the ImageView to update; zero there means no agreement capture is pending.
        this.photoRFECount = photoRFECount;
        startActivityForResult(intent, 4);
    }

    /**
     * Every follow-up step goes through this handler by message code: 15 to 18 upload, 3 and 4
     * recognise, 6 to 9 show server images, 2 routes onward, 10 finishes, and the rest show
     * toasts. Created without a looper argument during construction, it runs its work on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                // Codes 15, 16 and 17 upload the three ID photos. fileName is set first so
                // setUploadPicturesData knows which one answered; the last argument is the image's
                // position, always 1 for these.
                case 15:
                    fileName = "1.jpg";
                    uploadPicturesPresenter.getUploadPicturesData(PersonalPhotoActivity.this, oneString, userId, orderId, fileName, "HANDHELD_ID", "1");
                    break;
                case 16:
                    fileName = "2.jpg";
                    uploadPicturesPresenter.getUploadPicturesData(PersonalPhotoActivity.this, twoString, userId, orderId, fileName, "IDCARD_FACADE", "1");
                    break;
                case 17:
                    fileName = "3.jpg";
                    uploadPicturesPresenter.getUploadPicturesData(PersonalPhotoActivity.this, threeString, userId, orderId, fileName, "IDACRD_REVERSE", "1");
                    break;
                // The agreement upload carries the capture position from arg1, for example 2 for
                // the second image, instead of a fixed 1.
                case 18:
                    fileName = "4.jpg";
                    int photoRFECount = msg.arg1;
                    uploadPicturesPresenter.getUploadPicturesData(PersonalPhotoActivity.this, stringRFE, userId, orderId, fileName, "XIEYI_FACADE", photoRFECount + "");
                    break;
                // Sent once the front photo has uploaded; recognition uses the same encoded string
                // that was uploaded, and its answer arrives in setIdentifyWordsFrontData.
                case 3:
                    if (TextUtil.noEmpty(twoString)) {
                        shootPresenter.getIdentifyWordsFrontData(PersonalPhotoActivity.this, twoString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                // Sent once the back photo has uploaded; its answer arrives in
                // setIdentifyWordsBackData.
                case 4:
                    if (TextUtil.noEmpty(threeString)) {
                        shootPresenter.getIdentifyWordsBackData(PersonalPhotoActivity.this, threeString);
                    } else {
                        ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                    }
                    break;
                // Codes 13, 19, 12, 20 and 14 only show centred toasts.
                case 13:
                    ToastUtil.showShort(getContext(), R.string.succeed_upload_photos, Gravity.CENTER, 0, 0);
                    break;
                case 19:
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_succeed, Gravity.CENTER, 0, 0);
                    break;
                case 12:
                    ToastUtil.showShort(getContext(), R.string.ID_front_identification_failure, Gravity.CENTER, 0, 0);
                    break;
                case 20:
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_succeed, Gravity.CENTER, 0, 0);
                    break;
                case 14:
                    ToastUtil.showShort(getContext(), R.string.ID_back_identification_failure, Gravity.CENTER, 0, 0);
                    break;
                // Sent by the next/submit button after all three photos are present. Real-name
                // mode closes the page; order mode submits the supply order, whose callback posts
                // code 10; the other two paths open the identity page with the recognised fields.
                case 2:
                    String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(PersonalPhotoActivity.this, "intoa_pathway", "pathway_activity", "");

                    if (realNameActivityBoolean) {
                        finish();
                    } else if (orderActivityBoolean) {
                        // Uses the order id from the intent here, not the one read from
                        // preferences in initData.
                        String orderIdData = getIntent().getStringExtra("orderId");
                        shootPresenter.getSupplyOrderData(PersonalPhotoActivity.this, orderIdData);
                    } else if (TextUtil.strOrStr(pathway, "UltimatelyActivity_realname")) {
                        // Only non-empty recognised values are put in, so the next page can tell a
                        // missing field from an empty one.
                        bundle = new Bundle();
                        if (TextUtil.noEmpty(name)) {
                            bundle.putString("name", name);
                        }
                        if (TextUtil.noEmpty(idCardNum)) {
                            bundle.putString("idCardNum", idCardNum);
                        }
                        if (TextUtil.noEmpty(validDate)) {
                            bundle.putString("validDate", validDate);
                        }
                        // The two routes differ only in the bundle key, which tells the identity
                        // page which path it came from; greenChannel skips the router's
                        // interceptors.
                        ARouter.getInstance()
                                .build("/app/IdentityInformationActivity")
                                .withBundle("UltimatelyActivity", bundle)
                                .greenChannel()
                                .navigation(getContext());
                    } else {
                        bundle = new Bundle();
                        if (TextUtil.noEmpty(name)) {
                            bundle.putString("name", name);
                        }
                        if (TextUtil.noEmpty(idCardNum)) {
                            bundle.putString("idCardNum", idCardNum);
                        }
                        if (TextUtil.noEmpty(validDate)) {
                            bundle.putString("validDate", validDate);
                        }
                        ARouter.getInstance()
                                .build("/app/IdentityInformationActivity")
                                .withBundle("PersonalPhotoActivity", bundle)
                                .greenChannel()
                                .navigation(getContext());
                    }

                    break;
                // Posted by setSupplyOrderData after a non-null answer.
                case 10:
                    finish();
                    break;
                // Codes 6, 7 and 8 clear the placeholder background and show the server image;
                // this also gives the ImageView a drawable, which the next-button check counts as
                // present.
                case 6:
                    holdingIdentityCardLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), HANDHELD_ID, holdingIdentityCardImg);
                    break;
                case 7:
                    holdingIdentityCardFrontLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), IDCARD_FACADE, holdingIdentityCardFrontImg);
                    // With the normal_process extra, the stored front image is encoded again and
                    // sent for recognition, so name and ID number are filled without a new
                    // capture.
                    boolean normal_process = getIntent().getBooleanExtra("normal_process", false);
                    String img_base64;
                    if (normal_process) {
                        img_base64 = ImageUtils.imageConversion(directTwoBitmap);
                        if (TextUtil.noEmpty(img_base64)) {
                            shootPresenter.getIdentifyWordsFrontData(PersonalPhotoActivity.this, img_base64);
                        } else {
                            ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                        }
                    }
                    break;
                case 8:
                    holdingIdentityCardReverseLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), IDACRD_REVERSE, holdingIdentityCardReverseImg);
                    boolean normalProcessBack = getIntent().getBooleanExtra("normal_process", false);
                    String img_base64_extra;
                    if (normalProcessBack) {
                        img_base64_extra = ImageUtils.imageConversion(directThreeBitmap);
                        if (TextUtil.noEmpty(img_base64_extra)) {
                            shootPresenter.getIdentifyWordsBackData(PersonalPhotoActivity.this, img_base64_extra);
                        } else {
                            ToastUtil.showShort(getContext(), "编码失败，请重新拍摄");
                        }
                    }
                    break;
                // Adds one agreement image and its caption to the agreement layout for each server
                // URL; arg1 is its 1-based position.
                case 9:
                    imageViewRFE = new ImageView(getContext());
                    // Fixed size and margin in pixels, not dp.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(380, 250);
                    linearParams.setMargins(0, 40, 0, 0);
                    imageViewRFE.setLayoutParams(linearParams);
                    agencyAgreementTotalLayout.addView(imageViewRFE);

                    ImageUtils.showImage(getContext(), (String) msg.obj, imageViewRFE);

                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams linearParamsTextView = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParamsTextView.setMargins(0, 20, 0, 0);
                    textView.setLayoutParams(linearParamsTextView);
                    textView.setTextColor(getResources().getColor(R.color.extrude_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText(getString(R.string.agency_agreement_txt));
                    agencyAgreementTotalLayout.addView(textView);

                    // Views are added in position order, so the view at index arg1 - 1 is the one
                    // for that position; onActivityResult depends on this.
                    listImageView.add(imageViewRFE);

                    // Copied into a local so the click listener keeps this view's position;
                    // tapping the image retakes that agreement image.
                    int photoIndex = msg.arg1;
                    imageViewRFE.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            useCamera(photoIndex);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Request codes 1 to 3 are ID photos, 4 is an agreement image and 100 is the return from
     * settings. A result other than RESULT_OK leaves the views and strings unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The capture is scaled first and the scaled bitmap is what gets encoded,
                    // while the view shows the full file.
                    bitmap = ImageUtils.zoomImage(oneFile);
                    holdingIdentityCardLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), oneFile, holdingIdentityCardImg);
                    oneString = ImageUtils.imageConversion(bitmap);
                    // The upload itself runs from the handler, after the preview has been set.
                    messageHandler.sendEmptyMessage(15);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    bitmap = ImageUtils.zoomImage(twoFile);
                    holdingIdentityCardFrontLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), twoFile, holdingIdentityCardFrontImg);
                    twoString = ImageUtils.imageConversion(bitmap);
                    messageHandler.sendEmptyMessage(16);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    bitmap = ImageUtils.zoomImage(threeFile);
                    holdingIdentityCardReverseLayout.setBackgroundResource(0);
                    ImageUtils.showImage(getContext(), threeFile, holdingIdentityCardReverseImg);
                    threeString = ImageUtils.imageConversion(bitmap);
                    messageHandler.sendEmptyMessage(17);
                }
                break;
            case 4:
                // A zero position means useCamera did not start this capture, so the result is
                // ignored.
                if (photoRFECount != 0) {
                    if (resultCode == RESULT_OK) {
                        bitmap = ImageUtils.zoomImage(fileRFE);
                        // Positions start at 1, so position 1 updates listImageView index 0.
                        ImageUtils.showImage(getContext(), fileRFE, listImageView.get(photoRFECount - 1));
                        stringRFE = ImageUtils.imageConversion(bitmap);

                        Message message = Message.obtain();
                        message.arg1 = photoRFECount;
                        message.what = 18;
                        messageHandler.sendMessage(message);
                    }
                }
                break;
            // Back from the settings page opened on permanent denial; the permissions are checked
            // again.
            case 100:
                initPermissions();
                break;
        }
    }

    /**
     * attention and confirm switch between the step view and the datum hint; the three card
     * layouts start their captures; next_shoot moves on.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        String pathway;
        switch (view.getId()) {
            case R.id.attention:
                stepImg.setVisibility(View.GONE);
                threeStepsTaken.setVisibility(View.GONE);
                dataDatumHint.setVisibility(View.VISIBLE);
                attention.setVisibility(View.GONE);
                break;
            // Restores the step view; the step image shows again only in the default mode with no
            // realname pathway, matching initData.
            case R.id.confirm:
                pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(PersonalPhotoActivity.this, "intoa_pathway", "pathway_activity", "");
                if (realNameActivityBoolean) {
                    stepImg.setVisibility(View.GONE);
                } else if (orderActivityBoolean) {
                    stepImg.setVisibility(View.GONE);
                } else {
                    if (TextUtil.strOrStr(pathway, "UltimatelyActivity_realname")) {
                        stepImg.setVisibility(View.GONE);
                    } else {
                        stepImg.setVisibility(View.VISIBLE);
                    }
                }
                threeStepsTaken.setVisibility(View.VISIBLE);
                dataDatumHint.setVisibility(View.GONE);
                attention.setVisibility(View.VISIBLE);
                break;
            case R.id.holding_identity_card_layout:
                oneUseCamera();
                break;
            case R.id.holding_identity_card_front_layout:
                twoUseCamera();
                break;
            case R.id.holding_identity_card_reverse_layout:
                threeUseCamera();
                break;
            case R.id.next_shoot:
                // Each of the three card views must have a drawable, either loaded from the server
                // or set from a capture, before the page can move on.
                if (holdingIdentityCardImg.getDrawable() == null || holdingIdentityCardReverseImg.getDrawable() == null
                        || holdingIdentityCardFrontImg.getDrawable() == null) {
                    ToastUtil.showShort(getContext(), R.string.please_upload_all_pictures, Gravity.CENTER, 0, 0);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

    /**
     * A null response stops the chain, so no toast and no recognition follow.
     */
    @Override
    public void setUploadPicturesData(UploadPicturesRes uploadPicturesRes) {
        if (null == uploadPicturesRes) {
            return;
        }
        if (fileName != null) {
            switch (fileName) {
                case "1.jpg":
                    messageHandler.sendEmptyMessage(13);
                    break;
                case "2.jpg":
                    messageHandler.sendEmptyMessage(13);
                    // Messages are handled in the order sent: the success toast first, then
                    // recognition; the front and back uploads lead to recognition, the other two
                    // only to the toast.
                    messageHandler.sendEmptyMessage(3);
                    break;
                case "3.jpg":
                    messageHandler.sendEmptyMessage(13);
                    messageHandler.sendEmptyMessage(4);
                    break;
                case "4.jpg":
                    messageHandler.sendEmptyMessage(13);
                    break;
            }
        }

    }

    /**
     * Uses only the first recognised card; a name or number is kept only when non-empty, so an
     * empty result does not erase an earlier value.
     */
    @Override
    public void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> cards) {
        if (cards != null && cards.size() > 0) {
            messageHandler.sendEmptyMessage(19);
            IdentifyWordsFrontRes.CardsBean cardsBean = cards.get(0);

            if (TextUtil.noEmpty(cardsBean.getName())) {
                name = cardsBean.getName();
            }
            if (TextUtil.noEmpty(cardsBean.getId_card_number())) {
                idCardNum = cardsBean.getId_card_number();
            }

        }
    }

    /**
     * Uses only the first recognised card and keeps a validity value only when one is present.
     */
    @Override
    public void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> cards) {
        if (cards != null && cards.size() > 0) {
            messageHandler.sendEmptyMessage(20);
            IdentifyWordsBackRes.CardsBean cardsBean = cards.get(0);

            if (TextUtil.noEmpty(cardsBean.getValid_date())) {
                validDate = cardsBean.getValid_date();
                // Expects the recognised value as a start and an end date joined by "-", with "."
                // between date parts; it keeps the end date and switches its separators, e.g.
                // "2010.01.01-2030.01.01" becomes "2030-01-01". A value with no "-" is taken whole.
                validDate = validDate.substring(validDate.indexOf("-") + 1);
                validDate = validDate.replace(".", "-");
            }

        }
    }

    @Override
    public void setSubmitIdcardInfoData(SubmitIdcardInfoRes submitIdcardInfoRes) {

    }

    /**
     * A non-null answer closes the page through handler code 10.
     */
    @Override
    public void setSupplyOrderData(SupplyOrderRes supplyOrderRes) {
        if (null == supplyOrderRes) {
            return;
        }
        messageHandler.sendEmptyMessage(10);
    }

    /**
     * Called with the pictures stored for the user. Each non-empty URL is stored, its bitmap
     * fetched and a handler code posted to show it: 6 hand-held, 7 front, 8 back.
     */
    @Override
    public void setPictureData(GetPictureRes.DataBean.FilePathBean filePathBean) {
        if (null == filePathBean) {
            return;
        }

        if (TextUtil.noEmpty(filePathBean.getHANDHELD_ID())) {
            HANDHELD_ID = filePathBean.getHANDHELD_ID();
            directOneBitmap = ImageUtils.getImageBitmap(getContext(), HANDHELD_ID);
            messageHandler.sendEmptyMessage(6);
        }
        if (TextUtil.noEmpty(filePathBean.getIDCARD_FACADE())) {
            IDCARD_FACADE = filePathBean.getIDCARD_FACADE();
            directTwoBitmap = ImageUtils.getImageBitmap(getContext(), IDCARD_FACADE);
            messageHandler.sendEmptyMessage(7);
        }
        if (TextUtil.noEmpty(filePathBean.getIDACRD_REVERSE())) {
            IDACRD_REVERSE = filePathBean.getIDACRD_REVERSE();
            directThreeBitmap = ImageUtils.getImageBitmap(getContext(), IDACRD_REVERSE);
            messageHandler.sendEmptyMessage(8);
        }
        // Agreement images are shown only in order mode and only when the server returned at least
        // one.
        if (filePathBean.getXIEYI_FACADE() != null && filePathBean.getXIEYI_FACADE().size() > 0) {
            if (orderActivityBoolean) {
                // A new list is made on each call, so the views added by handler case 9 line up
                // with positions 1 to n, e.g. three URLs give positions 1, 2 and 3 at list indexes
                // 0, 1 and 2.
                listImageView = new ArrayList<>();
                for (int i = 0; i < filePathBean.getXIEYI_FACADE().size(); i++) {
                    // XIEYI_FACADE is reassigned on every pass, so each message carries its own URL
                    // for case 9.
                    XIEYI_FACADE = filePathBean.getXIEYI_FACADE().get(i).getUrl();
                    Message message = Message.obtain();
                    message.obj = XIEYI_FACADE;
                    // Positions are 1-based so that useCamera and the case-4 zero check can tell
                    // them from the unset value 0.
                    message.arg1 = i + 1;
                    message.what = 9;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }
}
