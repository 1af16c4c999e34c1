/*
 * Presenters extend this class to reach their view. getView returns null both after detachView and
 * once the weakly held view has been collected, so every caller has to check first.
 */
package com.example.hxx.huifintech.core.http;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the view a presenter reports to. The view is attached when its screen is created and
 * detached when it is destroyed; responses come back on OkHttp's thread and check
 * isViewAttached before every update.
 */
public class BasePresenter<V extends BaseViewInf> {

    /**
     * The attached view, weakly held so that a pending request does not keep the screen alive
     */
    private WeakReference<V> mView;

    public void attachView(V view) {
        // A second call replaces the earlier view without clearing it.
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    /**
     * True while a view is attached and the activity is neither missing nor finishing.
     */
    public boolean isViewAttached(Activity activity) {
        // All four checks must pass. A live view whose activity is finishing still counts as
        // detached.
        return mView != null && mView.get() != null && activity != null && !activity.isFinishing();
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }
}
