// Stand-in for Tencent COS's ShortTimeCredentialProvider: holds the key pair; the local server checks none.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}
