/*
 * Posts a JSON request, parses the reply as LoanApplyRes, and passes the whole object to onSuccess
 * whenever isSuccess holds, with no check on its contents. A rejected reply forwards a non-empty
 * getMessage through onBackFailure(String), otherwise onBackFailure(). Exceptions become
 * onBackFailure(). onComplete closes each response that was read, and transport errors call
 * onFailure alone.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.LoanApplyRes;
import com.example.hxx.huifintech.core.http.BaseModel;
import com.example.hxx.huifintech.core.http.CallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AmountJudgeModel extends BaseModel<LoanApplyRes> {

    @Override
    public void execute(final CallBack<LoanApplyRes> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Callbacks arrive on OkHttp's worker thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null result means readBody has already reported onFailure.
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                LoanApplyRes loanApplyRes = null;
                try {
                    loanApplyRes = FastJSON.parseObject(res, LoanApplyRes.class);
                    if (loanApplyRes.isSuccess()) {
                        callBack.onSuccess(loanApplyRes);
                    } else {
                        // The rejection text comes from getMessage, not from getEm as in several
                        // sibling models.
                        if (TextUtil.noEmpty(loanApplyRes.getMessage())) {
                            callBack.onBackFailure(loanApplyRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions include a null parse result. They are logged and reported without
                    // a message.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
