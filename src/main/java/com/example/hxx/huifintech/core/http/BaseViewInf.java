/*
 * Operations a view offers its presenters: a context, loading state, toast text and the failure
 * displays.
 */
package com.example.hxx.huifintech.core.http;

import android.content.Context;

public interface BaseViewInf {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showBackFailure(String msg);

    void showFailure();

    void showBackFailure();

}
