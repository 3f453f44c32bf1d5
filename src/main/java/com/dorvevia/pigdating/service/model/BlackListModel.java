/*
 * Wraps a list of BlackListEntity under DATAS, null until set and kept as passed.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class BlackListModel {
    private List<BlackListEntity> DATAS;

    public List<BlackListEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<BlackListEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
