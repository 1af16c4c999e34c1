/*
 * Sets a payment password on the server and reports the result through a CallBack. execute posts
 * param as JSON to url and enqueues the call on the shared HttpUtils client. The Callback parses
 * SetPaymentRes. Success passes the whole response to onSuccess, and a refusal goes to
 * onBackFailure, with its message when one is present. onComplete follows on every path that read
 * a body.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SetPaymentRes;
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
 * 设置支付密码
 *
 **/
public class SetPaymentPasswordModel extends BaseModel<SetPaymentRes> {
    /**
     * Posts param as the JSON body to url and hands on the answer once the password is set.
     */
    @Override
    public void execute(final CallBack<SetPaymentRes> callBack, String param, String url) {
        // param must already be JSON and is sent as is.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Callbacks arrive on OkHttp's worker thread after execute returns.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors report onFailure only, and onComplete is skipped.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body ends the handler without onComplete.
                    return;
                }
                SetPaymentRes setPaymentRes = null;
                try {
                    setPaymentRes = FastJSON.parseObject(res, SetPaymentRes.class);
                    // The else-if chain picks the same three outcomes that the sibling models
                    // reach with nested ifs.
                    if (setPaymentRes.isSuccess()) {
                        callBack.onSuccess(setPaymentRes);
                    } else if (TextUtil.noEmpty(setPaymentRes.getMessage())) {
                        callBack.onBackFailure(setPaymentRes.getMessage());
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, or a throw inside onSuccess, reports onBackFailure here.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
