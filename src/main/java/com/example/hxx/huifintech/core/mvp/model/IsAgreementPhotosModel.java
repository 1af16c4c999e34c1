/*
 * Queues one POST and hands the parsed IsAgreementPhotosRes, unwrapped, to a CallBack. Network
 * errors reach onFailure only; readable bodies are parsed and always end with onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.IsAgreementPhotosRes;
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
 * 是否需要上传协议照片
 *
 **/
public class IsAgreementPhotosModel extends BaseModel<IsAgreementPhotosRes> {
    /**
     * Posts param as the JSON body to url and hands on the whole answer, whose needxieyi tells whether agreement photos are needed.
     */
    @Override
    public void execute(final CallBack<IsAgreementPhotosRes> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error calls onFailure and nothing else.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody returns before any callback here, so onComplete is skipped
                // too.
                if (res == null) {
                    return;
                }
                IsAgreementPhotosRes isAgreementPhotosRes = null;
                try {
                    isAgreementPhotosRes = FastJSON.parseObject(res, IsAgreementPhotosRes.class);
                    // Success passes the whole object with no null check on its contents, so the
                    // caller reads and checks the result fields itself.
                    if (isAgreementPhotosRes.isSuccess()) {
                        callBack.onSuccess(isAgreementPhotosRes);
                    } else {
                        // A refusal never carries text here: the server's message, if any, is not
                        // read.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    // Parse errors, a null parse result, or an exception from onSuccess all lead
                    // to onBackFailure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
