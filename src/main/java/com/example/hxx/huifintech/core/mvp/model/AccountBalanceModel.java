/*
 * Posts a JSON request and delivers the data part of the parsed CheckAccountRes. execute builds
 * the request and enqueues it. The response handler reads the body through readBody, parses it,
 * and calls onSuccess, onBackFailure, or neither when the data is absent. onComplete follows that.
 * A transport failure calls onFailure alone.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.CheckAccountRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 查询余额
 *
 **/
public class AccountBalanceModel extends BaseModel<CheckAccountRes.DataBean> {
    /**
     * The param argument is the JSON body and url is the endpoint. Callbacks run on OkHttp's
     * background thread, not the main thread.
     */
    @Override
    public void execute(final CallBack<CheckAccountRes.DataBean> callBack, String param, String url) {
        // RequestBody.create with the JSON media type sends param verbatim, with a UTF-8 JSON
        // content type.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue returns at once. The request runs asynchronously, and OkHttp invokes exactly one
        // of the two handlers below.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures, such as no connection or a timeout, end here without
                // onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read once. A connection lost while reading it ends the call
                // in onFailure.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                CheckAccountRes checkAccountRes = null;
                try {
                    // If parsing yields null, the isSuccess call throws, and the catch turns that
                    // into onBackFailure.
                    checkAccountRes = FastJSON.parseObject(res, CheckAccountRes.class);
                    if (checkAccountRes.isSuccess()) {
                        // A successful reply whose data is null gets neither onSuccess nor a
                        // failure call; only onComplete follows.
                        if (checkAccountRes.getData() != null) {
                            callBack.onSuccess(checkAccountRes.getData());
                        }
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Runs after success, rejection or a caught exception alike, but not after the
                // early return on a failed read.
                callBack.onComplete();
            }
        });
    }
}
