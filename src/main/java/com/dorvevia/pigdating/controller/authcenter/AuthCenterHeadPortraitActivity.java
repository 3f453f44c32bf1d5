/*
 * Runs the head-portrait step of an account authentication flow. The screen shows the user's
 * stored portrait, or a gender placeholder, and lets the user replace it from the gallery; each
 * replacement is compressed, uploaded to Tencent COS and saved with
 * /piguser/alertAuthUserHeadPortrait. The go button makes sure a portrait has been confirmed with
 * the server, then opens a dialog that launches the camera screen. The captured photo returns
 * through onActivityResult, is compressed and uploaded the same way, and is sent to
 * /piguser/authUser. On success the flow moves to the photo screen and posts event 16, which
 * finishes this screen through eventFinishActivity.
 */
package com.dorvevia.pigdating.controller.authcenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserEntity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthCenterHeadPortraitActivity extends BaseActivity {

    private TextView goButtonTextView;
    private AlertDialog dialog;
    /**
     * The portrait view; its click opens the gallery picker, and it is redrawn after each
     * successful gallery upload.
     */
    ImageView imageView;
    /**
     * Holds the portrait URL the server has accepted during this screen's life; while it is empty,
     * the go button must first submit the stored portrait.
     */
    String currentHeadPortrait = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.imageView);
        // The gender placeholder is set first so the view is never blank, then replaced below when
        // the user already has a portrait URL.
        if (UserManager.getManager().isBoy()){
            imageView.setImageResource(R.drawable.select_gender_male);
        }else {
            imageView.setImageResource(R.drawable.select_gender_female);
        }
        if (!TextUtils.isEmpty(UserManager.getManager().getUser().getHEAD_PORTRAIT())){
            ImageLoad.loadUserRoundImage(this,UserManager.getManager().getUser().getHEAD_PORTRAIT(),imageView);
        }
        imageView.setOnClickListener(view -> {
            Utils.requestPermission(AuthCenterHeadPortraitActivity.this,
                    grantResults -> {
                        // The picker opens only when the callback's array has exactly two entries,
                        // matching the two permissions requested; with any other length the tap
                        // does nothing.
                        if(grantResults.length == 2){
                            Utils.selectPicture(AuthCenterHeadPortraitActivity.this, 1,RESULT_SELECT_PICTURE_CODE);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        });
        goButtonTextView = findViewById(R.id.goButtonTextView);
        goButtonTextView.setOnClickListener(view -> {
            // No portrait has been confirmed yet in this session, so the stored URL is submitted
            // before the camera step is offered; for example, a user who reopens this screen with
            // an existing portrait sends that URL once, and later taps go straight to the dialog.
            if (TextUtils.isEmpty(currentHeadPortrait)) {
                Map<String, String> params = new HashMap<>();
                params.put("HEAD_PORTRAIT", UserManager.getManager().getUser().getHEAD_PORTRAIT());
                new PigLoad<>().setInterface("/piguser/alertAuthUserHeadPortrait").setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> data) {
                        if (data.isSuccess()) {
                            currentHeadPortrait = UserManager.getManager().getUser().getHEAD_PORTRAIT();
                            showDialog();
                        } else {
                            data.showDesc();
                        }
                    }
                }).post(params, true);
            } else {
                showDialog();
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Passing a FrameLayout as root attaches the inflated layout to it, so the returned view
        // is that wrapper and the layout keeps the layout params declared in its XML.
        View view = LayoutInflater.from(this).inflate(R.layout.auth_center_head_portrait_dialog_layout, new FrameLayout(this));
        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(view1 -> {
            // The listeners read the dialog field when clicked, not when they are created, so they
            // always dismiss the dialog this call creates below.
            dialog.dismiss();
        });
        view.findViewById(R.id.goButtonTextView).setOnClickListener(view1 -> {
            dialog.dismiss();
            gotoCamare();
        });
        builder.setView(view);
        builder.setCancelable(true);

        // Kept in a field because both button listeners above need it; each call replaces the
        // previous reference.
        dialog = builder.create();
        //设置window属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);    //设置窗口背景全透明
        dialog.show();
    }

    public void gotoCamare() {
        AuthCenterForCameraActivity.startMe(this, REQUEST_CODE_CAMERA);
    }

    /**
     * Distinct from RESULT_SELECT_PICTURE_CODE, so each result reaches only its own branch.
     */
    private final static int REQUEST_CODE_CAMERA = 2005;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris == null || uris.size() == 0) {
                return;
            }
            // This local progress dialog shadows the AlertDialog field, so the dismiss calls in
            // the callbacks below close the progress dialog.
            XDialog dialog = XDialog.create(this, true);
            dialog.show();
            ImageCompress.getInstance().compress(uris, list -> {
                TencentCosManager.getInstance(AuthCenterHeadPortraitActivity.this).upload(list, new TencentCosManager.IOnCallBack() {
                    @Override
                    public void onSuccess(List<String> list) {
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<>();
                        // Only the first uploaded URL is used, because the gallery was opened for
                        // a single picture; the callback's list shadows the compressed-file list.
                        params.put("HEAD_PORTRAIT", list.get(0));
                        new PigLoad<>().setInterface("/piguser/alertAuthUserHeadPortrait").setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> data) {
                                if (data.isSuccess()) {
                                    // The local user is changed only after the server accepts the
                                    // URL, so a failed request leaves the cached portrait as it
                                    // was.
                                    UserEntity userEntity = UserManager.getManager().getUser();
                                    userEntity.setHEAD_PORTRAIT(list.get(0));
                                    UserManager.getManager().alert(userEntity);
                                    ImageLoad.loadUserRoundImage(AuthCenterHeadPortraitActivity.this,list.get(0),imageView);
                                    // After this, the go button skips the server call and opens
                                    // the dialog directly.
                                    currentHeadPortrait = list.get(0);
                                } else {
                                    data.showDesc();
                                }
                            }
                        }).post(params, true);
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        dialog.dismiss();
                        // Only one of the two exceptions is set: client side or service side.
                        XToast.show(exception != null ? exception.getMessage() : serviceException.getMessage());
                    }

                    @Override
                    public void onProgress(float process) {

                    }
                });
            });
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // The path of the captured image comes only from this intent's extras, so without an
            // intent there is nothing to upload.
            if(data == null){
                return;
            }
            XDialog aAlertDialog = XDialog.create(AuthCenterHeadPortraitActivity.this, true);
            aAlertDialog.show();
            Uri uri = Uri.fromFile(new File(data.getStringExtra(KEY_IMAGE_PATH)));
            ImageCompress.getInstance().compress(uri, new ImageCompress.IListener() {
                @Override
                public void onCallBack(boolean success, String path, Throwable throwable) {
                    if (success) {
                        TencentCosManager.getInstance(AuthCenterHeadPortraitActivity.this).upload(path, new TencentCosManager.IOnCallBack() {
                            @Override
                            public void onSuccess(List<String> list) {
                                aAlertDialog.dismiss();
                                Map<String, String> params = new HashMap<>();
                                // The camera photo goes to a different endpoint and key than the
                                // gallery portrait, and the server's returned user replaces the
                                // cached one.
                                params.put("CERTIFICATION_IMAGEURL", list.get(0));
                                new PigLoad<>().setInterface("/piguser/authUser").setListener(UserEntity.class, new PigLoad.IListener<UserEntity>() {
                                    @Override
                                    public void onCallBack(XModel<UserEntity> data) {
                                        if (data.isSuccess()) {
                                            UserManager.getManager().alert(data.getData());
                                            startActivity(new Intent(AuthCenterHeadPortraitActivity.this, AuthCenterForPhotoActivity.class));
                                            // Type 16 matches the annotation on
                                            // eventFinishActivity, so this screen finishes after
                                            // the photo screen has been started.
                                            EventManager.post(16);
                                            EventManager.post(13);
                                        }
                                        // Runs on success as well as failure, so the server's
                                        // message is shown either way.
                                        data.showDesc();
                                    }
                                }).post(params, true);
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                aAlertDialog.dismiss();
                                XToast.show(exception != null ? exception.getMessage() : serviceException.getMessage());
                            }

                            @Override
                            public void onProgress(float process) {

                            }
                        });
                    } else {
                        aAlertDialog.dismiss();
                        XToast.show(throwable.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Bound to event type 16, which the camera branch above posts after a successful authUser
     * call.
     */
    @EventType(type = 16)
    public void eventFinishActivity() {
        finish();
    }

    /**
     * Extra name under which the camera screen returns the file path of the captured image.
     */
    public final static String KEY_IMAGE_PATH = "imagePath";
    /**
     * Gallery request code; it must differ from REQUEST_CODE_CAMERA so the two result branches don't
     * both run.
     */
    public final static int RESULT_SELECT_PICTURE_CODE = 999;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center_head_portrait;
    }
}
