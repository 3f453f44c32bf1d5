/*
 * Top level of a nested list: DATAS holds ProvinceEntity items, and each of them carries its own
 * CityEntity list.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class SelectCityModel {
    private List<ProvinceEntity> DATAS;

    public List<ProvinceEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<ProvinceEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
