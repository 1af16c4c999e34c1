/*
 * Shows one scanned side of an ID card, uploads it for checking, and lets the user rescan that
 * side, scan the other side, or move on. The image arrives as one of two byte-array extras, head
 * or cockade, and every branch checks head first. initData uploads the image through the
 * presenter, and the presenter's callbacks post to a main-thread Handler that either shows the
 * image or opens a retry dialog. Scanning starts through startGetLicense, which uses a cached
 * scanner license at once or fetches one on a worker thread, then routes to IDCardDetectActivity
 * with the side to capture.
 */
package com.example.hxx.huifintech.view.liveware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentityTestPhotoRes;
import com.example.common_lib.entity.res.MotionDetectionResultsRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.VivoDetectionPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.VivoDetectionViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;

import java.util.List;

@Route(path = "/app/IdentityDetectionPictureActivity")
public class IdentityDetectionPictureActivity extends UIPageActivity implements VivoDetectionViewInf {

    private Button rescanBtn;
    private Button nextBtn;
    private ImageView idImg;
    @SuppressLint("StaticFieldLeak")
    static Activity currentActivity = null;
    /**
     * Every branch tests idcardimgHead first, so when both extras are present the head side is
     * used and the cockade array is ignored.
     */
    private byte[] idcardimgHead;
    private byte[] idcardimgCockade;
    private String userId;
    private String orderId;
    private Button exitValidationBtn;

    /**
     * Assigned only in getPresenter; initData calls it, so getPresenter must have run before
     * onCreate reaches init.
     */
    private VivoDetectionPresenter vivoDetectionPresenter;

    private IDCardQualityLicenseManager mIdCardLicenseManager;

