package com.example.hxx.huifintech.core.http;

import okhttp3.MediaType;

public abstract class BaseModel<T> {

    private String[] mParams;

    public MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public BaseModel params(String... params) {
        this.mParams = params;

        return this;
    }

    /**
     * The implementations shown send the second argument as the request body and the third as the
     * URL.
     */
    public abstract void execute(CallBack<T> callBack, String param, String url);
}
