/*
 * Gives the view an order's data bean so it can show the saved order details again.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.OrderIdDataRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface OrderDetailViewInf extends BaseViewInf{
    /**
     * 回显订单信息
     * @param dataBean
     */
    void setOrderDetailData(OrderIdDataRes.DataBean dataBean);
}
