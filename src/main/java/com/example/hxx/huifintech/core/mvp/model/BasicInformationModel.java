/*
 * Posts a JSON request, parses the reply as ChangeInformationRes, and forwards its data part when
 * isSuccess holds and the data is non-null. A successful reply without data gets no outcome
 * callback before onComplete. Rejections and parse errors report onBackFailure() without the
 * server's text. Transport errors call onFailure only.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.entity.res.ChangeInformationRes;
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
 * 查询更改用户信息
 *
 **/
public class BasicInformationModel extends BaseModel<ChangeInformationRes.DataBean> {

    /**
     * Posts param as the JSON body to url, and passes only getData() on success.
     */
    @Override
    public void execute(final CallBack<ChangeInformationRes.DataBean> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue returns immediately, and the handlers run later on an OkHttp worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onComplete is not called here.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // readBody returns null only after reporting onFailure, so the early return ends
                // the call.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                ChangeInformationRes changeInformationRes = null;
                try {
                    changeInformationRes = FastJSON.parseObject(res, ChangeInformationRes.class);
                    // A null parse result throws at this call and is caught below.
                    if (changeInformationRes.isSuccess()) {
                        if (changeInformationRes.getData() != null) {
                            callBack.onSuccess(changeInformationRes.getData());
                        }
                    } else {
                        callBack.onBackFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                // Follows every outcome of a response that was read.
                callBack.onComplete();
            }
        });
    }
}
