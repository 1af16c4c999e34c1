/*
 * Asks the server to reset the payment password and reports the outcome through a CallBack.
 * execute sends param as a JSON POST to url on the shared HttpUtils client. The enqueued Callback
 * parses ResetPaymentPassRes. Success passes the whole response on, and a refusal carries the
 * server message when present. onComplete runs after the result method on every path that read a
 * body.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ResetPaymentPassRes;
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
 * 重置支付密码
 *
 **/
public class ResetPaymentPasswordModel extends BaseModel<ResetPaymentPassRes> {
    /**
     * Posts param as the JSON body to url; a refused reset comes back as onBackFailure with the server's message.
     */
    @Override
    public void execute(final CallBack<ResetPaymentPassRes> callBack, String param, String url) {
        // The body is param exactly as given, so the caller serializes the JSON.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Both handlers run later on OkHttp's worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No onComplete follows a transport failure.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body also skips onComplete.
                    return;
                }
                ResetPaymentPassRes resetPaymentPassRes = null;
                try {
                    resetPaymentPassRes = FastJSON.parseObject(res, ResetPaymentPassRes.class);
                    if (resetPaymentPassRes.isSuccess()) {
                        // The whole response is handed on, and data is not checked.
                        callBack.onSuccess(resetPaymentPassRes);
                    } else {
                        // An empty or missing message falls back to the no-argument onBackFailure.
                        if (TextUtil.noEmpty(resetPaymentPassRes.getMessage())) {
                            callBack.onBackFailure(resetPaymentPassRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unreadable JSON, or an exception from onSuccess, reports onBackFailure here.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
