/*
 * Reads server and IM settings from the system.properties asset into ConfigConstant's static
 * fields, once, when this class is first initialized. Nothing is loaded until some code touches
 * SystemProperties, so that must happen before those ConfigConstant fields are read. An
 * IOException is only logged, which leaves the fields unset.
 */
package com.dorvevia.pigdating.core.config.appsetting;

import com.dorvevia.pigdating.core.config.provider.ConfigProvider;
import com.dorvevia.pigdating.core.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * system.properties 获取服务器地址
 */
public final class SystemProperties {

    private SystemProperties() {}
    static {
        try {
            InputStream inputStream = ConfigProvider.getProviderContext().getResources().getAssets().open("system.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            ConfigConstant.ROOT = properties.getProperty("service_url");
            ConfigConstant.WEB_SOCKET_URL = properties.getProperty("service_websocket_url");
            ConfigConstant.IM_SERVICE_IP = properties.getProperty("im_service_ip");
            // parseInt throws NumberFormatException if im_service_port is missing or not a number;
            // only IOException is caught, so that error escapes the static initializer.
            ConfigConstant.IM_SERVICE_PORT = Integer.parseInt(properties.getProperty("im_service_port"));
            ConfigConstant.IM_SERVICE_URL = properties.getProperty("im_service_url");
            ConfigConstant.IM_KEY = properties.getProperty("im_key");
            ConfigConstant.IM_PUBLIC_KEY = properties.getProperty("im_public_key");
        } catch (IOException e){
            XLog.e(e);
        }
    }
}
