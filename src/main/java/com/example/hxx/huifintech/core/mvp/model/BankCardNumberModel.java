/*
 * Posts an image as form fields and parses the reply as BankCardDataRes, delivering the whole
 * bank_cards list when its first entry has a non-empty number. There is no isSuccess check, so the
 * first card's number alone decides success. Any exception, including one caused by an empty or
 * missing list, yields onBackFailure(). onComplete follows each response that was read, and
 * transport errors call onFailure alone.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.BankCardDataRes;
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
 * 银行卡识别接口
 *
 **/
public class BankCardNumberModel extends BaseModel<List<BankCardDataRes.BankCardsBean>> {
    /**
     * Unlike the JSON models, this posts a form: param carries the base64 image and url the
     * endpoint.
     */
    @Override
    public void execute(final CallBack<List<BankCardDataRes.BankCardsBean>> callBack, String param, String url) {
        // Sends three form fields: the api_key and api_secret values written here, and the image
        // text from param. The body is form-encoded rather than JSON.
        RequestBody requestBody = new FormBody.Builder()
                .add("api_key", "YOUR_API_KEY")
                .add("api_secret", "YOUR_API_SECRET")
                .add("image_base64", param)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Callbacks arrive on an OkHttp worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors skip onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                BankCardDataRes bankCardDataRes = null;
                try {
                    bankCardDataRes = FastJSON.parseObject(res, BankCardDataRes.class);
                    // Only entry 0 of bank_cards is checked. An empty list makes get(0) throw
                    // IndexOutOfBoundsException and a null list throws NullPointerException; both
                    // are caught below as back failures.
                    if (bankCardDataRes != null && TextUtil.noEmpty(bankCardDataRes.getBank_cards().get(0).getNumber())) {
                        callBack.onSuccess(bankCardDataRes.getBank_cards());
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Runs after success, rejection or a caught exception.
                callBack.onComplete();
            }
        });
    }
}
