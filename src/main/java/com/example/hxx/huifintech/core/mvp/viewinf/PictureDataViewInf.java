/*
 * Gives the view the file path bean nested inside the picture response's data bean.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.GetPictureRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface PictureDataViewInf extends BaseViewInf {
    /**
     * 获取上传图片的路径
     * @param filePathBean
     */
    void setPictureData(GetPictureRes.DataBean.FilePathBean filePathBean);
}
