// Plain stand-in for Mob SecVerify's UiSettings: only the members this app calls; not the library's code.
package com.mob.secverify.datatype;

/**
 * Look of the one-tap login page; built with UiSettings.Builder. The stand-in sign-in shows no
 * page, so the settings are taken and not kept.
 */
public class UiSettings {

    public static class Builder {

        public Builder setNavCloseImgWidth(int width) {
            return this;
        }

        public Builder setNavCloseImgHeight(int height) {
            return this;
        }

        public Builder setLoginBtnTextId(int textId) {
            return this;
        }

        public Builder setCheckboxScaleX(float scale) {
            return this;
        }

        public Builder setCheckboxScaleY(float scale) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings();
        }
    }
}
