package com.dorvevia.pigdating.service.model;

import java.util.List;

public class MineInfoEntity {
    private int MINE_LIKE_COUNT;
    private int LIKE_ME_COUNT;
    private int DIAMOND;
    private int BURNING_COUNT;
    private int SHOW_UN_LOCK_ME_COUNT;
    private int MINE_SHOW_UN_LOCK_COUNT;
    private UserEntity USER_INFO;
    private LocationEntity LOCATION_INFO;
    private List<PhotoEntity> PHOTO_LIST;
    private VipModel VIP_INFO;

    public VipModel getVIP_INFO() {
        return VIP_INFO;
    }

    public void setVIP_INFO(VipModel vip_info) {
        this.VIP_INFO = vip_info;
    }

    public LocationEntity getLOCATION_INFO() {
        return LOCATION_INFO;
    }

    public UserEntity getUSER_INFO() {
        return USER_INFO;
    }

    public void setUSER_INFO(UserEntity USER_INFO) {
        this.USER_INFO = USER_INFO;
    }

    public void setLOCATION_INFO(LocationEntity LOCATION_INFO) {
        this.LOCATION_INFO = LOCATION_INFO;
    }

    public int getMINE_LIKE_COUNT() {
        return MINE_LIKE_COUNT;
    }

    public int getSHOW_UN_LOCK_ME_COUNT() {
        return SHOW_UN_LOCK_ME_COUNT;
    }

    public void setSHOW_UN_LOCK_ME_COUNT(int SHOW_UN_LOCK_ME_COUNT) {
        this.SHOW_UN_LOCK_ME_COUNT = SHOW_UN_LOCK_ME_COUNT;
    }

    public int getMINE_SHOW_UN_LOCK_COUNT() {
        return MINE_SHOW_UN_LOCK_COUNT;
    }

    public void setMINE_SHOW_UN_LOCK_COUNT(int MINE_SHOW_UN_LOCK_COUNT) {
        this.MINE_SHOW_UN_LOCK_COUNT = MINE_SHOW_UN_LOCK_COUNT;
    }

    public void setMINE_LIKE_COUNT(int MINE_LIKE_COUNT) {
        this.MINE_LIKE_COUNT = MINE_LIKE_COUNT;
    }

    public int getLIKE_ME_COUNT() {
        return LIKE_ME_COUNT;
    }

    public void setLIKE_ME_COUNT(int LIKE_ME_COUNT) {
        this.LIKE_ME_COUNT = LIKE_ME_COUNT;
    }

    public int getDIAMOND() {
        return DIAMOND;
    }

    public void setDIAMOND(int DIAMOND) {
        this.DIAMOND = DIAMOND;
    }

    public List<PhotoEntity> getPHOTO_LIST() {
        return PHOTO_LIST;
    }

    public void setPHOTO_LIST(List<PhotoEntity> PHOTO_LIST) {
        this.PHOTO_LIST = PHOTO_LIST;
    }

    public int getBURNING_COUNT() {
        return BURNING_COUNT;
    }

    public void setBURNING_COUNT(int BURNING_COUNT) {
        this.BURNING_COUNT = BURNING_COUNT;
    }
}
