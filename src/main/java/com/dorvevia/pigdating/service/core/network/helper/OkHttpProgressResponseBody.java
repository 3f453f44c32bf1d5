/*
 * Wraps a response body so that every read through its source reports the running byte total and
 * the body's declared length to a listener, tagged with the request URL.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that reports the bytes read so far to a progress listener.
 */
public class OkHttpProgressResponseBody extends ResponseBody {
    private final HttpUrl url;
    private final ResponseBody responseBody;
    private final ResponseProgressListener progressListener;
    private BufferedSource bufferedSource;

    public OkHttpProgressResponseBody(HttpUrl url, ResponseBody responseBody, ResponseProgressListener progressListener) {
        this.url = url;
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once and cached, so the count keeps growing across repeated source() calls
            // instead of restarting.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing: reads of 8192, 8192 and 1000
                // bytes, then -1, report 8192, 16384, 17384 and 17384 again.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Runs on whichever thread reads the body; the length is -1 when the server did
                // not state it.
                progressListener.update(url, totalBytesRead, responseBody.contentLength());
                return bytesRead;
            }
        };
    }
}
