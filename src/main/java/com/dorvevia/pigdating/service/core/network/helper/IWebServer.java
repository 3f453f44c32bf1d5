package com.dorvevia.pigdating.service.core.network.helper;

import com.dorvevia.pigdating.service.core.network.model.HttpRequestModel;

/**
 * HTTP client contract: get and post deliver an HttpRequestModel through a CallBack, with close
 * and a progress-listener hook.
 */
public interface IWebServer {
    void get(String url, CallBack<HttpRequestModel> requestModelCallBack);

    void post(String url, String json, CallBack<HttpRequestModel> requestModelCallBack);

    void close();

    void setProgressListener(ResponseProgressListener progressListener);
}
