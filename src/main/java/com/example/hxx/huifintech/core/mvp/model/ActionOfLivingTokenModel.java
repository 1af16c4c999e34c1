/*
 * Posts a JSON body and passes the whole parsed ActionOfLivingTokenRes to onSuccess when it is
 * marked successful. When the server marks the reply unsuccessful, a non-empty getEm text goes
 * through onBackFailure(String); otherwise the no-argument form is used. Transport failures call
 * onFailure alone. Each response that was read ends with onComplete, whether it parsed or not.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ActionOfLivingTokenModel extends BaseModel<ActionOfLivingTokenRes> {

    @Override
    public void execute(final CallBack<ActionOfLivingTokenRes> callBack, String param, String url) {
        // param is sent verbatim as the JSON request body.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors skip onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Callbacks run on OkHttp's worker thread. A read error here ends the call in
                // onFailure, without onComplete.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                ActionOfLivingTokenRes actionOfLivingTokenRes = null;
                try {
                    actionOfLivingTokenRes = FastJSON.parseObject(res, ActionOfLivingTokenRes.class);
                    // isSuccess chooses the branch. A null parse result throws here and is caught
                    // below.
                    if (actionOfLivingTokenRes.isSuccess()) {
                        if (actionOfLivingTokenRes != null) {
                            callBack.onSuccess(actionOfLivingTokenRes);
                        } else {
                            callBack.onBackFailure();
                        }
                    } else {
                        // TextUtil.noEmpty guards the message, so an empty getEm falls back to the
                        // generic failure.
                        if (TextUtil.noEmpty(actionOfLivingTokenRes.getEm())) {
                            callBack.onBackFailure(actionOfLivingTokenRes.getEm());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or field access is logged and reported as a
                    // generic back failure, and onComplete still runs afterwards.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
