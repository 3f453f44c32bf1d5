package com.dorvevia.pigdating.service.model;

import java.util.List;

public class MineLikeModel {
    private List<MineLikeEntity> DATAS;

    public List<MineLikeEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<MineLikeEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
