package com.dorvevia.pigdating.service.model;

public class PostPhotoEntity {
    private String IMAGEURL;
    private String IS_SELF;

    public String getIS_SELF() {
        return IS_SELF;
    }

    public void setIS_SELF(String IS_SELF) {
        this.IS_SELF = IS_SELF;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }
}
