/*
 * Loads the school list from the server and passes data.eduList through a CallBack. execute posts
 * param as JSON to url on the shared HttpUtils client. The Callback parses SearchRes: on success
 * it forwards the list, and on a refusal it forwards the server message when there is one.
 * onComplete follows the result method whenever a body was read.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SearchRes;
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
 * 合作学校列表
 *
 **/
public class SearchModel extends BaseModel<List<SearchRes.DataBean.EduListBean>> {

    /**
     * Passes the whole school list from data.eduList; the screen filters it itself.
     */
    @Override
    public void execute(final CallBack<List<SearchRes.DataBean.EduListBean>> callBack, String param, String url) {
        // param goes out unchanged as the JSON request body.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The request is asynchronous, and its handlers run on OkHttp's thread.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure calls onFailure alone, without onComplete.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    return;
                }
                SearchRes searchRes = null;
                try {
                    searchRes = FastJSON.parseObject(res, SearchRes.class);
                    if (searchRes.isSuccess()) {
                        // Success without data calls only onComplete.
                        if (searchRes.getData() != null) {
                            // getEduList() is forwarded even if null or empty; only data is
                            // checked.
                            callBack.onSuccess(searchRes.getData().getEduList());
                        }
                    } else {
                        if (TextUtil.noEmpty(searchRes.getMessage())) {
                            // A non-empty message uses onBackFailure(String); otherwise the plain
                            // form runs.
                            callBack.onBackFailure(searchRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, and any throw from onSuccess, report onBackFailure.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
