/*
 * Sends a request to create an order and hands the LoanSubmissionRes.DataBean from the reply to
 * the callback. The POST is enqueued, so execute returns at once and the callbacks run on OkHttp's
 * thread. A refusal is reported with the server's message when it has text, and a network failure
 * calls only onFailure. Any reply that readBody turns into text is followed by onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.LoanSubmissionRes;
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
 * 创建订单
 *
 **/
public class CreateOrderModel extends BaseModel<LoanSubmissionRes.DataBean> {

    /**
     * Posts param as the JSON body to url and passes getData() on success; a success without data calls only onComplete.
     */
    @Override
    public void execute(final CallBack<LoanSubmissionRes.DataBean> callBack, String param, String url) {
        // The body is param as given, with the JSON media type inherited from BaseModel.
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
                if (res == null) {
                    // When readBody gives null, the handler ends here and onComplete is not
                    // called.
                    return;
                }
                LoanSubmissionRes loanSubmissionRes = null;
                try {
                    loanSubmissionRes = FastJSON.parseObject(res, LoanSubmissionRes.class);
                    if (loanSubmissionRes.isSuccess()) {
                        if (loanSubmissionRes.getData() != null) {
                            // Only getData() goes on, so the caller never sees the outer success
                            // flag or message.
                            callBack.onSuccess(loanSubmissionRes.getData());
                        }
                    } else {
                        if (TextUtil.noEmpty(loanSubmissionRes.getMessage())) {
                            callBack.onBackFailure(loanSubmissionRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from onSuccess are also reported as
                    // onBackFailure().
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
