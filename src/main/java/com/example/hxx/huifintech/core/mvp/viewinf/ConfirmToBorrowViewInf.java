/*
 * Receives the confirm-borrow response, or a text message on failure; the two outcomes use
 * separate methods.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ConfirmBorrowRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface ConfirmToBorrowViewInf extends BaseViewInf{
    /**
     * 获取授信请求
     */
    void setConfirmToBorrowData( ConfirmBorrowRes confirmToBorrowRes);

    /**
     * 返回失败提示
     * @param backFailure
     */
    void setConfirmToBorrowFailureData(String backFailure);
}
