/*
 * Fetches the instalment options and passes the stages list nested in data through a CallBack.
 * execute posts param as JSON to url on the shared HttpUtils client. The enqueued Callback parses
 * LoanStagingRes and forwards getStagesList() on success. A refusal goes to onBackFailure, with
 * the server message when one is present. onComplete closes every path that read a body.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.LoanStagingRes;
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
 * 分期选项
 *
 **/
public class StagingInformationModel extends BaseModel<List<LoanStagingRes.DataBean.StagesListBean>> {

    /**
     * Passes only the stages list nested in data.
     */
    @Override
    public void execute(final CallBack<List<LoanStagingRes.DataBean.StagesListBean>> callBack, String param, String url) {
        // param is the ready JSON body and is not changed here.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Both handlers run asynchronously on OkHttp's thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only onFailure runs on network failure, with no onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body returns early and skips onComplete.
                    return;
                }
                LoanStagingRes loanStagingRes = null;
                try {
                    loanStagingRes = FastJSON.parseObject(res, LoanStagingRes.class);
                    if (loanStagingRes.isSuccess()) {
                        // Success without data calls no result method.
                        if (loanStagingRes.getData() != null) {
                            // The stages list is forwarded as is, even when null or empty; only
                            // data is checked.
                            callBack.onSuccess(loanStagingRes.getData().getStagesList());
                        }
                    } else {
                        if (TextUtil.noEmpty(loanStagingRes.getMessage())) {
                            // TextUtil.noEmpty picks the message-carrying onBackFailure over the
                            // plain one.
                            callBack.onBackFailure(loanStagingRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON, a null parse result, or a throw from onSuccess all end in
                    // onBackFailure.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
