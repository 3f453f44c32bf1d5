/*
 * Wraps the FileDownloader library to save a URL into the public Pictures directory under a random
 * name and report progress and the saved path through IDownloadListener. A lazily created
 * singleton sets up the library, and each download call sets it up again before starting its task.
 */
package com.dorvevia.pigdating.core.manager.filedownload;

import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorvevia.pigdating.XApplication;

import java.io.File;
import java.util.UUID;

public class FileDownloadManager {
    public interface IDownloadListener{
        /**
         * Takes totalBytes first; the library's progress callback passes soFarBytes first and is
         * swapped into this order.
         */
        void progress(long totalBytes,long soFarBytes);
        void completed(String path);
    }
    private static FileDownloadManager sManager;
    public static FileDownloadManager getInstance() {
        if (sManager==null)sManager = new FileDownloadManager();
        return sManager;
    }
    private FileDownloadManager() {
        FileDownloader.setupOnApplicationOnCreate(XApplication.getApplication());
    }
    public void download(String url,String suffix, IDownloadListener listener){
        FileDownloader.setupOnApplicationOnCreate(XApplication.getApplication());
        FileDownloader.getImpl()
                .create(url)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator+ UUID.randomUUID().toString()+suffix)
                .setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (listener!=null)listener.progress(totalBytes,soFarBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (listener!=null)listener.completed(task.getPath());
            }

            // error and warn do nothing, so a failed or warned task produces no listener call.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }
}
