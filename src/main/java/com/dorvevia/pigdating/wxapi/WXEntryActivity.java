/*
 * Receives WeChat SDK callbacks and turns them into app events. onCreate builds the IWXAPI with
 * ConfigConstant.WX_APP_ID and passes it the launching intent, and onNewIntent does the same for
 * later intents. The SDK then calls onResp, which posts an event and finishes the activity.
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

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private ProgressDialog mProgressDialog;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalState();
        // This must run before handleIntent, and onNewIntent relies on the field being set here.
        iwxapi = WXAPIFactory.createWXAPI(this, ConfigConstant.WX_APP_ID, false);
        iwxapi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // type 1: login authorization, type 5: payment result
        if(1 == resp.getType()){
            // A login that did not succeed posts nothing, and the activity still finishes below.
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                // event 2 carries the WeChat auth code
                EventManager.post(2,((SendAuth.Resp)resp).code);
            }
        }else if(5 == resp.getType()){
            PayResp payRep = (PayResp)resp;
            // event 89 carries the payment outcome and a message
            switch (resp.errCode){
                // In the SDK, -2 is the user-cancel code and -1 is the general error, for which
                // the SDK's errStr is passed on. Any other code posts no event.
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
        // This runs for every response type, so the activity closes after each callback whether or
        // not an event was posted.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Builds a spinner dialog that neither back nor an outside touch can dismiss, stores it in
     * mProgressDialog and shows it at once.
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
