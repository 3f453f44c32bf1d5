/*
 * Holds two Strings, BANNER_IMAGEURL and WEB_URL, each null until set; accessors store and return
 * them with no URL checking.
 */
package com.dorvevia.pigdating.service.model;

public class BannerEntity {

    private String BANNER_IMAGEURL;
    private String WEB_URL;

    public String getBANNER_IMAGEURL() {
        return BANNER_IMAGEURL;
    }

    public void setBANNER_IMAGEURL(String BANNER_IMAGEURL) {
        this.BANNER_IMAGEURL = BANNER_IMAGEURL;
    }

    public String getWEB_URL() {
        return WEB_URL;
    }

    public void setWEB_URL(String WEB_URL) {
        this.WEB_URL = WEB_URL;
    }
}