    /**
     * Shows a failed license fetch, refused or thrown, on the main thread: the loading ends and
     * the user is told.
     */
    private final Runnable licenseFailure = new Runnable() {
        @Override
        public void run() {
            loadEnd();
            Toast.makeText(IdentityDetectionPictureActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void init(){
        idImg = findViewById(R.id.id_img);
        rescanBtn = findViewById(R.id.rescan_btn);
        rescanBtn.setOnClickListener(this);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        exitValidationBtn = findViewById(R.id.exit_validation_btn);
        exitValidationBtn.setOnClickListener(this);

        initData();
    }

    private void initData(){

        // Missing login or order values fall back to the literal strings userIdNull and
        // orderIdNull rather than null, so the upload below always receives a non-null order id.
        SharedPreferences spLogin = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = spLogin.getString("userId", "userIdNull");

        SharedPreferences spOrderId = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE);
        orderId = spOrderId.getString("orderId", "orderIdNull");


        idcardimgHead = getIntent().getByteArrayExtra("idcardimg_head_bitmap");
        idcardimgCockade = getIntent().getByteArrayExtra("idcardimg_cockade_bitmap");

        // When neither extra is present nothing is uploaded, and the image view stays empty
        // because only a successful upload displays the image.
        if (idcardimgHead != null){

            // The bytes are decoded to a Bitmap and passed to ImageUtils.imageConversion; its
            // string result is what the presenter uploads together with orderId.
            Bitmap bitmapHead = BitmapFactory.decodeByteArray(idcardimgHead, 0, idcardimgHead.length);
            String imageDataHead = ImageUtils.imageConversion(bitmapHead);
            vivoDetectionPresenter.setVivoDetectionUploadPicturesData(this, orderId, imageDataHead);

        }else if (idcardimgCockade != null){

            // On the cockade side the next button's label is replaced from a string resource,
            // because there next leads out of scanning rather than to the other side.
            nextBtn.setText(getResources().getString(R.string.identity_prompt_twenty_eight));

            Bitmap bitmapCockade = BitmapFactory.decodeByteArray(idcardimgCockade, 0, idcardimgCockade.length);
            String imageDataCockade = ImageUtils.imageConversion(bitmapCockade);
            vivoDetectionPresenter.setVivoDetectionUploadPicturesData(this, orderId, imageDataCockade);

        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        vivoDetectionPresenter = new VivoDetectionPresenter();
        basePresenterList.add(vivoDetectionPresenter);
        return basePresenterList;
    }

    @Override
    public void getMotionDetectionResultsData(MotionDetectionResultsRes res) {

    }

    @Override
    public void motionDetectionResultsFailure(String desc) {

    }

    @Override
    public void getActionOfLivingTokenData(ActionOfLivingTokenRes res) {

    }

    @Override
    public void getVivoDetectionUploadPicturesData(IdentityTestPhotoRes res) {

        // A null response is ignored, which leaves the screen with no image and no dialog.
        if (res != null){
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void vivoDetectionPicturesFailure(String desc) {

        // Message what 2 carries the failure text in obj; the handler does not use the two int
        // arguments.
        Message message = Message.obtain(handler, 2, 0 , 0,desc);
        message.sendToTarget();
    }

    @Override
    public void getIDResultMessageData(IDResultMessage.DataBean data) {

    }

    @Override
    public void updateIDResultMessageData(String desc) {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:

                    if (idcardimgHead != null){
                        ImageUtils.showImage(IdentityDetectionPictureActivity.this, idcardimgHead, idImg);
                    }else if (idcardimgCockade != null){
                        ImageUtils.showImage(IdentityDetectionPictureActivity.this, idcardimgCockade, idImg);
                    }

                    break;
                case 2:
                    String msgStr = (String) msg.obj;

                    // GeneralDiaLogUtils.alertDialog returns the view at index 0 and the
                    // AlertDialog at index 1, and the casts below depend on that order.
                    Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
                    View dialogView = (View) objects[0];
                    final AlertDialog dialog = (AlertDialog) objects[1];

                    TextView titleTv = dialogView.findViewById(R.id.title_main_heading);
                    TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                    ImageView btnLine = dialogView.findViewById(R.id.btn_line);
                    TextView confirmBtn = dialogView.findViewById(R.id.confirm_btn);

                    // An empty failure text is replaced by a default message saying the photo
                    // quality score is too low and the card must be recognised again.
                    if (TextUtil.noEmpty(msgStr)){
                        titleTv.setText(msgStr);
                    }else {
                        titleTv.setText("照片质量分太低，需重新识别。");
                    }

                    // Hiding cancel and its divider leaves confirm as the only button in the
                    // dialog.
                    cancelBtn.setVisibility(View.GONE);
                    btnLine.setVisibility(View.GONE);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirm starts a rescan of the same side and then finishes this
                            // screen, so returning from the scanner does not land here again.
                            dialog.dismiss();
                            if (idcardimgHead != null){
                                startGetLicense(1);
                            }else if (idcardimgCockade != null){
                                startGetLicense(2);
                            }
                            IdentityDetectionPictureActivity.this.finish();
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rescan_btn:
                // Rescan repeats the current side: card type 1 for head, 2 for cockade.
                if (idcardimgHead != null){
                    startGetLicense(1);
                }else if (idcardimgCockade != null){
                    startGetLicense(2);
                }

                break;
            case R.id.next_btn:

                // After the head side, next starts the cockade scan; after the cockade side, it
                // moves on to IdentityVerificationActivity without finishing this screen.
                if (idcardimgHead != null){
                    startGetLicense(2);
                }else if (idcardimgCockade != null){
                    ARouter.getInstance().build("/app/IdentityVerificationActivity").greenChannel().navigation(getContext());
                }
                break;
            case R.id.exit_validation_btn:

                ARouter.getInstance().build("/app/IdentityPromptActivity").greenChannel().navigation(getContext());
                // finish removes this screen from the stack, so going back from the prompt screen
                // does not return here.
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageName(this.getResources().getString(R.string.identity_prompt_one));
        currentActivity = IdentityDetectionPictureActivity.this;
        setContentViewItem(R.layout.activity_identity_detection_picture);
        init();
    }

    /*
     * isVertical 为 true 时竖屏截取身份证，false 时横屏截取身份证
     */
    public void startGetLicense(final int cardType) {
        // For card types 1 and 2, loadStart is matched by a loadEnd on every path: the cached
        // branch here, the success runnable in getLicense, or licenseFailure.
        loadStart();
        // Orientation and card type are stored in Configuration before either branch below runs,
        // so they are in place whether navigation happens now or after the fetch.
        Configuration.setIsVertical(this, true);
        Configuration.setCardType(this, cardType);

        mIdCardLicenseManager = new IDCardQualityLicenseManager(this);
        long checkCachedLicense = 0L;
        // If the cache check throws, the value stays 0, which counts as no license and falls
        // through to a network fetch.
        try {
            checkCachedLicense = mIdCardLicenseManager.checkCachedLicense();
        } catch (Throwable e) {
            e.printStackTrace();

        }
        // A positive value means a cached license, so the detect screen opens at once with
        // headOrCockade set to head for type 1 or cockade for type 2.
        if (checkCachedLicense > 0) {
            if (cardType == 1){
                loadEnd();
                ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "head").greenChannel().navigation(getContext());
            }else if (cardType == 2){
                loadEnd();
                ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "cockade").greenChannel().navigation(getContext());
            }
            Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "没有缓存的授权信息，开始授权",
                    Toast.LENGTH_SHORT).show();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getLicense(cardType);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        runOnUiThread(licenseFailure);
                    }

                }
            })).start();
        }

    }

    /**
     * Runs on the worker thread. If no license is cached after the fetch, the failure is shown and
     * the loading overlay removed.
     */
    private void getLicense(final int cardType) {
        Manager manager = new Manager(this);
        // The license manager built in startGetLicense is registered before the fetch, and the
        // context sent is derived from the UUID held in Configuration.
        manager.registerLicenseManager(mIdCardLicenseManager);
        String uuid = Configuration.getUUID(this);
        manager.takeLicenseFromNetwork(mIdCardLicenseManager.getContext(uuid));
        // Success is judged by checking the cache again after the fetch, not by a return value;
        // the UI work is posted with runOnUiThread because this code runs off the main thread.
        if (mIdCardLicenseManager.checkCachedLicense() > 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cardType == 1){
                        loadEnd();
                        ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "head").greenChannel().navigation(getContext());
                    }else if (cardType == 2){
                        loadEnd();
                        ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "cockade").greenChannel().navigation(getContext());
                    }
                    Toast.makeText(IdentityDetectionPictureActivity.this,
                            "授权成功",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            runOnUiThread(licenseFailure);
        }
    }
}
