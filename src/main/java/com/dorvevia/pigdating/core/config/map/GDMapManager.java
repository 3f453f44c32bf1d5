/*
 * Gets the device's location, either from the copy stored in AppSetting or from a single AMap fix,
 * and keeps it in one static cache. location() is the entry point: when
 * AppSetting.isOpenChangeLocation() is true it reloads the stored location and notifies at once.
 * Otherwise it asks for ACCESS_FINE_LOCATION, and only after the grant does it start a one-shot
 * client through getLocation. The client's callback hands the fix to parseLocation, which fills
 * sLocationEntity, saves it through AppSetting and, for a logged-in user, posts it to the server
 * before the listener is told.
 */
package com.dorvevia.pigdating.core.config.map;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorvevia.pigdating.XApplication;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.Logs;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.permission.PermissionListener;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.LocationEntity;

import java.util.HashMap;
import java.util.Map;

public class GDMapManager {

    /**
     * Shared cache read by getLocationEntity and written by location, the client callback,
     * parseLocation and setsLocationEntity; it is null until one of them fills it.
     */
    private static LocationEntity sLocationEntity;

    /**
     * Loads lazily from AppSetting on the first call; if that also yields null, the next call
     * tries again.
     */
    public static LocationEntity getLocationEntity() {
        if (sLocationEntity == null) {
            sLocationEntity = AppSetting.extractLocation();
        }
        return sLocationEntity;
    }

    /**
     * Replaces only the in-memory cache; unlike parseLocation it does not call
     * AppSetting.saveLocation, so the value is not kept across restarts.
     */
    public static void setsLocationEntity(LocationEntity sLocationEntity) {
        GDMapManager.sLocationEntity = sLocationEntity;
    }

    /**
     * Returns false at the first permission not granted to the current activity; an empty array
     * yields true. It needs ActivityManager to have a current activity to use as the Context.
     */
    private static boolean checkPermissionAllGranted(String[] permissions) {
        // 只要有一个权限没有被授予, 则直接返回 false
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ActivityManager.getInstance().currentActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface IMLocationChangedListener {
        void onLocationChanged();
    }

    /**
     * The listener may be null; in that case the location is still refreshed but nobody is told.
     */
    public static void location(IMLocationChangedListener aIMLocationChangedListener) {
        if (AppSetting.isOpenChangeLocation()) {
            sLocationEntity = AppSetting.extractLocation();
            // In this branch the listener runs synchronously on the caller's thread, before
            // location() returns.
            if (aIMLocationChangedListener != null)
                aIMLocationChangedListener.onLocationChanged();
        } else {
            // Only permissionGranted is overridden here, so on this path the listener is reached
            // only after the permission is granted.
            Utils.requestPermission(ActivityManager.getInstance().currentActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    new GDMapManager().getLocation(aIMLocationChangedListener);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * The constructor is private, so instances exist only through location(), which makes one per
     * grant to run getLocation.
     */
    private GDMapManager() {

    }

    /**
     * Builds a fresh AMapLocationClient on the application context for each call; the client lives
     * only until its first result arrives.
     */
    private void getLocation(IMLocationChangedListener aIMLocationChangedListener) {
        final AMapLocationClient aLocationClient;
        aLocationClient = new AMapLocationClient(XApplication.getApplication());
        aLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aAMapLocation) {
                // The flag is checked again because it can change while the fix is pending; if it
                // is now on, the stored location wins and this fix is dropped.
                if (AppSetting.isOpenChangeLocation()) {
                    sLocationEntity = AppSetting.extractLocation();
                } else {
                    parseLocation(aAMapLocation);
                }
                // The client is stopped and destroyed after the first result, so a repeated
                // location() call always starts a new client.
                aLocationClient.stopLocation();
                aLocationClient.onDestroy();
                // The listener is called even when parseLocation rejected the fix, so it may read
                // the previous sLocationEntity.
                if (aIMLocationChangedListener != null) {
                    aIMLocationChangedListener.onLocationChanged();
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // 5 * 1000 = 5000 ms; with once-location on, the client is expected to report a single
        // result.
        option.setInterval(5 * 1000);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        aLocationClient.setLocationOption(option);
        aLocationClient.startLocation();
    }


    /**
     * Converts a fix into a LocationEntity, then stores it in memory, on disk and on the server,
     * in that order.
     */
    public void parseLocation(AMapLocation aAMapLocation) {
        if (aAMapLocation == null) return;
        // A longitude or latitude of exactly 0 counts as no fix; the method returns without
        // touching the cache, storage or server.
        if (aAMapLocation.getLongitude() == 0) return;
        if (aAMapLocation.getLatitude() == 0) return;
        Logs.d(aAMapLocation.toString());
        LocationEntity aLocationEntity = new LocationEntity();
        aLocationEntity.setLATITUDE(aAMapLocation.getLatitude());
        aLocationEntity.setLONGITUDE(aAMapLocation.getLongitude());
        aLocationEntity.setPROVINCE(aAMapLocation.getProvince());
        aLocationEntity.setDISTRICT(aAMapLocation.getDistrict());
        aLocationEntity.setCITY(aAMapLocation.getCity());
        aLocationEntity.setCITYCODE(aAMapLocation.getCityCode());
        aLocationEntity.setADCODE(aAMapLocation.getAdCode());
        aLocationEntity.setADDRESS(aAMapLocation.getAddress());
        aLocationEntity.setCOUNTRY(aAMapLocation.getCountry());
        aLocationEntity.setROAD(aAMapLocation.getRoad());
        aLocationEntity.setPOINAME(aAMapLocation.getPoiName());
        aLocationEntity.setSTREETNUM(aAMapLocation.getStreetNum());
        aLocationEntity.setAOINAME(aAMapLocation.getAoiName());
        aLocationEntity.setDESCRIPTION(aAMapLocation.getDescription());
        // The cache is set before saving, so getLocationEntity sees the new value even if the
        // later steps fail.
        sLocationEntity = aLocationEntity;
        AppSetting.saveLocation(aLocationEntity);
        // When no user is logged in, the location is kept only locally.
        if (UserManager.getManager().isLogin()) {
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("LATITUDE", String.valueOf(aLocationEntity.getLATITUDE()));
            mapParams.put("LONGITUDE", String.valueOf(aLocationEntity.getLONGITUDE()));
            mapParams.put("PROVINCE", aLocationEntity.getPROVINCE());
            mapParams.put("CITY", aLocationEntity.getCITY());
            mapParams.put("DISTRICT", aLocationEntity.getDISTRICT());
            mapParams.put("CITYCODE", aLocationEntity.getCITYCODE());
            mapParams.put("ADCODE", aLocationEntity.getADCODE());
            mapParams.put("ADDRESS", aLocationEntity.getADDRESS());
            mapParams.put("COUNTRY", aLocationEntity.getCOUNTRY());
            mapParams.put("ROAD", aLocationEntity.getROAD());
            mapParams.put("POINAME", aLocationEntity.getPOINAME());
            mapParams.put("STREETNUM", aLocationEntity.getSTREETNUM());
            mapParams.put("AOINAME", aLocationEntity.getAOINAME());
            mapParams.put("DESCRIPTION", aLocationEntity.getDESCRIPTION());
            // The keys match the LocationEntity fields, with latitude and longitude sent as
            // strings; the response is not read here.
            new PigLoad<>().setInterface("/location/uploadLocation")
                    .post(mapParams, false);
        }
    }

}
