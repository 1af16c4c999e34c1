package com.example.common_lib.core.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Navigation callback for the routes UserIInterceptorUtils guards: when the interceptor stops a
 * route because nobody is logged in, this opens the login page, which after login continues to
 * the stopped route ("path") with the same extras.
 */
public class NavigationCallbackUtils implements NavigationCallback {

    /**
     * The screen the navigation started from; the login page is opened from it.
     */
    private Context context;

    public NavigationCallbackUtils(Context context) {
        this.context = context;
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    /**
     * Called on ARouter's interceptor thread, so no view is touched here; ARouter starts the
     * activity on the main thread.
     */
    @Override
    public void onInterrupt(Postcard postcard) {
        ARouter.getInstance().build("/app/LoginActivity")
                .with(postcard.getExtras())
                .withString("path", postcard.getPath())
                .greenChannel()
                .navigation(context);
    }
}
