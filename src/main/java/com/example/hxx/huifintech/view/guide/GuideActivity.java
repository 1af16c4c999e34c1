/*
 * Shows a four-page swipe guide whose start button appears on only one page; tapping it records
 * that the guide was seen and opens the main screen. onCreate sets the window flag, inflates the
 * layout, stores mContext and then calls init. init wires the button and the Banner's page
 * listener, then starts the Banner with four drawables and no auto-play. onClick writes the
 * preference before it navigates and finishes, and it navigates with mContext, so mContext must be
 * set before any click.
 */
package com.example.hxx.huifintech.view.guide;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.GlideImageLoader;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/GuideActivity")
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    //首次进入控件
    private ImageView[] indicatorImgs;
    private Button guideIbStart;

    private GuideActivity mContext;

    private void init(){

        guideIbStart = findViewById(R.id.guide_ib_start);
        guideIbStart.setOnClickListener(this);

        Banner banner = findViewById(R.id.banner);


        // onPageScrolled fires repeatedly during a swipe, so the button tracks the reported
        // position as it changes: position 3 shows and enables it, and any other value, e.g. 0 to
        // 2, hides it as GONE and disables it.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滑到最后一页时显示开始按钮
                if(position == 3) {
                    guideIbStart.setVisibility(View.VISIBLE);
                    guideIbStart.setClickable(true);
                }else {
                    guideIbStart.setVisibility(View.GONE);
                    guideIbStart.setClickable(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        List<Integer> imageList = new ArrayList<>();

        imageList.add(R.drawable.guide_one);
        imageList.add(R.drawable.guide_two);
        imageList.add(R.drawable.guide_three);
        imageList.add(R.drawable.guide_four);

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imageList);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);

        //设置自动轮播，默认为true
        banner.isAutoPlay(false);

        // Auto-play is switched off above, so pages change only when the user swipes, and the
        // button cannot appear on its own.
        banner.start();
    }

    public void initData(){}

    public void initView(){}

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_ib_start) {
            // commit writes synchronously, so the value true under key guide in the private guide
            // file is stored before navigation starts and this activity finishes.
            SharedPreferences.Editor editor = getSharedPreferences("guide", MODE_PRIVATE).edit();
            editor.putBoolean("guide", true);
            editor.commit();
            ARouter.getInstance().build("/app/MainActivity").greenChannel().navigation(mContext);
            finish();
        }
    }

    public void setIndicator(int position) {
    }

    //隐藏虚拟按键
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent navigation flag exists from Lollipop on; it is added before
        // super.onCreate and setContentView so the window is configured before any content is laid
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mContext = this;
        init();
    }
}
