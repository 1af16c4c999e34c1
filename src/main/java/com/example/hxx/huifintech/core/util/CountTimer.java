/*
 * Subclass of CountDownTimer whose tick and finish callbacks are empty, so only overriding
 * subclasses react to the countdown.
 */
package com.example.hxx.huifintech.core.util;

import android.os.CountDownTimer;

/**
 * 倒计时
 */
public class CountTimer extends CountDownTimer {
    /**
     * @param millisInFuture    倒计时总时间
     * @param countDownInterval 每一秒倒计时的时间
     */
    public CountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

}
