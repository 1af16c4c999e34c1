/*
 * Fetches the stored picture set and reports its filePath part through a CallBack. execute posts
 * param as JSON to url on the shared HttpUtils client. The enqueued Callback parses GetPictureRes;
 * on success it passes data's filePath on, and on a refusal it passes the server message when
 * there is one. onComplete ends every path that read a body, after the result method.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.GetPictureRes;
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
 * 图片集合
 *
 **/
public class PictureModel extends BaseModel<GetPictureRes.DataBean.FilePathBean> {

    /**
     * Passes only data.filePath, the stored photos by kind.
     */
    @Override
    public void execute(final CallBack<GetPictureRes.DataBean.FilePathBean> callBack, String param, String url) {
        // param must be ready-made JSON; it is sent unchanged.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Callbacks from enqueue run on OkHttp's worker thread, after execute has returned.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                if (res == null) {
                    // A null body returns early without onComplete, as does the onFailure path
                    // above.
                    return;
                }
                GetPictureRes getPictureRes = null;
                try {
                    getPictureRes = FastJSON.parseObject(res, GetPictureRes.class);
                    if (getPictureRes.isSuccess()) {
                        // Success without data calls no result method and goes straight to
                        // onComplete.
                        if (getPictureRes.getData() != null) {
                            // getFilePath() is passed on even when null; only data itself is
                            // checked.
                            callBack.onSuccess(getPictureRes.getData().getFilePath());
                        }
                    } else {
                        // A non-empty message picks onBackFailure(String); otherwise the
                        // no-argument form runs.
                        if (TextUtil.noEmpty(getPictureRes.getMessage())) {
                            callBack.onBackFailure(getPictureRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, and a throw from onSuccess, both report onBackFailure here.
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
