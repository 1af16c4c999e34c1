/*
 * Posts the caller's JSON string and maps the ZbupdateorderRes reply onto the given CallBack,
 * judging success by the ec string rather than a flag. A network error calls onFailure only. A
 * body from readBody is parsed, compared on ec, and sent to onSuccess or onBackFailure, with
 * onComplete called last.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ZbupdateorderRes;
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
 * 补全扫码订单
 *
 **/
public class ZbupdateorderModel extends BaseModel<ZbupdateorderRes> {

    /**
     * ZbupdateorderRes has no success flag: ec "0000" means done, any other ec is a refusal with
     * em as its text.
     */
    @Override
    public void execute(final CallBack<ZbupdateorderRes> callBack, String param, String url) {
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception is dropped and onComplete does not follow here.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body text ends the handler before parsing and onComplete.
                    return;
                }
                ZbupdateorderRes zbupdateorderRes = null;
                try {
                    zbupdateorderRes = FastJSON.parseObject(res, ZbupdateorderRes.class);
                    // The literal is the receiver of equals, so a missing ec counts as a refusal
                    // instead of throwing. For example, ec "0000" calls onSuccess, while a null ec
                    // with an empty em calls the bare onBackFailure.
                    if ("0000".equals(zbupdateorderRes.getEc())) {
                        callBack.onSuccess(zbupdateorderRes);
                    } else {
                        if (TextUtil.noEmpty(zbupdateorderRes.getEm())) {
                            callBack.onBackFailure(zbupdateorderRes.getEm());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // Reached on a throwing or null parse, or an exception from a callback above.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
