/*
 * Called with an okhttp HttpUrl, a byte total and a content length.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import okhttp3.HttpUrl;

public interface ResponseProgressListener {
    void update(HttpUrl url, long totalBytes, long contentLength);
}
