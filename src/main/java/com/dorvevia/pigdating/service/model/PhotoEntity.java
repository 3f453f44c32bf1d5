package com.dorvevia.pigdating.service.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhotoEntity implements MultiItemEntity{
    private String ID;
    private String CREATETIME;
    private String UPDATETIME;
    private String IS_SELF;
    private String VIDEOURL;
    private String IMAGEURL;
    private int PHOTO_TYPE;
    private String IS_MOMENT;

    public String getIS_SELF() {
        return IS_SELF;
    }

    public void setIS_SELF(String IS_SELF) {
        this.IS_SELF = IS_SELF;
    }

    public String getVIDEOURL() {
        return VIDEOURL;
    }

    public void setVIDEOURL(String VIDEOURL) {
        this.VIDEOURL = VIDEOURL;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }

    public String getIS_MOMENT() {
        return IS_MOMENT;
    }

    public void setIS_MOMENT(String IS_MOMENT) {
        this.IS_MOMENT = IS_MOMENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public String getID() {
        return ID;
    }

    public int getPHOTO_TYPE() {
        return PHOTO_TYPE;
    }

    public void setPHOTO_TYPE(int PHOTO_TYPE) {
        this.PHOTO_TYPE = PHOTO_TYPE;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public int getItemType() {
        return PHOTO_TYPE;
    }
}
