/*
 * Wraps one list of SystemMessageEntity under DATAS; the list is kept by reference and is null
 * until setDATAS is called.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class SystemMessageModel {
    private List<SystemMessageEntity> DATAS;

    public List<SystemMessageEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<SystemMessageEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
