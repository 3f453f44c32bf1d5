/*
 * Wraps the list of invited users. DATAS is null until set, and the setter keeps the caller's list
 * without copying it.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class InviteUserModel {
    private List<InviteUserEntity> DATAS;

    public List<InviteUserEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<InviteUserEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
