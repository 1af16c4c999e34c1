package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentityTestPhotoRes;
import com.example.common_lib.entity.res.MotionDetectionResultsRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View of the ID photo and liveness steps. Each failure method gets the server's message, or ""
 * when there is none.
 */
public interface VivoDetectionViewInf extends BaseViewInf {

    /**
     * 动作活体检测上传【成功】
     */
    void getMotionDetectionResultsData(MotionDetectionResultsRes res);

    /**
     * 动作活体检测上传【失败】
     */
    void motionDetectionResultsFailure(String desc);

    /**
     * 活体验证：根据订单号获取token【成功】
     */
    void getActionOfLivingTokenData(ActionOfLivingTokenRes res);

    /**
     * 视觉识别图片上传【成功】
     */
    void getVivoDetectionUploadPicturesData(IdentityTestPhotoRes res);

    /**
     * 视觉识别图片上传【失败】
     */
    void vivoDetectionPicturesFailure(String desc);

    /**
     * 上传身份证信息【成功】
     */
    void getIDResultMessageData(IDResultMessage.DataBean data);

    /**
     * 上传身份证信息【失败】
     */
    void updateIDResultMessageData(String desc);
}
