/*
 * Base activity for the app's screens: onCreate runs the framework setup, then passes the instance
 * to HuiApplication.addActivity. Subclasses that override onCreate must call super to stay
 * registered.
 */
package com.example.hxx.huifintech.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.example.hxx.huifintech.HuiApplication;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuiApplication.addActivity(this);
    }
}
