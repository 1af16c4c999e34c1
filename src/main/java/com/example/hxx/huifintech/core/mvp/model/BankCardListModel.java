/*
 * Posts a JSON request, parses the reply as CardListRes, and on success forwards the card list
 * only when it is non-null and non-empty. A successful reply with an empty or missing list
 * triggers no onSuccess, no onNoData and no failure, only onComplete. Rejections and parse errors
 * report onBackFailure(), and transport errors report onFailure alone.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.CardListRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 查询银行卡列表
 *
 **/
public class BankCardListModel extends BaseModel<List<CardListRes.DataBean>> {

    /**
     * Delivers the card list only. param is sent as the JSON body and url is the endpoint.
     */
    @Override
    public void execute(final CallBack<List<CardListRes.DataBean>> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the call off the calling thread, and exactly one of the two handlers fires.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body string means onFailure has already been reported.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                CardListRes cardListRes = null;
                try {
                    cardListRes = FastJSON.parseObject(res, CardListRes.class);
                    if (cardListRes.isSuccess()) {
                        // For example, data of [] or null skips onSuccess, while a list of two
                        // cards is delivered as it is.
                        if (cardListRes.getData() != null && cardListRes.getData().size() > 0) {
                            callBack.onSuccess(cardListRes.getData());
                        }
                    } else {
                        // The server's rejection message is not forwarded.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Reached for every outcome except transport or read failures.
                callBack.onComplete();
            }
        });
    }
}
