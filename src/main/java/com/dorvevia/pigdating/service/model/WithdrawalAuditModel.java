/*
 * Wraps the list of WithdrawalAuditEntity rows. setDATAS stores the given reference and getDATAS
 * returns it, and it is null until set.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class WithdrawalAuditModel {

    private List<WithdrawalAuditEntity> DATAS;

    public List<WithdrawalAuditEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<WithdrawalAuditEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
