/*
 * Screen for asking the server to change the user's WeChat ID. On open it fills the field with the
 * current ID and asks the server whether a change is already pending. Tapping the image runs a
 * permission request, the picture picker, compression and a Tencent COS upload, and the uploaded
 * URL is kept in imageUrl. The submit button checks the new ID and needs that URL, so an upload
 * must finish before a request can be sent. The screen closes only when the server reports
 * success.
 */
package com.dorvevia.pigdating.controller.alertwechat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.AlertWeChatModel;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertWeChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_we_chat;
    }

    private EditText wechatEditText;
    private TextView wechatStateTextView;
    private TextView goButtonTextView;
    /**
     * Request code passed to the picker and matched in onActivityResult to tell the picker's
     * result from any other.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    private Uri mUri;
    ImageView imageView;
    XDialog aAlertDialog;
    /**
     * Stays null until an upload succeeds, and the submit handler refuses an empty value, so it
     * works as the proof that a photo was uploaded.
     */
    String imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.backImageView).setOnClickListener(v -> finish());
        wechatEditText = findViewById(R.id.wechatEditText);
        wechatEditText.setText(UserManager.getManager().getUser().getWECHAT());
        wechatStateTextView = findViewById(R.id.wechatStateTextView);
        // Hidden at first; only the loadData callback shows it, when a pending request is
        // reported.
        wechatStateTextView.setVisibility(View.GONE);
        imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        // Runs before the submit button is set up; its callback touches only wechatStateTextView,
        // which is already assigned above.
        loadData();
        goButtonTextView = findViewById(R.id.goButtonTextView);
        goButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wechat = wechatEditText.getText().toString();
                if (TextUtils.isEmpty(wechat)) {
                    XToast.show("微信号码不能为空");
                    return;
                }
                // Length bounds are inclusive: a 5-character ID is rejected here, while 6 or 20
                // characters pass on to the Utils.isWX check.
                if (!(wechat.length()>=6&&wechat.length()<=20)){
                    XToast.show("请正确填写微信号码");
                    return;
                }

                if (!Utils.isWX(wechat)) {
                    XToast.show("请正确填写微信号码");
                    return;
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    XToast.show("图片不能为空");
                    return;
                }

                Map<String,String> map=new HashMap<>();
                map.put("NEW_WECHAT",wechat);
                map.put("WECHAT_IMAGE",imageUrl);
                new PigLoad<>().setInterface("/setting/applyAlertWechat")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                // On failure the screen stays open with the entered data, so the
                                // user can try again.
                                if (model.isSuccess()){
                                    finish();
                                }
                                // Runs on success too, after finish has been called, so the
                                // server's message is shown in both cases.
                                model.showDesc();
                            }
                        }).post(map, true);
            }
        });
    }

    private void selectPhoto() {
        Utils.requestPermission(AlertWeChatActivity.this, new Utils.IListener() {
                    @Override
                    public void onGranted(int[] grantResults) {
                        // The picker opens only when grantResults has length 2, the number of
                        // permissions passed below; the entries' values are not checked here, and
                        // any other length does nothing.
                        if (grantResults.length == 2) {
                            Utils.selectPicture(AlertWeChatActivity.this,1,RESULT_SELECT_PICTURE_CODE);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK &&requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> result = Matisse.obtainResult(data);
            // An empty or missing selection returns before the dialog is created, so no dialog is
            // left open.
            if (result == null || result.size() == 0) {
                return;
            }
            // Only the first selected picture is used.
            mUri = result.get(0);
            // The dialog stays up across compression and upload and is dismissed by a failed
            // compression, onSuccess or onFail.
            aAlertDialog = XDialog.create(this, true);
            aAlertDialog.show();
            ImageCompress.getInstance().compress(mUri, (success, filename, error) -> {
                // Failed compression stops here, and the previous imageUrl and preview stay as
                // they were.
                if (!success) {
                    aAlertDialog.dismiss();
                    XToast.show("图片上传失败，请更换图片重试");
                    return;
                }
                TencentCosManager.getInstance(AlertWeChatActivity.this).upload(filename, new TencentCosManager.IOnCallBack() {
                    @Override
                    public void onSuccess(final List<String> urls) {
                        //urls 是圖片地址
                        aAlertDialog.dismiss();
                        // An empty URL list only closes the dialog; the earlier imageUrl, if any,
                        // is still the one submitted.
                        if (urls != null && urls.size() != 0) {
                            ImageLoad.load(AlertWeChatActivity.this,urls.get(0),imageView);
                            imageUrl=urls.get(0);
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        aAlertDialog.dismiss();
                        XToast.show("图片上传失败，请更换图片重试");
                    }

                    // Upload progress is not shown; the dialog is the only sign of work in
                    // progress.
                    @Override
                    public void onProgress(float value) {
                    }
                });
            });
        }
    }

    private void loadData() {
        new PigLoad<>().setInterface("/setting/selectApplyAlertWechat")
                .setListener(AlertWeChatModel.class,new PigLoad.IListener<AlertWeChatModel>() {
                    @Override
                    public void onCallBack(XModel<AlertWeChatModel> model) {
                        if (model.isSuccess()){
                            // Shows the pending ID from the server, not the text in the field, so
                            // the user sees what is under review.
                            if(model.getData().isIS_HAVE_APPLY()) {
                                wechatStateTextView.setVisibility(View.VISIBLE);
                                wechatStateTextView.setText("微信账号("+model.getData().getNEW_WECHAT() + ")正在审核中..");
                            }
                            else{
                                wechatStateTextView.setVisibility(View.GONE);
                            }
                        }else{
                            // On a failed query the status line keeps the GONE state set in
                            // onCreate and only the server's message is shown.
                            model.showDesc();
                        }

                    }
                }).get(true);
    }
}
