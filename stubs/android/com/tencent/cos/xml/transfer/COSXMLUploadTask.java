// Stand-in for Tencent COS's COSXMLUploadTask: PUTs the file on a background thread and reports
// progress and the result to the listeners, also when they are set after the upload began.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskRequest extends CosXmlRequest {
        private final String srcPath;

        COSXMLUploadTaskRequest(String srcPath) {
            this.srcPath = srcPath;
        }

        public String getSrcPath() {
            return srcPath;
        }
    }

    private final String url;
    private final COSXMLUploadTaskRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private boolean done;

    COSXMLUploadTask(String url, String srcPath) {
        this.url = url;
        this.request = new COSXMLUploadTaskRequest(srcPath);
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
            if (!done) return;
        }
        deliver();
    }

    private void run() {
        File file = new File(request.getSrcPath());
        try {
            // Unlike the COS SDK, which signs each request with its credential provider's keys and
            // splits large files into slices, this stub sends the whole file in one PUT with no
            // authorization header.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    CosXmlProgressListener listener;
                    synchronized (this) {
                        listener = progressListener;
                    }
                    if (listener != null) listener.onProgress(sent, file.length());
                }
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            synchronized (this) {
                if (status / 100 == 2) {
                    result = new CosXmlResult();
                    result.accessUrl = url;
                } else {
                    // The SDK fills this exception from the server's error reply; this stub keeps
                    // only the HTTP status, in the message.
                    serviceException = new CosXmlServiceException("upload refused: HTTP " + status);
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                clientException = new CosXmlClientException(String.valueOf(e));
            }
        }
        synchronized (this) {
            done = true;
            if (resultListener == null) return;
        }
        deliver();
    }

    private void deliver() {
        if (result != null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, clientException, serviceException);
        }
    }
}
