/*
 * Posts a JSON request and delivers the parsed ContentAgreementRes only when it is marked
 * successful and carries non-empty text. Every other parsed outcome becomes onBackFailure().
 * Transport errors call onFailure alone. A failed body read returns after readBody's onFailure;
 * otherwise onComplete closes the call.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ContentAgreementRes;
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
 * 查询申请协议
 *
 **/
public class AgreementContentModel extends BaseModel<ContentAgreementRes> {

    /**
     * param carries the JSON body and url the endpoint, matching the other models.
     */
    @Override
    public void execute(final CallBack<ContentAgreementRes> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The handlers run on an OkHttp worker thread, so callback code that updates views has to
        // post to the main thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                ContentAgreementRes contentAgreementRes = null;
                try {
                    contentAgreementRes = FastJSON.parseObject(res, ContentAgreementRes.class);
                    if (contentAgreementRes.isSuccess()) {
                        // Success with empty text counts as a back failure, so onSuccess receives
                        // only text that TextUtil.noEmpty accepted.
                        if (TextUtil.noEmpty(contentAgreementRes.getText())) {
                            callBack.onSuccess(contentAgreementRes);
                        } else {
                            callBack.onBackFailure();
                        }
                    } else {
                        // No message is forwarded here, because the server's rejection text is not
                        // read.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Reached after each of the outcomes above, including a caught exception.
                callBack.onComplete();
            }
        });
    }
}
