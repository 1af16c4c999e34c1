/*
 * Posts a JSON request and parses the reply as BillDetailsRes. A successful reply whose
 * stagesBillList has entries goes to onSuccess as the whole data part. A rejected reply goes to
 * onBackFailure(). Exceptions, including null data on a successful reply, also end in
 * onBackFailure(). onComplete follows each response that was read, and transport errors call
 * onFailure alone.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.BillDetailsRes;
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
 * 查询账单详情
 *
 **/
public class BillDetailsModel extends BaseModel<BillDetailsRes.DataBean> {
    /**
     * Posts param as the JSON body to url. An empty result is reported through onNoData.
     */
    @Override
    public void execute(final CallBack<BillDetailsRes.DataBean> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The call is asynchronous, and its handlers run on an OkHttp worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once; a read error ends the call in onFailure.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                BillDetailsRes billDetailsRes = null;
                try {
                    billDetailsRes = FastJSON.parseObject(res, BillDetailsRes.class);
                    if (billDetailsRes.isSuccess()) {
                        // getData() is dereferenced without a check, so null data throws and lands
                        // in the catch rather than in onNoData. For example, a list of three bills
                        // gives onSuccess, while a null or empty list gives onNoData.
                        if (billDetailsRes.getData().getStagesBillList()!=null && billDetailsRes.getData().getStagesBillList().size()>0) {
                            callBack.onSuccess(billDetailsRes.getData());
                        } else {
                            callBack.onNoData();
                        }
                    } else {
                        // Rejection text from the server is not forwarded.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Runs after onSuccess, onNoData or onBackFailure alike.
                callBack.onComplete();
            }
        });


    }
}
