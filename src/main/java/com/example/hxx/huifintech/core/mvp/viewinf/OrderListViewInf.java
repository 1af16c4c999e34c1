/*
 * Order list callbacks: a list of course order beans, a no-argument empty notice, and a
 * no-argument failure notice.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.OrderRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface OrderListViewInf extends BaseViewInf {

    /**
     * 订单列表数据
     */
    void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> orderList);

    /**
     * 无数据
     */
    void setNoOrderListData();

    /**
     * 订单接口返回错误
     */
    void setOrderFailure();
}
