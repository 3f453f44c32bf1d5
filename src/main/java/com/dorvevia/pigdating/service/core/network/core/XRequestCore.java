/*
 * Sends GET and POST requests to paths under ConfigConstant.ROOT through one lazily built
 * OkHttpClient. Each outcome becomes an HttpRequestModel of code, error text and body, handed to
 * the caller's CallBack on OkHttp's worker thread. A progress listener set before a call wraps
 * that call's response body, and close cancels the call this instance started last.
 */
package com.dorvevia.pigdating.service.core.network.core;

import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.core.network.helper.CallBack;
import com.dorvevia.pigdating.service.core.network.helper.IWebServer;
import com.dorvevia.pigdating.service.core.network.helper.OkHttpListener;
import com.dorvevia.pigdating.service.core.network.helper.OkHttpProgressResponseBody;
import com.dorvevia.pigdating.service.core.network.helper.ResponseProgressListener;
import com.dorvevia.pigdating.service.core.network.helper.XInterceptor;
import com.dorvevia.pigdating.service.core.network.model.HttpRequestModel;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The main backend (ConfigConstant.ROOT), signed by XInterceptor: the twin of IMRequestCore.
 */
public final class XRequestCore implements IWebServer {

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Shared by every instance, so all requests use the same connection pool and disk cache; it is
     * built on first use under the class lock.
     */
    private static OkHttpClient client;

    private ResponseProgressListener mProgressListener;
    /**
     * Holds only the latest call, so close cannot reach earlier calls sent through this instance.
     */
    private Call aCall;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Connect, read and write timeouts of 16 seconds each, XInterceptor on every request,
            // a 20 MiB (20 × 1024 × 1024 bytes) response cache and one OkHttpListener per call.
            client = new OkHttpClient.Builder()
                    .connectTimeout(16000, TimeUnit.MILLISECONDS)
                    .readTimeout(16000, TimeUnit.MILLISECONDS)
                    .writeTimeout(16000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new XInterceptor())
                    .cache(new Cache(new File(Utils.getAppNetCachePath(), "http_cache"), 20971520))
                    .eventListenerFactory(OkHttpListener::newInstance)
                    .build();
        }
        return client;
    }

    @Override
    public void get(String url, CallBack<HttpRequestModel> requestModelCallBack) {
        send(new Request.Builder().url(ConfigConstant.ROOT + url).get().build(), requestModelCallBack);
    }

    @Override
    public void post(String url, String json, CallBack<HttpRequestModel> requestModelCallBack) {
        RequestBody requestBody = RequestBody.create(JSON, json.getBytes());
        send(new Request.Builder().url(ConfigConstant.ROOT + url).post(requestBody).build(), requestModelCallBack);
    }

    private void send(Request request, CallBack<HttpRequestModel> aCallBack) {
        OkHttpClient aClient = client();
        if (mProgressListener != null) {
            // newBuilder gives a client that shares the shared client's pool and dispatcher but
            // adds a network interceptor, which swaps in a body that reports bytes read to the
            // listener.
            aClient = aClient.newBuilder().addNetworkInterceptor(chain -> {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new OkHttpProgressResponseBody(chain.request().url(), originalResponse.body(), mProgressListener))
                        .build();
            }).build();
        }
        aCall = aClient.newCall(request);
        aCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and cancellations alike arrive as code 404 with a fixed
                // message and no body.
                aCallBack.data(new HttpRequestModel(404, "网络异常", null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx code: the whole body is read into a string here, on the worker
                        // thread.
                        aCallBack.data(new HttpRequestModel(response.code(), null, response.body().string()));
                    } else {
                        aCallBack.data(new HttpRequestModel(response.code(), response.message(), null));
                    }
                } finally {
                    // Closing frees the connection whether or not the body was read or the
                    // callback threw.
                    response.close();
                }
            }
        });
    }

    @Override
    public void close() {
        if (aCall != null) {
            aCall.cancel();
        }
    }

    @Override
    public void setProgressListener(ResponseProgressListener progressListener) {
        mProgressListener = progressListener;
    }
}
