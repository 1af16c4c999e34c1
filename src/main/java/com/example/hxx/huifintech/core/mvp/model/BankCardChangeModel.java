/*
 * Posts a JSON request and parses the reply as ChangeBankRes. A rejected reply reports a non-empty
 * getEm through onBackFailure(String), otherwise onBackFailure(). Parse errors and null results
 * also end in onBackFailure(). A transport error calls onFailure and nothing else, while each
 * response that was read ends with onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ChangeBankRes;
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
 * 更换银行卡接口
 *
 **/
public class BankCardChangeModel extends BaseModel<ChangeBankRes> {
    /**
     * Sends param as the JSON body to the endpoint in url, and returns the whole ChangeBankRes on
     * success.
     */
    @Override
    public void execute(final CallBack<ChangeBankRes> callBack, String param, String url) {
        // The JSON media type from BaseModel sets the content type, so param must already be
        // serialized JSON.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The call runs asynchronously, and its callbacks arrive on an OkHttp worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onComplete is not called after a transport failure.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. A read IOException ends the call in onFailure.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                ChangeBankRes changeBankRes = null;
                try {
                    changeBankRes = FastJSON.parseObject(res, ChangeBankRes.class);
                    // A null parse result throws here and goes to the catch.
                    if (changeBankRes.isSuccess()) {
                        callBack.onSuccess(changeBankRes);
                    } else {
                        // A non-empty getEm is passed on with the failure. An empty one falls back
                        // to the generic onBackFailure().
                        if (TextUtil.noEmpty(changeBankRes.getEm())) {
                            callBack.onBackFailure(changeBankRes.getEm());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Runs once for each response that was read, after whichever outcome was chosen.
                callBack.onComplete();
            }
        });
    }
}
