/*
 * Fetches the bills still to be repaid and maps the reply onto the callback. A list with items
 * goes to onSuccess, a missing or empty list to onNoData, a refusal to onBackFailure() and a
 * network failure to onFailure. The request is enqueued, so execute returns before any callback,
 * and the callbacks run on OkHttp's thread.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.NowadaysRes;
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
 * 待还款账单
 *
 **/
public class BillInReimbursementModel extends BaseModel<List<NowadaysRes.DataBean.BillListBean>> {
    /**
     * Posts param as the JSON body to url and hands on the current bills; an empty list gives onNoData.
     */
    @Override
    public void execute(final CallBack<List<NowadaysRes.DataBean.BillListBean>> callBack, String param, String url) {
        // param is sent as it is, with the inherited JSON media type.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody returns here and skips onComplete.
                if (res == null) {
                    return;
                }
                NowadaysRes nowadaysRes = null;
                try {
                    nowadaysRes = FastJSON.parseObject(res, NowadaysRes.class);
                    if (nowadaysRes.isSuccess()) {
                        // A missing or empty list is reported as no data.
                        if (nowadaysRes.getData() != null && nowadaysRes.getData().getBillList() != null && nowadaysRes.getData().getBillList().size() > 0) {
                            // With a billList of two bills, the callback gets that list of two and
                            // then onComplete. With a list of size zero, it gets onNoData and then
                            // onComplete.
                            callBack.onSuccess(nowadaysRes.getData().getBillList());
                        } else {
                            callBack.onNoData();
                        }
                    } else {
                        // The server's message is not passed on here, unlike in CancelOrderModel.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    // Parse errors, and exceptions thrown by onSuccess or onNoData, all end as
                    // onBackFailure().
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
