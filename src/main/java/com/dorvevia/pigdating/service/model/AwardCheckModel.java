/*
 * Wraps a list of AwardCheckEntity under DATAS, null until set and stored as passed.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class AwardCheckModel {
    private List<AwardCheckEntity> DATAS;

    public List<AwardCheckEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<AwardCheckEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
