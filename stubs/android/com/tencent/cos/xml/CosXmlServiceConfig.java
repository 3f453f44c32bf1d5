// Stand-in for Tencent COS's CosXmlServiceConfig: only the members this app calls; not the SDK's code.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String appid;
    final String region;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
    }

    public static class Builder {
        private String appid;
        private String region;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
