/*
 * Fetches course orders by POST and delivers the course order list to a CallBack. OkHttp runs the
 * call on its own thread. The Callback reports network errors with onFailure. For a readable body
 * it chooses between onSuccess with the list, onNoData and onBackFailure, and then always calls
 * onComplete.
 */
package com.example.hxx.huifintech.core.mvp.model;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.OrderRes;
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
 * 订单集合查询
 *
 **/
public class OrderListModel extends BaseModel<List<OrderRes.DataBean.CourseOrderListBean>> {
    /**
     * Posts param as the JSON body to url and hands on the course orders; an empty list gives onNoData.
     */
    @Override
    public void execute(final CallBack<List<OrderRes.DataBean.CourseOrderListBean>> callBack, String param, String url) {
        // param is the finished JSON request text and is sent unchanged.
        RequestBody requestBody = RequestBody.create(JSON, param);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Neither onNoData nor onComplete follows a network error.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = readBody(response, callBack);
                // A null from readBody ends the handler before any callback below.
                if (res == null) {
                    return;
                }
                OrderRes orderRes = null;
                try {
                    orderRes = FastJSON.parseObject(res, OrderRes.class);
                    if (orderRes.isSuccess()) {
                        // A missing or empty list is reported as no data.
                        if (orderRes.getData() != null && orderRes.getData().getCourseOrderList() != null && orderRes.getData().getCourseOrderList().size() > 0) {
                            // Given a list of 3 orders, that same list object with its 3 entries
                            // is passed on; a size of 0 goes to onNoData instead.
                            callBack.onSuccess(orderRes.getData().getCourseOrderList());
                        } else {
                            callBack.onNoData();
                        }
                    } else {
                        if (TextUtil.noEmpty(orderRes.getMessage())) {
                            // A refusal's text comes from getMessage when TextUtil.noEmpty accepts
                            // it.
                            callBack.onBackFailure(orderRes.getMessage());
                        } else {
                            callBack.onBackFailure();
                        }
                    }
                } catch (Exception e) {
                    // A null parse result, or a throw from onSuccess or onNoData, also ends in a
                    // bare onBackFailure.
                    e.printStackTrace();
                    callBack.onBackFailure();
                }
                callBack.onComplete();
            }
        });
    }
}
