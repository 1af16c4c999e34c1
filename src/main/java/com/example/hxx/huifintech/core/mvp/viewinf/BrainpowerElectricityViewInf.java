/*
 * Callbacks for a question and recording flow: the question list, the upload response, and two
 * no-argument failure notices, one for the upload and one general.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.GetAppAllQuestionRes;
import com.example.common_lib.entity.res.SubmitRecordingRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * Neither failure callback carries a message, so the view supplies its own text.
 */
public interface BrainpowerElectricityViewInf extends BaseViewInf {
    /**
     * 获取用电能力题
     * @param questions
     */
    void setElectricalEnergyIssueData(List<GetAppAllQuestionRes.DataBean> questions);

    /**
     * 上传录音
     * @param submitRecordingRes
     */
    void setUploadAppMediaResourceData(SubmitRecordingRes submitRecordingRes);

    /**
     * 上传录音错误
     */
    void setUploadAppMediaResourceBackFailure();

    /**
     * 电量能力检测错误
     */
    void setFailure();
}
