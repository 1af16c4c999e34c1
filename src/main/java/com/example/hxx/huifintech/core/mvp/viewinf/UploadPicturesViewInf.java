package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View told when one photo has been stored.
 */
public interface UploadPicturesViewInf extends BaseViewInf {

    /**
     * 上传图片
     *
     * @param uploadPicturesRes
     */
    void setUploadPicturesData(UploadPicturesRes uploadPicturesRes);
}
