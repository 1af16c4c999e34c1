/*
 * Sends a payment password to the server for checking and reports the verdict through a CallBack.
 * execute posts param as JSON to url on the shared HttpUtils client. The enqueued Callback parses
 * the reply into PaymentVerificationRes and calls one result method. Every path that read a body
 * ends with onComplete after that method; a transport failure or a null body does not.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.PaymentVerificationRes;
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
 * 验证支付密码
 *
 **/
public class PaymentCodeVerifyModel extends BaseModel<PaymentVerificationRes> {
    /**
     * Posts param as the JSON body to url. A wrong password comes back as onBackFailure with the server's message.
     */
    @Override
    public void execute(final CallBack<PaymentVerificationRes> callBack, String param, String url) {
        // The caller builds the JSON; param is sent byte for byte as the request body.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The call is asynchronous, so callbacks arrive on OkHttp's thread after execute has
        // returned.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only onFailure runs here; onComplete is not called for network errors.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                PaymentVerificationRes paymentVerificationRes = null;
                try {
                    paymentVerificationRes = FastJSON.parseObject(res, PaymentVerificationRes.class);
                    if (paymentVerificationRes.isSuccess()) {
                        // Success passes the whole response on, and does not check whether it
                        // carries data.
                        callBack.onSuccess(paymentVerificationRes);
                    } else {
                        // TextUtil.noEmpty picks the overload: a message goes to
                        // onBackFailure(String), and a missing or empty one goes to the
                        // no-argument form.
                        if (TextUtil.noEmpty(paymentVerificationRes.getMessage())) {
                            callBack.onBackFailure(paymentVerificationRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, a null parse result failing at isSuccess, or a throw from
                    // onSuccess all land here.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
