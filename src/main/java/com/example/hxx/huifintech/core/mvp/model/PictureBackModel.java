/*
 * Sends a picture of the back of an ID card to a recognition service and reports the cards it
 * read. execute packs param into a form with api_key, api_secret and image_base64 fields, posts it
 * to url and enqueues it on the shared HttpUtils client. The reply is parsed into
 * IdentifyWordsBackRes. Its cards list alone, with no success flag, picks onSuccess or
 * onBackFailure. onComplete follows whenever a body was read.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 身份证反面识别
 *
 **/
public class PictureBackModel extends BaseModel<List<IdentifyWordsBackRes.CardsBean>> {
    /**
     * Posts a form like BankCardNumberModel: param carries the base64 image and url the endpoint.
     * The answer has no envelope; a card found means success.
     */
    @Override
    public void execute(final CallBack<List<IdentifyWordsBackRes.CardsBean>> callBack, String param, String url) {
        // The body is form-encoded, not JSON, and param is the value of the image_base64 field.
        RequestBody requestBody = new FormBody.Builder()
                .add("api_key", "YOUR_API_KEY")
                .add("api_secret", "YOUR_API_SECRET")
                .add("image_base64", param)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request reports onFailure only; onComplete is skipped.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body stops the handler here, with no further callback from this
                    // method.
                    return;
                }
                IdentifyWordsBackRes identifyWordsBackRes = null;
                try {
                    identifyWordsBackRes = FastJSON.parseObject(res, IdentifyWordsBackRes.class);
                    // A missing cards field and an empty list both count as failure; with one
                    // card, size() is 1 and the whole list is passed on.
                    if (identifyWordsBackRes.getCards() != null && identifyWordsBackRes.getCards().size() > 0) {
                        callBack.onSuccess(identifyWordsBackRes.getCards());
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unparseable replies, and any exception thrown inside onSuccess, both end in
                    // onBackFailure.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
