// Stand-in for Tencent COS's CosXmlSimpleService: it uploads to the local server named by the
// app's setting cos_service_url (assets/system.properties), not to Tencent's cloud.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.InputStream;
import java.util.Properties;

public class CosXmlSimpleService {
    private final String endpoint;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider provider) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("system.properties")) {
            properties.load(in);
        }
        endpoint = properties.getProperty("cos_service_url");
    }

    /**
     * The address an object of the bucket is uploaded to and served from.
     */
    public String objectUrl(String bucket, String cosPath) {
        return endpoint + "/" + bucket + "/" + cosPath;
    }
}
