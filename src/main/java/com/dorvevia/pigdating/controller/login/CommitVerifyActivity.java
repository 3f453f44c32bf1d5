/*
 * Shows the phone number an SMS code was sent to and runs a 60-second countdown in a TextView. The
 * countdown starts once from onCreate and stops either when it runs out or when the activity is
 * destroyed. It also declares a handler for event type 3, the same number VerifyCodeLoginActivity
 * posts after a code is submitted.
 */
package com.dorvevia.pigdating.controller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventType;

public class CommitVerifyActivity extends BaseActivity {

    private TextView phoneDesc;
    private EditText code;
    private TextView timeTextView;
    private int timeSum = 60;
    private CountDownTimer time;

    /**
     * The phone number travels under the extra key "KEY", which onCreate reads back, so both sides
     * must use the same key.
     */
    public static void launch(Context context,String phone){
        Intent intent = new Intent(context,CommitVerifyActivity.class);
        intent.putExtra("KEY",phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneDesc = findViewById(R.id.phoneDesc);
        String phone = getIntent().getStringExtra("KEY");
        phoneDesc.setText("验证码已通过短信发送至 + 86 "+phone);
        code = findViewById(R.id.code);
        timeTextView = findViewById(R.id.time);
        timing();
    }

    /**
     * timeSum starts at 60 and drops by one per tick, and nothing here resets it. onFinish blanks
     * the text instead of leaving a number. It also nulls time, so onDestroy skips cancelling a
     * timer that has already finished.
     */
    private void timing(){
        timeTextView.setText(String.valueOf(timeSum));
        time= new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeSum--;
                timeTextView.setText(String.valueOf(timeSum));
            }

            @Override
            public void onFinish() {
                timeTextView.setText("");
                time.cancel();
                time=null;
            }
        };
        time.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    @EventType(type = 3)
    public void verifyCodeSuccess(String phone){
    }
}
