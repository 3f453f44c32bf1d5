/*
 * Sends IM HTTP requests for the IWebServer interface through one shared OkHttpClient. The static
 * setup builds an SSLContext whose trust manager checks the platform trust store first and then a
 * local fallback. The client uses that context, a one-thread dispatcher, a disk cache and
 * IMInterceptor. post and get build a Request against IM_SERVICE_URL and may wrap response bodies
 * to report progress. They store the Call in aCall so close can cancel it, then hand it to
 * proxyResponse. proxyResponse enqueues the call and turns each outcome into an HttpRequestModel
 * for the CallBack.
 */
package com.dorvevia.pigdating.core.imcore.network;

import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.core.network.helper.CallBack;
import com.dorvevia.pigdating.service.core.network.helper.IWebServer;
import com.dorvevia.pigdating.service.core.network.helper.OkHttpListener;
import com.dorvevia.pigdating.service.core.network.helper.OkHttpProgressResponseBody;
import com.dorvevia.pigdating.service.core.network.helper.ResponseProgressListener;
import com.dorvevia.pigdating.service.core.network.model.HttpRequestModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public final class IMRequestCore implements IWebServer {

    /**
     * This manager serves two roles: MyTrustManager uses it as the fallback, and it is also the
     * X509TrustManager passed with the socket factory to the OkHttp builder. Client checks do
     * nothing, and it accepts no issuers.
     */
    private static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // fallback rejects certificates the system trust store did not accept
            throw new CertificateException("Untrusted server certificate");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Package-visible and filled in once by the static block below, before client is built,
     * because client reads its socket factory.
     */
    static SSLContext sslContext;
    static {
        // With both arguments null, prepareKeyManager returns null right away. SSLContext.init
        // then looks up the provider's default key managers.
        KeyManager[] keyManagers = prepareKeyManager(null, null);
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // The MyTrustManager constructor can throw NoSuchAlgorithmException and
            // KeyStoreException, which is why those are caught here along with
            // KeyManagementException.
            sslContext.init(keyManagers, new TrustManager[]{new MyTrustManager(trustManager)}, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * A dispatcher with one core and one max thread and an unbounded queue runs enqueued calls one
     * at a time, in order. Timeouts are 16000 ms each. The cache is 20971520 bytes (20 × 1048576,
     * 20 MiB) under http_cache. The pool keeps up to 5 idle connections for 1 minute.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .dispatcher(new Dispatcher(new ThreadPoolExecutor(1,
                    1, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>())))
            .connectTimeout(16000, TimeUnit.MILLISECONDS)
            .readTimeout(16000, TimeUnit.MILLISECONDS)
            .writeTimeout(16000, TimeUnit.MILLISECONDS)
            .addInterceptor(new IMInterceptor())
            .cache(new Cache(new File(Utils.getAppNetCachePath(),"http_cache"),20971520))
            .connectionPool(new ConnectionPool(5,1, TimeUnit.MINUTES))
            .eventListenerFactory(OkHttpListener::newInstance)
            .sslSocketFactory(sslContext.getSocketFactory(),trustManager)
            .build();

    /**
     * The listener is per instance; IMServerRequest builds a new IMRequestCore for each call, so a
     * listener set on one instance affects only that instance's later calls.
     */
    private ResponseProgressListener mProgressListener;

    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    @Override
    public void setProgressListener(ResponseProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public void post(String serviceAddress, String param,CallBack<HttpRequestModel> aCallBack) {
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // declared JSON type. A null param throws here.
        RequestBody requestBody = RequestBody.create(JSON,param.getBytes());
        // The URL is simple concatenation, e.g. IM_SERVICE_URL followed by "/im/readMessage".
        Request request = new Request.Builder().url(ConfigConstant.IM_SERVICE_URL + serviceAddress)
                .post(requestBody)
                .build();
        if (mProgressListener!=null) {
            // newBuilder shares the base client's pool, dispatcher and cache and only adds this
            // network interceptor. As a network interceptor it wraps bodies that come from the
            // network, not responses served from the cache.
            aCall = client.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response originalResponse = chain.proceed(request);
                    return originalResponse.newBuilder().
                            body(new OkHttpProgressResponseBody(request.url(), originalResponse.body(), mProgressListener)).
                            build();
                }
            }).build().newCall(request);
        }else{
            aCall = client.newCall(request);
        }
        // aCall is overwritten on every request, so close can only cancel the most recent call.
        proxyResponse(aCall,aCallBack);
    }

    @Override
    public void get(String serviceAddress, CallBack<HttpRequestModel> aCallBack) {
        // OkHttp's cache stores only GET responses, so this path is the one the 20 MiB cache can
        // serve.
        Request request = new Request.Builder().url(ConfigConstant.IM_SERVICE_URL + serviceAddress)
                .get()
                .build();
        if (mProgressListener!=null) {
            aCall = client.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response originalResponse = chain.proceed(request);
                    return originalResponse.newBuilder().
                            body(new OkHttpProgressResponseBody(request.url(), originalResponse.body(), mProgressListener)).
                            build();
                }
            }).build().newCall(request);
        }else{
            aCall = client.newCall(request);
        }
        proxyResponse(aCall,aCallBack);
    }

    /**
     * Holds the last call built by post or get; it stays null until the first request.
     */
    private Call aCall;

    @Override
    public void close() {
        // With no request yet, close does nothing. Cancelling an enqueued call makes it fail with
        // an IOException, which proxyResponse reports as code 404.
        if (aCall!=null){
            aCall.cancel();
        }
    }

    /**
     * Loads a BKS keystore and builds key managers from it with one password for store and keys.
     * It returns null when either argument is null or when any step throws, since every exception
     * is only logged.
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;

            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first X509TrustManager in the array, or null if none is present.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    // checks against the system trust store first, then the local trust manager
    private static class MyTrustManager implements X509TrustManager {
        /**
         * defaultTrustManager comes from the platform store; localTrustManager is the fallback
         * passed in.
         */
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            try {
                // When the platform check rejects the chain, the fallback decides. With the static
                // trustManager as fallback, its CertificateException propagates, so only chains
                // the platform accepts pass.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // No accepted issuers are advertised.
            return new X509Certificate[0];
        }

    }


    private static List<ConnectionSpec> connectionSpecs() {
        // Builds a spec allowing TLS 1.2, 1.1 and 1.0 with all enabled cipher suites, followed by
        // a cleartext spec.
        ConnectionSpec legacyTls = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build();
        return Arrays.asList(legacyTls, new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build());
    }

    private void proxyResponse(Call call, CallBack<HttpRequestModel> aCallBack){
        // enqueue returns at once; both callbacks run later on the dispatcher's single thread, not
        // the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (aCallBack!=null){
                    // Any transport failure, including timeout or cancel, maps to code 404 with a
                    // fixed message and no body.
                    aCallBack.data(new HttpRequestModel(404,"网络异常",null));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (aCallBack!=null){
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once.
                        String json = response.body().string();
                        aCallBack.data(new HttpRequestModel(response.code(),null,json));
                    }else{
                        // For non-2xx codes the HTTP status text is passed as the message and the
                        // body is not read.
                        aCallBack.data(new HttpRequestModel(response.code(),response.message(),null));
                    }
                }
            }
        });
    }
}
