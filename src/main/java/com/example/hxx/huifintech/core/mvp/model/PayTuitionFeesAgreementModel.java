/*
 * Fetches tuition payment agreements by POST and delivers the list from PayTuitionFeesAgreementRes
 * to a CallBack. execute queues the call and returns. OkHttp's thread runs the Callback, which
 * maps network errors to onFailure alone, and parsed bodies to a result event followed by
 * onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.PayTuitionFeesAgreementRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 支付学费协议
 *
 **/
public class PayTuitionFeesAgreementModel extends BaseModel<List<PayTuitionFeesAgreementRes.DataBean>> {
    /**
     * Posts param as the JSON body to url and hands on the filled-in agreements.
     */
    @Override
    public void execute(final CallBack<List<PayTuitionFeesAgreementRes.DataBean>> callBack, String param, String url) {
        // The body is param unchanged, typed with BaseModel's JSON media type.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This path calls onFailure only, never onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody stops the handler with no further callback.
                if (res == null) {
                    return;
                }
                PayTuitionFeesAgreementRes payTuitionFeesAgreementRes = null;
                try {
                    payTuitionFeesAgreementRes = FastJSON.parseObject(res, PayTuitionFeesAgreementRes.class);
                    if (payTuitionFeesAgreementRes.isSuccess()) {
                        // An answer without data calls no result method, only onComplete.
                        if (payTuitionFeesAgreementRes.getData() != null) {
                            // A non-null list is delivered whatever its size: an empty list comes
                            // through onSuccess with size 0, and onNoData is never called here.
                            callBack.onSuccess(payTuitionFeesAgreementRes.getData());
                        }
                    } else {
                        // A refusal carries getMessage as text when TextUtil.noEmpty accepts it.
                        if (TextUtil.noEmpty(payTuitionFeesAgreementRes.getMessage())) {
                            callBack.onBackFailure(payTuitionFeesAgreementRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, a null parse result and exceptions thrown by onSuccess are all
                    // reported as a bare onBackFailure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
