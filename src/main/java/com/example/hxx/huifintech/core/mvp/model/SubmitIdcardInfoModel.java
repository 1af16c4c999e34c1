/*
 * Posts the caller's JSON string and reports the SubmitIdcardInfoRes reply through the given
 * CallBack on OkHttp's worker thread. Transport errors give onFailure alone. Otherwise readBody
 * from BaseModel supplies the text and FastJSON parses it. isSuccess then chooses between
 * onSuccess and onBackFailure, and onComplete ends the sequence.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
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
 * 提交身份证信息
 *
 **/
public class SubmitIdcardInfoModel extends BaseModel<SubmitIdcardInfoRes> {

    /**
     * Posts param as the JSON body to url and passes the whole response on success; a refusal passes its message when there is one.
     */
    @Override
    public void execute(final CallBack<SubmitIdcardInfoRes> callBack, String param, String url) {
        // The body carries param unchanged under the JSON media type from BaseModel.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception is discarded, and unlike the response path no onComplete follows.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                SubmitIdcardInfoRes submitIdcardInfoRes = null;
                try {
                    submitIdcardInfoRes = FastJSON.parseObject(res, SubmitIdcardInfoRes.class);
                    if (submitIdcardInfoRes.isSuccess()) {
                        callBack.onSuccess(submitIdcardInfoRes);
                    } else {
                        // This type carries its refusal text in getMessage rather than em; an
                        // empty message sends the bare onBackFailure.
                        if (TextUtil.noEmpty(submitIdcardInfoRes.getMessage())) {
                            callBack.onBackFailure(submitIdcardInfoRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Thrown parse errors, a null parse result and exceptions raised inside the
                    // callbacks above all end here.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
