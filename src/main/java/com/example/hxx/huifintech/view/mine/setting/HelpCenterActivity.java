/*
 * Shows a help page of fourteen collapsible question rows, each made of a clickable row, a text
 * body and an arrow image. onCreate installs the page layout, and then init looks up all forty-two
 * views and registers the activity itself as the click listener of each row. onClick maps the
 * tapped row id to that row's body and arrow, flips the body between GONE and VISIBLE, and turns
 * the arrow a quarter turn through rotateAnim. The only state is each body's visibility, so rows
 * open and close independently and several can be open at once.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * Registered with ARouter under this path; SettingActivity opens the page by building the same
 * string, so both must change together.
 */
@Route(path = "/app/HelpCenterActivity")
public class HelpCenterActivity extends UIPageActivity {
    /**
     * Clickable header rows, one per question; init hands each of them to onClick as the listener.
     */
    private RelativeLayout oneHint, twoHint, threeHint, fourHint, fiveHint, sixHint, sevenHint, eigthHint, nineHint,
            tenHint, elevenHint, twelveHint, thirteenHint, fourteenHint;

    /**
     * Answer bodies whose visibility is the open or closed state of each row; onClick reads it on
     * every tap instead of keeping a separate flag.
     */
    private TextView oneContent, twoContent, threeContent, fourContent, fiveContent, sixContent, sevenContent,
            eightContent, nineContent, tenContent, elevenContent, twelveContent, thirteenContent, fourteenContent;

    /**
     * Arrow icons turned by rotateAnim. Their angle is only drawn and never stored, so it stays in
     * step with the body only because every toggle animates and flips visibility together.
     */
    private ImageView oneImg, twoImg, threeImg, fourImg, fiveImg, sixImg, sevenImg, eightImg, nineImg, tenImg,
            elevenImg, twelveImg, thirteenImg, fourteenImg;

