/*
 * Sends a JSON request whose reply is parsed as EarlySettlementRes. A successful reply with data
 * yields onSuccess, and a rejected or unparseable one yields onBackFailure(). Each of these, and a
 * successful reply with null data, then reaches onComplete. Transport errors yield only onFailure.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.EarlySettlementRes;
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
 * 查询提前还款金额
 *
 **/
public class AmountAlsoModel extends BaseModel<EarlySettlementRes.DataBean> {

    /**
     * Only the data part of the response reaches onSuccess. The body is sent as JSON from the param
     * argument.
     */
    @Override
    public void execute(final CallBack<EarlySettlementRes.DataBean> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The call is enqueued, so neither handler runs on the caller's thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only onFailure is called here; onComplete is not.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // readBody has already called onFailure when it returns null, so this return ends
                // the call with no further callback.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                EarlySettlementRes earlySettlementRes = null;
                try {
                    earlySettlementRes = FastJSON.parseObject(res, EarlySettlementRes.class);
                    if (earlySettlementRes.isSuccess()) {
                        // Null data on a successful reply reports nothing before onComplete.
                        if (earlySettlementRes.getData() != null) {
                            callBack.onSuccess(earlySettlementRes.getData());
                        }
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers a null parse result as well as malformed JSON.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
