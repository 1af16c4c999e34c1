/*
 * Lets the user describe a problem and pick an image before moving on to the submission page. At
 * creation it asks for external storage read access on Android 6.0 and later, repeating the
 * request until the user grants it or refuses it for good, in which case the app's settings page
 * opens. Tapping the image view opens the gallery, and the picked image's file path is looked up
 * through MediaStore and shown in that view. Submit only checks that the description has text
 * before routing onward.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

/**
 * 意见反馈
 */
@Route(path = "/app/FeedBackActivity")
public class FeedBackActivity extends UIPageActivity {

    private EditText feedbackDescribe;//问题描述
    private ImageView feedBackAddImg;//选择问题图片
    private EditText contactWay;//联系方式
    private Button submitBtn;//提交

    /**
     * Wires the image and submit clicks, then starts the storage permission request as soon as the
     * page is built.
     */
    private void init() {
        feedbackDescribe = (EditText) findViewById(R.id.feedback_describe);
        feedBackAddImg = (ImageView) findViewById(R.id.feed_back_add_img);
        feedBackAddImg.setOnClickListener(this);
        contactWay = (EditText) findViewById(R.id.contact_way);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        initPermissions();
    }

    /**
     * 权限申请（存储）
     */
    private void initPermissions() {
        //安卓6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The granted callback does nothing; picking an image does not wait for this result.
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {

                        @Override
                        public void onAction(List<String> permissions) {
                            // 申请权限成功。
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        // A denial without "never ask again" calls initPermissions again, so the
                        // system prompt repeats until the user grants or permanently refuses.
                        @Override
                        public void onAction(List<String> permissions) {
                            //如果用户选择了永久拒绝这个权限，提示一下
                            //是否有不再提示并拒绝的权限存在
                            if (AndPermission.hasAlwaysDeniedPermission(FeedBackActivity.this, permissions)) {
                                //跳转到应用详情设置页面
                                Intent i = new Intent();
                                // On a permanent denial, opens this app's settings page. The
                                // result returns as request 100, which asks again if granted there.
                                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.parse("package:" + getPackageName()));
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
                                // of the back stack and the recents list once the user leaves it.
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // Names the missing permission before leaving this page, so the
                                // user knows what to tick.
                                ToastUtil.showLong(FeedBackActivity.this,"请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(i,100);
                            } else {
                                //否则再次申请权限
                               initPermissions();
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     *  设置图片到ImageView上
     * @param imagePath 图片文件路径
     */
    private void showImage(String imagePath){
        // Wraps the MediaStore path in a File and hands it to ImageUtils to show in the add-image
        // view.
        File file = new File(imagePath);
        ImageUtils.showImage(getContext(),file,feedBackAddImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Request 1 is the gallery pick started in onClick. The file path comes from the
                // DATA column of the first row; a provider without a cursor, a row or a path shows
                // nothing.
                if (resultCode == RESULT_OK && data!=null) {
                    //获取选择图片的URI
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // Asks only for the DATA column of the returned uri, with no selection and no
                    // sort order.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                            String picturePatg = cursor.getString(columnIndex);
                            //显示图片，直接拿到cursor操作
                            if (picturePatg != null) {
                                showImage(picturePatg);
                            }
                        }
                    } finally {
                        // Runs on every exit from the try, so the cursor is closed even if reading
                        // it throws.
                        cursor.close();
                    }
                }
                break;
            case 100:
                // Back from the app settings page: asks again only if the permission was granted
                // there, so a refusal leaves the user on this page.
                if (AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    initPermissions();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.feed_back_add_img:
                // Opens a picker over external images; the choice comes back in onActivityResult
                // as request 1.
                Intent picture = new Intent(Intent.ACTION_PICK);
                picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(picture,1);
                break;
            // Only the description is required here; greenChannel skips ARouter's interceptors
            // when opening the confirmation page.
            case R.id.submit_btn:
                //先判断问题描述是否有值
                if(TextUtil.noEmpty(feedbackDescribe.getText())){
                    //如果有值就进行下一步  跳转下一个页面
                    ARouter.getInstance().build("/app/FeedBackSubmitActivity").greenChannel().navigation(getContext());
                }else{
                //如果无值就提示用户输入
                    ToastUtil.showShort(getContext(),"请描述您的问题");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.feedback));
        // init comes after setContentViewItem because it looks up this layout's views by id.
        setContentViewItem(R.layout.activity_feed_back);
        init();
    }

}
