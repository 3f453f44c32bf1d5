package com.dorvevia.pigdating.service.model;

import java.util.List;

public class OpenVipModel {
    private List<VipPermissionsEntity> VIP_PERMISSIONS_DATAS;
    private List<VipPriceEntity> VIP_PRICE_DATAS;

    public List<VipPermissionsEntity> getVIP_PERMISSIONS_DATAS() {
        return VIP_PERMISSIONS_DATAS;
    }

    public void setVIP_PERMISSIONS_DATAS(List<VipPermissionsEntity> VIP_PERMISSIONS_DATAS) {
        this.VIP_PERMISSIONS_DATAS = VIP_PERMISSIONS_DATAS;
    }

    public List<VipPriceEntity> getVIP_PRICE_DATAS() {
        return VIP_PRICE_DATAS;
    }

    public void setVIP_PRICE_DATAS(List<VipPriceEntity> VIP_PRICE_DATAS) {
        this.VIP_PRICE_DATAS = VIP_PRICE_DATAS;
    }
}
