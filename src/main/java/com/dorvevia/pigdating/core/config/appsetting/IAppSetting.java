/*
 * Declares the preference key strings that AppSetting reads and writes. AppSetting picks up these
 * keys by implementing the interface.
 */
package com.dorvevia.pigdating.core.config.appsetting;

/**
 * App的一些配置
 */
public interface IAppSetting {

    /**
     * Values are used as stored keys, so changing any of them leaves data saved under the old
     * string unreachable.
     */
    String APP_USER_KEY = "com.dorvevia.loversign.core.config.manager_app_user_key.APP_USER_KEY";

    String IS_LOCK = "com.dorvevia.loversign.core.config.appsetting.IS_LOCK";

    String LOCK_PASSWORD = "com.dorvevia.loversign.core.config.appsetting.LOCK_PASSWORD";

    String APP_LOCATION = "APP_LOCATION";

    String APP_USER_PERMISSIONS = "com.dorvevia.pigdating.core.config.appsetting.APP_USER_PERMISSIONS";

    String EXTRACT_SEX_MAN_DISTANCE_USER_DATA = "EXTRACT_SEX_MAN_DISTANCE_USER_DATA";

    String EXTRACT_SEX_MAN_NEW_GIRL_USER_DATA = "EXTRACT_SEX_MAN_NEW_GIRL_USER_DATA";

    String EXTRACT_SEX_MAN_ON_LINE_USER_DATA = "EXTRACT_SEX_MAN_ON_LINE_USER_DATA";

    String EXTRACT_SEX_WOMAN_DISTANCE_USER_DATA = "EXTRACT_SEX_WOMAN_DISTANCE_USER_DATA";

    String EXTRACT_SEX_WOMAN_GRIL_USER_DATA = "EXTRACT_SEX_WOMAN_GRIL_USER_DATA";

    /**
     * Unlike its neighbours this value is camelCase; stored entries depend on this exact string.
     */
    String EXTRACT_SEX_WOMAN_ON_LINE_USER_DATA = "extractSexWomanOnLineUserData";

    String EXTRACT_SEX_WOMAN_VIP_BOY_USER_DATA = "EXTRACT_SEX_WOMAN_VIP_BOY_USER_DATA";

    String EXTRACT_SEX_CHANGE_LOCATION = "EXTRACT_SEX_CHANGE_LOCATION";
}
