/*
 * Sends one POST whose body is the caller's JSON string and reports the result to the given
 * CallBack from OkHttp's asynchronous call, so execute returns before any callback runs. A
 * transport error calls only onFailure. A received response passes through readBody from BaseModel
 * and is parsed into TwoShootRes. It then ends in onSuccess or onBackFailure, followed by
 * onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.TwoShootRes;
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
 * 提交基本信息
 *
 **/
public class SubmitBasicInformationModel extends BaseModel<TwoShootRes> {

    /**
     * Posts param as the JSON body to url and passes the whole response to onSuccess; a refusal
     * passes the server's em when there is one.
     */
    @Override
    public void execute(final CallBack<TwoShootRes> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped and onComplete never follows on this path, so callers
                // that wait for onComplete must also handle onFailure.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody ends the handler here, so neither parsing nor onComplete
                // happens.
                if (res == null) {
                    return;
                }
                try {
                    TwoShootRes twoShootRes = FastJSON.parseObject(res, TwoShootRes.class);
                    if (twoShootRes.isSuccess()) {
                        callBack.onSuccess(twoShootRes);
                    } else if (TextUtil.noEmpty(twoShootRes.getEm())) {
                        callBack.onBackFailure(twoShootRes.getEm());
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    // A parse that throws or yields null lands here as a refusal without text, and
                    // so does an exception from onSuccess or onBackFailure above.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
