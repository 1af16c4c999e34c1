/*
 * Submits the final request as a POST and delivers the whole IsElectricalEnergyRes to a CallBack,
 * leaving the caller to read its message. OkHttp runs the call on its own thread. The Callback
 * turns a network error into onFailure and a readable body into a result event plus onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.IsElectricalEnergyRes;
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
 * 最终提交
 *
 **/
public class IsElectricalEnergyModel extends BaseModel<IsElectricalEnergyRes> {

    /**
     * Passes the whole response, whose message tells whether the order is submitted or the voice check comes next.
     */
    @Override
    public void execute(final CallBack<IsElectricalEnergyRes> callBack, String param, String url) {
        // The body is param unchanged, typed with the JSON media type from BaseModel.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No onComplete follows a network error.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody ends the handler with no further callback.
                if (res == null) {
                    return;
                }
                IsElectricalEnergyRes isElectricalEnergyRes = null;
                try {
                    isElectricalEnergyRes = FastJSON.parseObject(res, IsElectricalEnergyRes.class);
                    if (isElectricalEnergyRes.isSuccess()) {
                        // No data check is made on success; the object is passed as parsed.
                        callBack.onSuccess(isElectricalEnergyRes);
                    } else {
                        // On refusal the same message field becomes the error text when
                        // TextUtil.noEmpty accepts it.
                        if (TextUtil.noEmpty(isElectricalEnergyRes.getMessage())) {
                            callBack.onBackFailure(isElectricalEnergyRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from a callback end in a bare onBackFailure, and
                    // onComplete still runs after it.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