    /**
     * Turns the view from fromDegrees to toDegrees around its own centre: RELATIVE_TO_SELF with
     * 0.5f on both axes puts the pivot at half the view's width and height, so a 24 by 24 pixel
     * icon turns about the point (12, 12).
     */
    private void rotateAnim(View mView, float fromDegrees, float toDegrees) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 150 ms, so a quarter turn runs at 90 / 150 = 0.6 degrees per millisecond.
        rotateAnimation.setDuration(150);
        // Keeps the end angle after the animation stops; without it the arrow would snap back to 0
        // degrees once the 150 ms ended, and an open row would show a closed arrow. A view
        // animation only changes how the view is drawn, so the ImageView's own rotation property
        // stays 0 throughout.
        rotateAnimation.setFillAfter(true);
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Must run after the layout is installed, because every findViewById here searches that
     * layout; an id missing from it yields null and the setOnClickListener call that follows would
     * throw a NullPointerException.
     */
    private void init() {
        oneHint = (RelativeLayout) findViewById(R.id.one_hint);
        // Passing this works because the activity is a View.OnClickListener through
        // UIPageActivity; all fourteen rows share the one onClick, which tells them apart by view
        // id.
        oneHint.setOnClickListener(this);
        twoHint = (RelativeLayout) findViewById(R.id.two_hint);
        twoHint.setOnClickListener(this);
        threeHint = (RelativeLayout) findViewById(R.id.three_hint);
        threeHint.setOnClickListener(this);
        fourHint = (RelativeLayout) findViewById(R.id.four_hint);
        fourHint.setOnClickListener(this);
        fiveHint = (RelativeLayout) findViewById(R.id.five_hint);
        fiveHint.setOnClickListener(this);
        sixHint = (RelativeLayout) findViewById(R.id.six_hint);
        sixHint.setOnClickListener(this);
        sevenHint = (RelativeLayout) findViewById(R.id.seven_hint);
        sevenHint.setOnClickListener(this);
        // eigthHint is bound to R.id.eight_hint, the same id that onClick's eighth case tests.
        eigthHint = (RelativeLayout) findViewById(R.id.eight_hint);
        eigthHint.setOnClickListener(this);
        nineHint = (RelativeLayout) findViewById(R.id.nine_hint);
        nineHint.setOnClickListener(this);
        tenHint = (RelativeLayout) findViewById(R.id.ten_hint);
        tenHint.setOnClickListener(this);
        elevenHint = (RelativeLayout) findViewById(R.id.eleven_hint);
        elevenHint.setOnClickListener(this);
        twelveHint = (RelativeLayout) findViewById(R.id.twelve_hint);
        twelveHint.setOnClickListener(this);
        thirteenHint = (RelativeLayout) findViewById(R.id.thirteen_hint);
        thirteenHint.setOnClickListener(this);
        fourteenHint = (RelativeLayout) findViewById(R.id.fourteen_hint);
        fourteenHint.setOnClickListener(this);

        // Bodies and arrows get no listener here, so only the fourteen rows reach onClick from
        // this class.
        oneContent = (TextView) findViewById(R.id.one_content);
        twoContent = (TextView) findViewById(R.id.two_content);
        threeContent = (TextView) findViewById(R.id.three_content);
        fourContent = (TextView) findViewById(R.id.four_content);
        fiveContent = (TextView) findViewById(R.id.five_content);
        sixContent = (TextView) findViewById(R.id.six_content);
        sevenContent = (TextView) findViewById(R.id.seven_content);
        eightContent = (TextView) findViewById(R.id.eight_content);
        nineContent = (TextView) findViewById(R.id.nine_content);
        tenContent = (TextView) findViewById(R.id.ten_content);
        elevenContent = (TextView) findViewById(R.id.eleven_content);
        twelveContent = (TextView) findViewById(R.id.twelve_content);
        thirteenContent = (TextView) findViewById(R.id.thirteen_content);
        fourteenContent = (TextView) findViewById(R.id.fourteen_content);

        oneImg = (ImageView) findViewById(R.id.one_img);
        twoImg = (ImageView) findViewById(R.id.two_img);
        threeImg = (ImageView) findViewById(R.id.three_img);
        fourImg = (ImageView) findViewById(R.id.four_img);
        fiveImg = (ImageView) findViewById(R.id.five_img);
        sixImg = (ImageView) findViewById(R.id.six_img);
        sevenImg = (ImageView) findViewById(R.id.seven_img);
        eightImg = (ImageView) findViewById(R.id.eight_img);
        nineImg = (ImageView) findViewById(R.id.nine_img);
        tenImg = (ImageView) findViewById(R.id.ten_img);
        elevenImg = (ImageView) findViewById(R.id.eleven_img);
        twelveImg = (ImageView) findViewById(R.id.twelve_img);
        thirteenImg = (ImageView) findViewById(R.id.thirteen_img);
        fourteenImg = (ImageView) findViewById(R.id.fourteen_img);
    }

