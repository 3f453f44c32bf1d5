/*
 * Takes a phone number and asks SMSSDK to send a verification code to it under country code 86,
 * showing a spinner while it waits. Results come back through one EventHandler registered in
 * onCreate and unregistered in onDestroy. A completed send opens CommitVerifyActivity with the
 * typed number, a completed code submission is posted as event type 3 with the data as a string,
 * and an error shows a toast on the UI thread.
 */
package com.dorvevia.pigdating.controller.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.Logs;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;

public class VerifyCodeLoginActivity extends BaseActivity {

    private EditText phone;
    private TextView wxLoginTextView;
    private XDialog mXDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // afterEvent dismisses the spinner first, whatever the outcome, so it does not stay up
        // after a reply.
        eventHandler=new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (mXDialog!=null) {
                    mXDialog.dismiss();
                }
                Logs.d("svent = "+event +" result = "+result+" data = "+data);
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                        //提交验证码成功
                        EventManager.post(3,String.valueOf(data));
                    }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        // The number is read from the field again at callback time, so an edit
                        // made while waiting changes what CommitVerifyActivity shows.
                        CommitVerifyActivity.launch(VerifyCodeLoginActivity.this,phone.getText().toString());
                    }
                }else if (result == SMSSDK.RESULT_ERROR) {
                    ((Throwable)data).printStackTrace();
                    // SMSSDK calls back off the main thread.
                    runOnUiThread(() -> XToast.show("获取验证码失败，请检查手机号后重试"));
                }
            }


        };
        SMSSDK.registerEventHandler(eventHandler);
    }
/**
 * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
 */
EventHandler eventHandler;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        phone = findViewById(R.id.phone);
        wxLoginTextView = findViewById(R.id.wxLoginTextView);
        wxLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; the number's format is not checked before
                // it is sent.
                if (TextUtils.isEmpty(phone.getText().toString())){
                    XToast.show("手机号不能为空");
                    return;
                }
                mXDialog=XDialog.create(VerifyCodeLoginActivity.this);
                mXDialog.show();
                // The outcome of this request reaches eventHandler's afterEvent as
                // EVENT_GET_VERIFICATION_CODE, not this call's return value.
                SMSSDK.getVerificationCode("86", phone.getText().toString(), (event, result) -> false);
            }
        });
    }

}
