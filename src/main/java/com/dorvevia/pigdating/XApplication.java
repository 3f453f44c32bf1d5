/*
 * Sets up process-wide state at startup and receives WebSocket events for the app. onCreate
 * publishes the instance and application context through static fields, starts the event manager
 * and refresh-header config, and registers a push receiver that only logs what arrives. It then
 * caches the device-lock flag and builds a trust manager and socket factory from a certificate
 * bundled in assets. The order matters: sApplication must be assigned first, because the
 * certificate setup reads the application back through getApplication(). As the socket listener,
 * it binds on open and passes each text message to MessageHandler.
 */
package com.dorvevia.pigdating;

import android.content.Context;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dorvevia.pigdating.core.base.application.BaseApplication;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.websocket.MessageHandler;
import com.dorvevia.pigdating.core.config.websocket.SendSocketMessageManager;
import com.dorvevia.pigdating.core.config.websocket.WebSocketManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.Logs;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class XApplication extends BaseApplication implements WebSocketManager.Build.IMessageListener {

    /**
     * Assigned only in onCreate, so getApplication() returns null until the application has been
     * created.
     */
    private static XApplication sApplication;

    public static XApplication getApplication() {
        return sApplication;
    }

    public static Context context;

    //单向验证的X509TrustManager类
    public static X509TrustManager x509TrustManager;
    //单向验证的SSLSocketFactory类
    public static SSLSocketFactory sslSocketFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initx509TrustManagerAndsslSocketFactory, which opens the asset through
        // getApplication() and would fail on null.
        sApplication = this;
        context = getApplicationContext();
        EventManager.init(this);
        ConfigConstant.initRefreshHead(sApplication);
        initMob();
        initLock();
        // If loading fails, the exceptions are swallowed here, so x509TrustManager and
        // sslSocketFactory can stay null and any reader of them must allow for that.
        initx509TrustManagerAndsslSocketFactory();
    }

    private void initLock() {
        // Read from AppSetting once at startup; setIsDeviceLock afterwards changes only this
        // in-memory copy.
        isDeviceLock = AppSetting.isLock();
    }

    private static boolean isDeviceLock;
    public static boolean isIsDeviceLock() {
        return isDeviceLock;
    }

    public static void setIsDeviceLock(boolean isDeviceLock) {
        XApplication.isDeviceLock = isDeviceLock;
    }

    /**
     * 初始化MobPush推送
     */
    private void initMob() {
        //应用在前台时隐藏通知
        MobPush.setAppForegroundHiddenNotification(true);
        // Every message callback only writes the message fields to the log, and the alias and tag
        // callbacks ignore their results, so no push here changes app state.
        MobPush.addPushReceiver(new MobPushReceiver() {
            /**
             * 自定义消息信息（透传）
             * @param message 接收到的自定义(透传)消息
             */
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                Logs.d(message.getMessageId());
                Logs.d(message.getContent());
            }

            /**
             * 推送消息到达
             * @param message 通知消息的各个参数
             */
            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                //收到通知消息
                Logs.d(message.getMobNotifyId());
                Logs.d(message.getMessageId());
                Logs.d(message.getTitle());
                Logs.d(message.getContent());
            }

            /**
             * 处理推送消息
             * @param message 点击的通知消息的各个参数
             */
            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                //处理推送打开消息
                Logs.d(message.getMobNotifyId());
                Logs.d(message.getMessageId());
                Logs.d(message.getTitle());
                Logs.d(message.getContent());
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operationType, int errorCode) {
            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int operationType, int errorCode) {
            }
        });
    }

    @Override
    public void onOpen() {
        // Each time the socket opens, including any reopen, the binding message is sent again
        // through SendSocketMessageManager.
        SendSocketMessageManager.bindType();
    }

    @Override
    public void onMessage(String text) {
        // Every incoming text frame goes to MessageHandler unchanged; any parsing or dispatch
        // happens there.
        MessageHandler.proxyMessage(text);
    }

    private void initx509TrustManagerAndsslSocketFactory() {
        InputStream cert = null;
        try {
            // The bundled certificate file is read from the APK assets; a missing file raises
            // IOException, which is caught below.
            cert = getApplication().getAssets().open("www.pigdating.top_bundle.cer");
            if (cert != null) {
                // x509TrustManager is assigned before the SSLContext is built, so if the context
                // step throws, the trust manager is set while sslSocketFactory stays null.
                x509TrustManager = trustManagerForCertificates(cert);
                if (x509TrustManager != null) {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // No key managers and the default random source, so only the trust side of the
                    // context is customised.
                    sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
                    sslSocketFactory = sslContext.getSocketFactory();
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream on every path, whether or not the trust manager was built.
            if (cert != null) {
                try {
                    cert.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 对于本地预埋证书，可选用此方法校验证书。
     *
     * @param in InputStream
     * @return X509TrustManager
     * @throws GeneralSecurityException GeneralSecurityException
     */
    private X509TrustManager trustManagerForCertificates(InputStream in)
            throws GeneralSecurityException {
        // generateCertificates reads every certificate in the stream, so a file bundling a chain
        // yields several entries.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates =
                certificateFactory.generateCertificates(in);
        // This is unchecked, so unlike the GeneralSecurityException and IOException cases it is
        // not caught by the caller and leaves onCreate.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        char[] password = "KEYSTORE_PASSWORD".toCharArray();
        KeyStore keyStore = newEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are just positions: a two-certificate bundle is stored as "0" and "1".
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }
        KeyManagerFactory keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The factory is built from a key store that holds only the bundled certificates, so the
        // resulting trust manager accepts only chains anchored at them, not the system store.
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is expected; anything else raises an unchecked
        // IllegalStateException.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays
                    .toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Returns an empty key store of the platform default type, ready for certificate entries.
     */
    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null;
            // Loading from a null stream initialises an empty store instead of reading one; the
            // IOException it declares is rethrown as AssertionError.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
