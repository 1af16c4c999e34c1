package com.example.hxx.huifintech.core.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;

public abstract class BaseModel<T> {

    private String[] mParams;

    public MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public BaseModel params(String... params) {
        this.mParams = params;

        return this;
    }

    /**
     * The implementations send the second argument as the request body and the third as the
     * URL.
     */
    public abstract void execute(CallBack<T> callBack, String param, String url);

    /**
     * The whole body of a response. When the connection drops while it is read, the call has
     * failed: onFailure is reported and null answered.
     */
    protected String readBody(Response response, CallBack<T> callBack) {
        try {
            return response.body().string();
        } catch (IOException e) {
            callBack.onFailure();
            return null;
        }
    }
}
