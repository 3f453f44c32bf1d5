package com.dorvevia.pigdating.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorvevia.pigdating.XApplication;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before upload: at most 1280 pixels a side, JPEG at quality 80, written to the
 * cache. Callbacks come on the main thread.
 */
public final class ImageCompress {

    private static final int MAX_SIDE = 1280;
    private static final ImageCompress INSTANCE = new ImageCompress();

    public interface IListener {
        void onCallBack(boolean isSuccess, String path, Throwable throwable);
    }

    public interface IListListener {
        void onCallBack(List<String> paths);
    }

    private ImageCompress() {
    }

    public static ImageCompress getInstance() {
        return INSTANCE;
    }

    public void compress(Uri uri, IListener listener) {
        ThreadManager.getInstance().runCacheThread(() -> deliver(compressNow(uri), listener));
    }

    public void compress(String path, IListener listener) {
        ThreadManager.getInstance().runCacheThread(() -> deliver(compressNow(Uri.fromFile(new File(path))), listener));
    }

    /**
     * Compresses every picture; one that fails keeps its original path.
     */
    public void compress(List<Uri> uris, IListListener listener) {
        ThreadManager.getInstance().runCacheThread(() -> {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                Result result = compressNow(uri);
                paths.add(result.path);
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onCallBack(paths));
        });
    }

    private static void deliver(Result result, IListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCallBack(result.error == null, result.path, result.error));
    }

    private static Result compressNow(Uri uri) {
        String original = Utils.getPathFromUri(XApplication.getApplication(), uri);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = XApplication.getApplication().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = XApplication.getApplication().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return new Result(original, new IllegalArgumentException("not a picture: " + uri));
            }
            File file = new File(XApplication.getApplication().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return new Result(file.getAbsolutePath(), null);
        } catch (Exception e) {
            return new Result(original, e);
        }
    }

    private static final class Result {
        final String path;
        final Throwable error;

        Result(String path, Throwable error) {
            this.path = path;
            this.error = error;
        }
    }
}
