// Stand-in for Tourenathan's SiliCompressor (app copy): only the members this app calls; not the library's code.
// compressVideo does not re-encode: it copies the video into the destination folder under a new name.
package com.dorvevia.pigdating.core.utils.silicompressorr;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SiliCompressor {
    private static final String TAG = "SiliCompressor";
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video (a file path, or a file: or content: URI) to destinationDir as
     * VIDEO_<time>.mp4 and returns the copy's path. The size and bitrate are not applied. If the
     * copy fails, the source path is returned unchanged.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = open(videoFilePath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not copy " + videoFilePath + " to " + out, e);
            out.delete();
            return videoFilePath;
        }
        return out.getAbsolutePath();
    }

    private InputStream open(String path) throws IOException, URISyntaxException {
        if (path.startsWith("content:")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("No content at " + path);
            }
            return in;
        }
        if (path.startsWith("file:")) {
            return new FileInputStream(new File(new URI(path)));
        }
        return new FileInputStream(path);
    }
}
