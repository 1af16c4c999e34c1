/*
 * Asks the server for a QueryUserInfoAuthRes and passes only its data on through a CallBack.
 * execute posts param as JSON to url and enqueues it on the shared HttpUtils client. The anonymous
 * Callback parses the reply, hands data to onSuccess when present, and sends any refusal to
 * onBackFailure with no message. onComplete follows every read body, but not onFailure or a null
 * body.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.QueryUserInfoAuthRes;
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
 * 查询用户认证信息以及所绑卡信息
 *
 **/
public class QueryUserInfoAuthModel extends BaseModel<QueryUserInfoAuthRes.DataBean> {

    /**
     * Posts param as the JSON body to url and passes only getData() on success; success without
     * data calls only onComplete, and a refusal calls onBackFailure().
     */
    @Override
    public void execute(final CallBack<QueryUserInfoAuthRes.DataBean> callBack, String param, String url) {
        // The JSON in param is sent as the body exactly as given.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The result arrives later on OkHttp's worker thread, not on the calling thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // Returning here skips onComplete.
                    return;
                }
                try {
                    // The parsed response lives only inside the try, since nothing outside it uses
                    // it.
                    QueryUserInfoAuthRes queryUserInfoAuthRes = FastJSON.parseObject(res, QueryUserInfoAuthRes.class);
                    if (queryUserInfoAuthRes.isSuccess()) {
                        if (queryUserInfoAuthRes.getData() != null) {
                            callBack.onSuccess(queryUserInfoAuthRes.getData());
                        }
                    } else {
                        // Unlike most sibling models, the server message is never passed on here.
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error, or a null result failing at isSuccess, reports onBackFailure
                    // here.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
