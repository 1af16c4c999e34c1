/*
 * Hands the whole order cancellation response to the view, which reads the result fields itself.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CancellationRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface CancelOrderViewInf extends BaseViewInf{

    /**
     * 取消订单
     * @param cancellationRes
     */
    void setCancelOrderData(CancellationRes cancellationRes);
}
