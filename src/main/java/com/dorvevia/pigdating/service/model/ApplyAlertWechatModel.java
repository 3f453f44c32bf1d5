/*
 * Wraps a list of ApplyAlertWechatEntity under DATAS; the list is null until set and stored as
 * given.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class ApplyAlertWechatModel {
    private List<ApplyAlertWechatEntity> DATAS;

    public List<ApplyAlertWechatEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<ApplyAlertWechatEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
