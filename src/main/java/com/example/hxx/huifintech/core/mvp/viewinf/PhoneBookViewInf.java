/*
 * Passes call records and phone contacts to the view as two whole response objects, one method for
 * each.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CallRecordsRes;
import com.example.common_lib.entity.res.ContactsRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface PhoneBookViewInf extends BaseViewInf {
    /**
     * 通话记录信息
     * @param callRecordsRes
     */
    void setCellPhoneCallRecordData(CallRecordsRes callRecordsRes);

    /**
     * 手机通讯录信息
     * @param contactsRes
     */
    void setAllContactsData(ContactsRes contactsRes);
}
