/*
 * Pairs a province name with its list of CityEntity. SelectCityModel holds a list of these, which
 * gives a two-level province-to-city structure.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class ProvinceEntity {
    private String PROVINCE;

    private List<CityEntity> CITYS;

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public List<CityEntity> getCITYS() {
        return CITYS;
    }

    public void setCITYS(List<CityEntity> CITYS) {
        this.CITYS = CITYS;
    }
}
