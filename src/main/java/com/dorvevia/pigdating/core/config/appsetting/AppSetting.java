/*
 * Persists the current UserEntity, the lock flag and password, the location and several cached
 * user lists as SharedPreferences entries. Objects are stored as JSON strings and parsed back on
 * read. Two stores are used: the default preferences for per-user data, and a private file named
 * PigDating for data kept across users, such as image view sizes and the permissions flag. Reads
 * go straight to SharedPreferences, except the change-location flag, which is cached in static
 * fields after its first read. clearUser wipes only the per-user store and resets that cache, so
 * the common store survives it.
 */
package com.dorvevia.pigdating.core.config.appsetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevia.pigdating.XApplication;
import com.dorvevia.pigdating.core.utils.gson.XGsonManager;
import com.dorvevia.pigdating.service.model.LocationEntity;
import com.dorvevia.pigdating.service.model.UserEntity;
import com.dorvevia.pigdating.service.model.UserListModel;
import com.dorvevia.pigdating.service.model.ViewSizeEntity;

import java.lang.reflect.Type;
import java.util.Map;

public final class AppSetting implements IAppSetting {

    /**
     * Per-user store; clearUser empties it entirely, including the lock password, lock flag,
     * location and cached user lists.
     */
    private static SharedPreferences sUserSharedPreferences = PreferenceManager.getDefaultSharedPreferences(XApplication.getApplication());
    /**
     * One editor is shared by every writer of the user store, and each put is followed by apply or
     * commit, so no change is left pending.
     */
    private static SharedPreferences.Editor sUserEditor = sUserSharedPreferences.edit();

    /**
     * Common store under the name PigDating; clearUser leaves it untouched.
     */
    private static SharedPreferences sCommonSharedPreferences = XApplication.getApplication().getSharedPreferences("PigDating", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor sCommonEditor = sCommonSharedPreferences.edit();

    /**
     * Returns an empty string, not null, when no password has been saved.
     */
    public static String extractDeviceLockPassword() {
        return sUserSharedPreferences.getString(LOCK_PASSWORD, "");
    }

    public static void saveDeviceLockPassword(String password) {
        sUserEditor.putString(LOCK_PASSWORD, password);
        sUserEditor.apply();
    }

    public static boolean isLock() {
        return sUserSharedPreferences.getBoolean(IS_LOCK, false);
    }

    public static void lock(boolean b) {
        sUserEditor.putBoolean(IS_LOCK, b);
        sUserEditor.apply();
    }

    public static void saveUser(UserEntity entity) {
        sUserEditor.putString(APP_USER_KEY, XGsonManager.toJson(entity));
        // commit writes synchronously, unlike the apply calls elsewhere, so the user JSON is on
        // disk when this returns.
        sUserEditor.commit();
    }

    public static void clearUser() {
        // clear() plus commit removes every key in the user store synchronously; resetting the
        // cache flag makes the next isOpenChangeLocation re-read the now-missing key and return
        // false.
        sUserEditor.clear().commit();
        isInitIsOpenChnageLocation = false;
    }

    /**
     * Returns null when no user was saved or the stored string is empty; otherwise the JSON is
     * parsed back into a UserEntity.
     */
    public static UserEntity extractUser() {
        String json = sUserSharedPreferences.getString(APP_USER_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserEntity.class);
        }
        return null;
    }

    /**
     * The whole map is serialized as one JSON string each time; ConfigConstant calls this from its
     * idle handler.
     */
    public static void putCacheImageViewSize(Map<String, ViewSizeEntity> map) {
        sCommonEditor.putString("CACHE_IMAGE_VIEW_SIZE", new Gson().toJson(map));
        sCommonEditor.apply();
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, and callers treat that as an
     * empty cache.
     */
    public static Map<String, ViewSizeEntity> getCacheImageViewSize() {
        String json = sCommonSharedPreferences.getString("CACHE_IMAGE_VIEW_SIZE", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // TypeToken keeps the generic Map<String, ViewSizeEntity> type, so Gson builds
            // ViewSizeEntity values rather than plain maps.
            Type type = new TypeToken<Map<String, ViewSizeEntity>>(){}.getType();
            return new Gson().fromJson(json, type);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Kept in the common store, so it survives clearUser; it defaults to false.
     */
    public static void savePermissionsSetting(boolean isSetting) {
        sCommonEditor.putBoolean(APP_USER_PERMISSIONS, isSetting);
        sCommonEditor.apply();
    }

    public static boolean getPermissionsSetting() {
        return sCommonSharedPreferences.getBoolean(APP_USER_PERMISSIONS, false);
    }

    public static LocationEntity extractLocation() {
        String json = sUserSharedPreferences.getString(APP_LOCATION, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, LocationEntity.class);
        }
        return null;
    }

    public static void saveLocation(LocationEntity entity) {
        sUserEditor.putString(APP_LOCATION, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    /**
     * Each of the six user-list caches pairs an extract method with a save method under its own
     * key, and every extract returns null when the key is absent or empty.
     */
    public static UserListModel extractSexManDistanceUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_MAN_DISTANCE_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexManDistanceUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_MAN_DISTANCE_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexManNewGirlUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_MAN_NEW_GIRL_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexManNewGirlUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_MAN_NEW_GIRL_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexManOnLineUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_MAN_ON_LINE_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexManOnLineUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_MAN_ON_LINE_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexWomanDistanceUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_WOMAN_DISTANCE_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexWomanDistanceUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_WOMAN_DISTANCE_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexWomanGrilUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_WOMAN_GRIL_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexWomanGrilUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_WOMAN_GRIL_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexWomanOnLineUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_WOMAN_ON_LINE_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexWomanOnLineUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_WOMAN_ON_LINE_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    public static UserListModel extractSexWomanVipBoyUserData() {
        String json = sUserSharedPreferences.getString(EXTRACT_SEX_WOMAN_VIP_BOY_USER_DATA, null);
        if (!TextUtils.isEmpty(json)) {
            return XGsonManager.fromJson(json, UserListModel.class);
        }
        return null;
    }

    public static void saveSexWomanVipBoyUserData(UserListModel entity) {
        sUserEditor.putString(EXTRACT_SEX_WOMAN_VIP_BOY_USER_DATA, XGsonManager.toJson(entity));
        sUserEditor.apply();
    }

    /**
     * In-memory copy of the change-location preference; the init flag says whether that copy is
     * valid.
     */
    static boolean isInitIsOpenChnageLocation = false;
    static boolean isOpenChnageLocation = false;

    /**
     * Updates the memory copy first, so a read right after this returns the new value even before
     * apply reaches disk.
     */
    public static void setIsOpenChangeLocation(boolean isOpenChnageLocation) {
        isInitIsOpenChnageLocation = true;
        AppSetting.isOpenChnageLocation = isOpenChnageLocation;
        sUserEditor.putBoolean(EXTRACT_SEX_CHANGE_LOCATION, isOpenChnageLocation);
        sUserEditor.apply();
    }

    /**
     * Example: the first call with nothing stored reads false and marks the cache valid; later
     * calls skip SharedPreferences until clearUser resets the flag.
     */
    public static boolean isOpenChangeLocation() {
        if(isInitIsOpenChnageLocation){
            return isOpenChnageLocation;
        }
        isOpenChnageLocation = sUserSharedPreferences.getBoolean(EXTRACT_SEX_CHANGE_LOCATION, false);
        isInitIsOpenChnageLocation = true;
        return isOpenChnageLocation;
    }
}
