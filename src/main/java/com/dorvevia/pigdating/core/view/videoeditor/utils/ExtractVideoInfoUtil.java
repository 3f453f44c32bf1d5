package com.dorvevia.pigdating.core.view.videoeditor.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads facts of a local video file.
 */
public class ExtractVideoInfoUtil {
    private final String path;

    public ExtractVideoInfoUtil(String path) {
        this.path = path;
    }

    /**
     * The length in milliseconds, as text; "0" when it cannot be read.
     */
    public String getVideoLength() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "0" : duration;
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
