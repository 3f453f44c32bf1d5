/*
 * Wraps a list of BannerEntity under DATAS, null until set and kept as passed.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class BannerModel {
    private List<BannerEntity> DATAS;

    public List<BannerEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<BannerEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
