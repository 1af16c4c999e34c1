/*
 * Sends a card number for recognition and returns the matching card entries to the view. No
 * request object or JSON step is used here; bankCardNumber itself is passed to execute with the
 * endpoint under code "10046". The resulting list goes to setBankCardNumberData. Callbacks
 * re-check that the view is attached, and loading is hidden by onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.entity.res.BankCardDataRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BankCardNumberModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardNumberViewInf;

import java.util.List;

/**
 * 银行卡识别
 */

public class BankCardNumberPresenter extends BasePresenter<BankCardNumberViewInf> {

    /* 基于银行卡识别接口 */
    public void getBankCardNumberData(Activity activity, String bankCardNumber) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        DataModel.request(BankCardNumberModel.class)
                .params()
                .execute(new CallBack<List<BankCardDataRes.BankCardsBean>>() {
                    @Override
                    public void onSuccess(List<BankCardDataRes.BankCardsBean> bankCardsBeans) {
                        if (isViewAttached(activity))
                            getView().setBankCardNumberData(bankCardsBeans);
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onNoData() {
                    }

                    // A server failure with a code is ignored. One without a code shows a toast
                    // whose text is the string resource bank_card_number_recognition_failed, read
                    // through the view's context.
                    @Override
                    public void onBackFailure(String code) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showToast(getView().getContext().getString(R.string.bank_card_number_recognition_failed));
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, bankCardNumber, Urls.getUrlByCode().get("10046"));
    }
}
