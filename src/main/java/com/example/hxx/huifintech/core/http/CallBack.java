/*
 * Result hooks the models call for one request; onComplete follows each response that was read.
 */
package com.example.hxx.huifintech.core.http;

/**
 * 回调接口
 */
public interface CallBack<T> {

    void onSuccess(T info);

    void onFailure();

    void onBackFailure();

    void onNoData();

    void onBackFailure(String msg);

    void onComplete();
}
