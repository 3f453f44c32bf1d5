/*
 * Holds server, IM and third-party settings as static fields, and keeps an in-memory cache of
 * image view sizes keyed by image URL. The cache loads from AppSetting on first use, and each new
 * entry schedules one save on the main thread's idle queue, so a burst of puts ends in a single
 * write. initRefreshHead installs the default SmartRefreshLayout header and footer.
 */
package com.dorvevia.pigdating.core.config.appsetting;

import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;

import com.common.module.view.refresh.CustomFooter;
import com.common.module.view.refresh.CustomHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvevia.pigdating.service.model.ViewSizeEntity;

import java.util.HashMap;
import java.util.Map;

public final class ConfigConstant {

    /**
     * Filled from system.properties by the SystemProperties static initializer, together with
     * WEB_SOCKET_URL and the IM fields; they stay null or zero until that class loads.
     */
    public static String ROOT;

    public static String IM_SERVICE_IP;

    public static int IM_SERVICE_PORT;

    public static String IM_SERVICE_URL;

    public static String IM_PUBLIC_KEY;

    public static String IM_KEY;

    public static String AES_KEY = "YOUR_AES_KEY";

    public static String WEB_SOCKET_URL;

    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";

    public static String TENCENTCOS_APPID = "YOUR_TENCENTCOS_APPID";

    public static String TENCENTCOS_BUCKET = "YOUR_TENCENTCOS_BUCKET";

    public static String TENCENTCOS_REGION = "ap-shanghai";

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Loaded from preferences (or created empty) on the first put or get.
     */
    private static Map<String, ViewSizeEntity> sImageViewSizeMaps;

    private static MessageQueue.IdleHandler sIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            AppSetting.putCacheImageViewSize(sImageViewSizeMaps);
            // Returning false removes the handler after one run, so it fires once per scheduling.
            return false;
        }
    };

    public static void putCacheImageView(String imageUrl, ViewSizeEntity entity){
        if(sImageViewSizeMaps == null){
            // Loads the stored sizes first, so the save below keeps them.
            getCacheImageView(imageUrl);
        }
        // The first size stored for a URL wins: a later put for the same URL returns here without
        // replacing or saving.
        if(sImageViewSizeMaps.get(imageUrl) != null){
            return;
        }
        sImageViewSizeMaps.put(imageUrl, entity);
        saveCacheImageView();
    }

    private static void saveCacheImageView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Removing before adding keeps at most one pending save; Looper.getQueue needs API 23,
            // so below that the map stays in memory only.
            Looper.getMainLooper().getQueue().removeIdleHandler(sIdleHandler);
            Looper.getMainLooper().getQueue().addIdleHandler(sIdleHandler);
        }
    }

    public static ViewSizeEntity getCacheImageView(String imageUrl){
        if(sImageViewSizeMaps == null) {
            sImageViewSizeMaps = AppSetting.getCacheImageViewSize();
            if(sImageViewSizeMaps == null){
                sImageViewSizeMaps = new HashMap<>();
            }
        }
        // A miss returns null; the map itself is never null after the block above.
        return sImageViewSizeMaps.get(imageUrl);
    }

    public static void initRefreshHead(Application context) {
        //设置 Head
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context1, layout) -> new CustomHeader(context1));
        //设置 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context1, layout) -> new CustomFooter(context1));
    }
}
