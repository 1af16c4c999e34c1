/*
 * Posts a JSON request for the agreement list and turns the reply into callback calls. execute
 * builds the POST, enqueues it on the client from HttpUtils and returns at once. OkHttp later runs
 * onFailure or onResponse on its own thread. A network failure calls only onFailure and never
 * onComplete. A reply that readBody turns into text leads to at most one result call, followed by
 * onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ShowAgreementRes;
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
 * 协议列表
 *
 **/
public class AgreementModel extends BaseModel<List<ShowAgreementRes.DataBean>> {

    /**
     * data is the agreement list itself, which is passed on as it is.
     */
    @Override
    public void execute(final CallBack<List<ShowAgreementRes.DataBean>> callBack, String param, String url) {
        // JSON is the media type inherited from BaseModel, and param must already be the
        // serialized request body.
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
                // When readBody gives null, the handler returns before onComplete, so the caller
                // hears only whatever readBody did with the callback.
                if (res == null) {
                    return;
                }
                ShowAgreementRes showAgreementRes = null;
                try {
                    showAgreementRes = FastJSON.parseObject(res, ShowAgreementRes.class);
                    if (showAgreementRes.isSuccess()) {
                        // A success with null data makes no result call and leaves only
                        // onComplete.
                        if (showAgreementRes.getData() != null) {
                            callBack.onSuccess(showAgreementRes.getData());
                        }
                    } else {
                        if (TextUtil.noEmpty(showAgreementRes.getMessage())) {
                            callBack.onBackFailure(showAgreementRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the callback methods above, including one
                    // thrown by onSuccess, ends as onBackFailure() with no text.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
