/*
 * Fetches loan contract data with one queued POST and passes the whole LoanContractRes to a
 * CallBack. Control returns from execute at once. OkHttp's thread then runs the Callback, which
 * ends every parsed response with onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.LoanContractRes;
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
 * 借款合同
 *
 **/
public class LoanContractModel extends BaseModel<LoanContractRes> {
    /**
     * Posts param as the JSON body to url and hands on the whole answer with the contract list.
     */
    @Override
    public void execute(final CallBack<LoanContractRes> callBack, String param, String url) {
        // param must already be JSON text; it is wrapped as is with BaseModel's JSON media type.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports onFailure alone, without onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null from readBody ends here, before onComplete.
                    return;
                }
                LoanContractRes loanContractRes = null;
                try {
                    loanContractRes = FastJSON.parseObject(res, LoanContractRes.class);
                    if (loanContractRes.isSuccess()) {
                        // Nothing inside the response is checked, so empty contents still arrive
                        // through onSuccess.
                        callBack.onSuccess(loanContractRes);
                    } else {
                        if (TextUtil.noEmpty(loanContractRes.getMessage())) {
                            callBack.onBackFailure(loanContractRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // A null parse result or an exception thrown by onSuccess also lands here and
                    // gives a bare onBackFailure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
