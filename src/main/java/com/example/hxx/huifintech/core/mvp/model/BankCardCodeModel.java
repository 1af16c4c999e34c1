/*
 * Posts a JSON request, parses the reply as CardChangeCodeRes, and passes only its data part to
 * onSuccess when isSuccess holds. A rejected reply forwards a non-empty getEm through
 * onBackFailure(String), otherwise onBackFailure(). Transport errors call onFailure alone, and
 * read errors end in readBody's onFailure. All other outcomes are followed by onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.CardChangeCodeRes;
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
 * 获取手机验证码
 *
 **/
public class BankCardCodeModel extends BaseModel<CardChangeCodeRes.DataBean> {

    /**
     * param is the JSON body and url the endpoint. execute returns before any callback runs.
     */
    @Override
    public void execute(final CallBack<CardChangeCodeRes.DataBean> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Handlers run on an OkHttp worker thread.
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
                CardChangeCodeRes cardChangeCodeRes = null;
                try {
                    cardChangeCodeRes = FastJSON.parseObject(res, CardChangeCodeRes.class);
                    if (cardChangeCodeRes.isSuccess()) {
                        // getData is not checked, so onSuccess may receive null.
                        callBack.onSuccess(cardChangeCodeRes.getData());
                    } else {
                        if (TextUtil.noEmpty(cardChangeCodeRes.getEm())) {
                            callBack.onBackFailure(cardChangeCodeRes.getEm());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a null parse result ends here as a generic back failure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