    /**
     * Calls the superclass first, then toggles the tapped row. A body that is GONE is shown and
     * its arrow turned from 0 to 90 degrees; a VISIBLE one is hidden and its arrow turned from 90
     * back to 0. A body set to INVISIBLE matches neither branch, so the tap changes nothing, and
     * ids not listed pass through the switch untouched.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.one_hint:
                // Example: the first tap on row one, with its body GONE, turns oneImg to 90
                // degrees and shows oneContent; the second tap finds VISIBLE, turns it back to 0
                // and hides it. Every case below repeats this pattern with its own pair of views.
                if (oneContent.getVisibility() == View.GONE) {
                    rotateAnim(oneImg, 0.0f, 90.0f);
                    oneContent.setVisibility(View.VISIBLE);
                } else if (oneContent.getVisibility() == View.VISIBLE) {
                    rotateAnim(oneImg, 90.0f, 0.0f);
                    oneContent.setVisibility(View.GONE);
                }
                break;
            case R.id.two_hint:
                if (twoContent.getVisibility() == View.GONE){
                    rotateAnim(twoImg, 0.0f, 90.0f);
                    twoContent.setVisibility(View.VISIBLE);
                }else if (twoContent.getVisibility() == View.VISIBLE){
                    rotateAnim(twoImg,90.0f,0.0f);
                    twoContent.setVisibility(View.GONE);
                }
                break;
            case R.id.three_hint:
                if (threeContent.getVisibility() == View.GONE){
                    rotateAnim(threeImg, 0.0f, 90.0f);
                    threeContent.setVisibility(View.VISIBLE);
                }else if (threeContent.getVisibility() == View.VISIBLE){
                    rotateAnim(threeImg,90.0f,0.0f);
                    threeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.four_hint:
                if (fourContent.getVisibility() == View.GONE){
                    rotateAnim(fourImg, 0.0f, 90.0f);
                    fourContent.setVisibility(View.VISIBLE);
                }else if (fourContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fourImg,90.0f,0.0f);
                    fourContent.setVisibility(View.GONE);
                }
                break;
            case R.id.five_hint:
                if (fiveContent.getVisibility() == View.GONE){
                    rotateAnim(fiveImg, 0.0f, 90.0f);
                    fiveContent.setVisibility(View.VISIBLE);
                }else if (fiveContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fiveImg,90.0f,0.0f);
                    fiveContent.setVisibility(View.GONE);
                }
                break;
            case R.id.six_hint:
                if (sixContent.getVisibility() == View.GONE){
                    rotateAnim(sixImg, 0.0f, 90.0f);
                    sixContent.setVisibility(View.VISIBLE);
                }else if (sixContent.getVisibility() == View.VISIBLE){
                    rotateAnim(sixImg,90.0f,0.0f);
                    sixContent.setVisibility(View.GONE);
                }
                break;
            case R.id.seven_hint:
                if (sevenContent.getVisibility() == View.GONE){
                    rotateAnim(sevenImg, 0.0f, 90.0f);
                    sevenContent.setVisibility(View.VISIBLE);
                }else if (sevenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(sevenImg,90.0f,0.0f);
                    sevenContent.setVisibility(View.GONE);
                }
                break;
            // The eighth case works on eightContent and eightImg; the row itself is not touched,
            // because the body and the arrow alone carry the state.
            case R.id.eight_hint:
                if (eightContent.getVisibility() == View.GONE){
                    rotateAnim(eightImg, 0.0f, 90.0f);
                    eightContent.setVisibility(View.VISIBLE);
                }else if (eightContent.getVisibility() == View.VISIBLE){
                    rotateAnim(eightImg,90.0f,0.0f);
                    eightContent.setVisibility(View.GONE);
                }
                break;
            case R.id.nine_hint:
                if (nineContent.getVisibility() == View.GONE){
                    rotateAnim(nineImg, 0.0f, 90.0f);
                    nineContent.setVisibility(View.VISIBLE);
                }else if (nineContent.getVisibility() == View.VISIBLE){
                    rotateAnim(nineImg,90.0f,0.0f);
                    nineContent.setVisibility(View.GONE);
                }
                break;
            case R.id.ten_hint:
                if (tenContent.getVisibility() == View.GONE){
                    rotateAnim(tenImg, 0.0f, 90.0f);
                    tenContent.setVisibility(View.VISIBLE);
                }else if (tenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(tenImg,90.0f,0.0f);
                    tenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.eleven_hint:
                if (elevenContent.getVisibility() == View.GONE){
                    rotateAnim(elevenImg, 0.0f, 90.0f);
                    elevenContent.setVisibility(View.VISIBLE);
                }else if (elevenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(elevenImg,90.0f,0.0f);
                    elevenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.twelve_hint:
                if (twelveContent.getVisibility() == View.GONE){
                    rotateAnim(twelveImg, 0.0f, 90.0f);
                    twelveContent.setVisibility(View.VISIBLE);
                }else if (twelveContent.getVisibility() == View.VISIBLE){
                    rotateAnim(twelveImg,90.0f,0.0f);
                    twelveContent.setVisibility(View.GONE);
                }
                break;
            case R.id.thirteen_hint:
                if (thirteenContent.getVisibility() == View.GONE){
                    rotateAnim(thirteenImg, 0.0f, 90.0f);
                    thirteenContent.setVisibility(View.VISIBLE);
                }else if (thirteenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(thirteenImg,90.0f,0.0f);
                    thirteenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.fourteen_hint:
                if (fourteenContent.getVisibility() == View.GONE){
                    rotateAnim(fourteenImg, 0.0f, 90.0f);
                    fourteenContent.setVisibility(View.VISIBLE);
                }else if (fourteenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fourteenImg,90.0f,0.0f);
                    fourteenContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sets the title from the help_center string, installs activity_help_center, then binds the
     * views; init must stay last because its lookups need the installed layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.help_center));
        setContentViewItem(R.layout.activity_help_center);
        init();
    }
}
