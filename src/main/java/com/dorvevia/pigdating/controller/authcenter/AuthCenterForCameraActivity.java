/*
 * Builds the certification camera screen: the permission callback opens the front camera, and the
 * preview starts only once both the camera and the surface holder exist. Whichever of openCamera
 * and surfaceCreated arrives second starts the preview, so the order of permission grant and
 * surface creation does not matter. takePicture writes the JPEG bytes to the cache directory and
 * hands the absolute path back to the caller through setResult. onDestroy stops and releases the
 * camera.
 */
package com.dorvevia.pigdating.controller.authcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.XLog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes the certification shot with the front camera behind a round frame and returns the saved
 * picture's path as extra "imagePath".
 */
public class AuthCenterForCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Null until Camera.open succeeds, and null again after onDestroy; takePicture and onDestroy
     * both check it.
     */
    private Camera camera;
    /**
     * Set only while the surface exists, so openCamera never binds a preview to a surface that is
     * gone.
     */
    private SurfaceHolder holder;

    public static void startMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AuthCenterForCameraActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center_for_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.backTextView).setOnClickListener(v -> finish());
        findViewById(R.id.takePictureTextView).setOnClickListener(v -> takePicture());
        Utils.requestPermission(this, grantResults -> openCamera(), Manifest.permission.CAMERA);
    }

    private void openCamera() {
        try {
            // Defaults to camera 0 when no camera faces front. The loop keeps the last
            // front-facing index; for cameras [back, front] it opens 1.
            int front = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    front = i;
                }
            }
            camera = Camera.open(front);
            // If the surface was created before permission came back, start now; otherwise
            // surfaceCreated starts the preview.
            if (holder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            XLog.e(e);
            XToast.show("无法打开相机");
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    private void takePicture() {
        if (camera == null) {
            XToast.show("无法打开相机");
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            // The millisecond timestamp gives each shot its own file name in the cache directory.
            File file = new File(getCacheDir(), "auth_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                XLog.e(e);
                XToast.show("拍照失败，请重试");
                return;
            }
            // Uses AuthCenterHeadPortraitActivity's key so the screen that started this one reads
            // the path under the same name.
            setResult(RESULT_OK, new Intent().putExtra(AuthCenterHeadPortraitActivity.KEY_IMAGE_PATH, file.getAbsolutePath()));
            finish();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    @Override
    protected void onDestroy() {
        // Camera is null here when opening failed or never ran, so there is nothing to release.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
