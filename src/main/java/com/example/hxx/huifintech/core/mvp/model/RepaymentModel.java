/*
 * Submits a repayment and reports the server's answer through a CallBack. execute posts param as
 * JSON to the caller-chosen url and enqueues it on the shared HttpUtils client. The Callback
 * parses RepaymentPeriodsRes: success passes the whole response on, and a refusal passes its
 * message when there is one. onComplete follows every read body, but not a transport failure or a
 * null body.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.RepaymentPeriodsRes;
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
 * 还款
 *
 **/
public class RepaymentModel extends BaseModel<RepaymentPeriodsRes> {
    /**
     * Posts param (the JSON body) to url, the repayment address the caller picked; a refused repayment comes back as onBackFailure with the server's message.
     */
    @Override
    public void execute(final CallBack<RepaymentPeriodsRes> callBack, String param, String url) {
        // param must already be JSON; it is sent unaltered.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue does not block, and the handlers below run on OkHttp's thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only onFailure is called for network errors; onComplete never follows it.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body leaves without onComplete.
                    return;
                }
                RepaymentPeriodsRes repaymentPeriodsRes = null;
                try {
                    repaymentPeriodsRes = FastJSON.parseObject(res, RepaymentPeriodsRes.class);
                    if (repaymentPeriodsRes.isSuccess()) {
                        // The whole response goes to onSuccess without any check on its data.
                        callBack.onSuccess(repaymentPeriodsRes);
                    } else {
                        // TextUtil.noEmpty decides between the message-carrying and the plain
                        // onBackFailure.
                        if (TextUtil.noEmpty(repaymentPeriodsRes.getMessage())) {
                            callBack.onBackFailure(repaymentPeriodsRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, a null parse result, or a throw from onSuccess all end in
                    // onBackFailure.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
