/*
 * Sends the caller's JSON string as a POST and turns the SubmitRecordingRes reply into CallBack
 * calls. A transport error yields only onFailure. A body from readBody is parsed, and isSuccess
 * picks onSuccess with the whole object or onBackFailure using em. onComplete follows either
 * branch as well as the catch.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SubmitRecordingRes;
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
 * 上传一题的回答录音
 *
 **/
public class UploadAppMediaResourceModel extends BaseModel<SubmitRecordingRes> {

    /**
     * Posts param as the JSON body to url. Callbacks run on OkHttp's thread.
     */
    @Override
    public void execute(final CallBack<SubmitRecordingRes> callBack, String param, String url) {
        // param is posted unchanged under the JSON media type from BaseModel.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is discarded and no onComplete follows on this path.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // Ends the handler before parsing; onComplete is not reached.
                    return;
                }
                SubmitRecordingRes result = null;
                try {
                    result = FastJSON.parseObject(res, SubmitRecordingRes.class);
                    if (result.isSuccess()) {
                        callBack.onSuccess(result);
                    } else {
                        // The server's text is passed on when there is one.
                        if (TextUtil.noEmpty(result.getEm())) {
                            callBack.onBackFailure(result.getEm());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // A throwing or null parse, or an exception from a callback above, ends as a
                    // bare onBackFailure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Because it sits after the try, onComplete is the final call for every parsed or
                // failed-parse outcome.
                callBack.onComplete();
            }
        });
    }
}
