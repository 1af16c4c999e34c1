package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.GeneralSubmitRes;
import com.example.common_lib.entity.res.RecordingListRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * View for the recording list: the recordings of an order, and the result of submitting them.
 */
public interface RecordingListViewInf extends BaseViewInf {
    /**
     * 录音列表
     * @param data
     */
    void setRecordingListData(List<RecordingListRes.DataBean> data);

    /**
     * 提交电核
     * @param data
     */
    void setSubmitElectricityNuclearData(GeneralSubmitRes data);
}
