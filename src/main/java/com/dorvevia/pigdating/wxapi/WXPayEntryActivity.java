/*
 * Has the same fields and methods as WXEntryActivity. The IWXAPI built in onCreate routes the
 * launching intent, and any intent passed to onNewIntent, into onResp, which maps login and
 * payment responses to events 2 and 89 and then closes the activity.
 */
package com.dorvevia.pigdating.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private ProgressDialog mProgressDialog;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalState();
        // The instance must exist before handleIntent is called here and in onNewIntent, since
        // both read this field.
        iwxapi = WXAPIFactory.createWXAPI(this, ConfigConstant.WX_APP_ID, false);
        iwxapi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handed to the
        // SDK.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // type 1: login authorization, type 5: payment result
        if(1 == resp.getType()){
            // Only ERR_OK posts the auth code, and every other login result falls through to
            // finish without an event.
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                // event 2 carries the WeChat auth code
                EventManager.post(2,((SendAuth.Resp)resp).code);
            }
        }else if(5 == resp.getType()){
            PayResp payRep = (PayResp)resp;
            // event 89 carries the payment outcome and a message
            switch (resp.errCode){
                // The SDK uses -2 for a user cancel, -1 for a general error whose errStr becomes
                // the message, and 0 for success. Other codes post nothing.
                case -2:
                    EventManager.post(89, false,"取消支付");
                    break;
                case -1:
                    EventManager.post(89, false,payRep.errStr);
                    break;
                case 0:
                    EventManager.post(89, true,"支付成功");
                    break;
            }
        }
        // The activity finishes after every response, including types other than 1 and 5, so it
        // never stays on screen once the callback is handled.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Creates a spinner dialog that back and outside touches cannot cancel, keeps it in
     * mProgressDialog and shows it immediately.
     */
    private void createProgressDialog(){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("登录中，请稍后");
        mProgressDialog.show();
    }
}
