/*
 * Wraps a list of WalletEntity rows. The list is null until setDATAS is called, and the getter
 * returns that same reference.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class WalletModel {
    private List<WalletEntity> DATAS;

    public List<WalletEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<WalletEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
