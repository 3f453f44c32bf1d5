// Plain stand-in for Mob SecVerify's UiSettings: only the members this app calls; not the library's code.
package com.mob.secverify.datatype;

/** Look of the one-tap login page; built with UiSettings.Builder. */
public class UiSettings {
    private final int navCloseImgWidth;
    private final int navCloseImgHeight;
    private final int loginBtnTextId;
    private final float checkboxScaleX;
    private final float checkboxScaleY;
    private final boolean switchAccHidden;

    private UiSettings(Builder builder) {
        navCloseImgWidth = builder.navCloseImgWidth;
        navCloseImgHeight = builder.navCloseImgHeight;
        loginBtnTextId = builder.loginBtnTextId;
        checkboxScaleX = builder.checkboxScaleX;
        checkboxScaleY = builder.checkboxScaleY;
        switchAccHidden = builder.switchAccHidden;
    }

    public static class Builder {
        private int navCloseImgWidth;
        private int navCloseImgHeight;
        private int loginBtnTextId;
        private float checkboxScaleX = 1f;
        private float checkboxScaleY = 1f;
        private boolean switchAccHidden;

        public Builder setNavCloseImgWidth(int width) {
            navCloseImgWidth = width;
            return this;
        }

        public Builder setNavCloseImgHeight(int height) {
            navCloseImgHeight = height;
            return this;
        }

        public Builder setLoginBtnTextId(int textId) {
            loginBtnTextId = textId;
            return this;
        }

        public Builder setCheckboxScaleX(float scale) {
            checkboxScaleX = scale;
            return this;
        }

        public Builder setCheckboxScaleY(float scale) {
            checkboxScaleY = scale;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
