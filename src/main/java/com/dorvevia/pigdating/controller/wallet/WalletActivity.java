/*
 * Sells diamond packages by loading the price options into a horizontal list and letting the user
 * pick one of two payment methods. On the pay button it asks the server at /pay/buyDiamond for an
 * order for the selected option. For Alipay the returned string is paid through PayTask on a
 * background thread, and the result status is shown on the UI thread. For WeChat Pay the returned
 * fields become a PayReq sent to the WeChat API. The click handlers share PAY_TYPE and the
 * adapter's selected entity, and wxPayNotify, registered for event type 89, reports an outcome the
 * way the Alipay success case does.
 */
package com.dorvevia.pigdating.controller.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.wallet.adapter.WalletAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.WXPayEntity;
import com.dorvevia.pigdating.service.model.WalletModel;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private WalletAdapter walletAdapter;
    // 1: Alipay, 2: WeChat Pay
    private int PAY_TYPE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so walletAdapter exists before the price request's callback uses it.
        initView();
        loadData();
    }

    private void loadData(){
        new PigLoad<WalletModel>().setInterface("/setting/gainDiamondPrice").setListener(WalletModel.class, model -> {
            // Success alone is not enough: a null or empty list also falls through to showDesc.
            // The first option is selected before the list is set, so the pay button has a
            // selection without a tap.
            if(model.isSuccess() && model.getData().getDATAS() != null && model.getData().getDATAS().size()>0){
                walletAdapter.setSelectEntity(model.getData().getDATAS().get(0));
                walletAdapter.setNewData(model.getData().getDATAS());
            }else {
                model.showDesc();
            }
        }).get(true);
    }

    private void initView(){
        initTitleBar("钻石充值");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        walletAdapter = new WalletAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(walletAdapter);

        ImageView wxCheckImageView = findViewById(R.id.wxCheckImageView);
        ImageView zhifubaoCheckImageView = findViewById(R.id.zhifubaoCheckImageView);
        LinearLayout wxLinearLayout = findViewById(R.id.wxLinearLayout);
        LinearLayout zhifubaoLinearLayout = findViewById(R.id.zhifubaoLinearLayout);
        // The two rows only switch PAY_TYPE and which check mark is visible; nothing is sent until
        // the pay row is tapped.
        wxLinearLayout.setOnClickListener(v -> {
            PAY_TYPE = 2;
            wxCheckImageView.setVisibility(View.VISIBLE);
            zhifubaoCheckImageView.setVisibility(View.GONE);
        });

        zhifubaoLinearLayout.setOnClickListener(v -> {
            PAY_TYPE = 1;
            wxCheckImageView.setVisibility(View.GONE);
            zhifubaoCheckImageView.setVisibility(View.VISIBLE);
        });

        LinearLayout payLinearLayout = findViewById(R.id.payLinearLayout);
        payLinearLayout.setOnClickListener(v -> {
            Map<String, String> param = new HashMap<>();
            // With no selected option, for example when the price list failed to load, the tap
            // does nothing.
            if (walletAdapter.getSelectEntity() == null) return;
            param.put("DIAMOND_PRICE_ID", walletAdapter.getSelectEntity().getID());
            if(PAY_TYPE == 1){
                param.put("PAY_TYPE", String.valueOf(PAY_TYPE));
                // Same endpoint for both methods; here the response data is read as a String and
                // passed unchanged to payV2.
                new PigLoad<String>().setInterface("/pay/buyDiamond").setListener(String.class, model -> {
                    if(model.isSuccess()){
                        // payV2 waits for the payment to finish, so it runs through
                        // ThreadManager's runCacheThread, and its result is posted back to the UI
                        // thread.
                        ThreadManager.getInstance().runCacheThread(() -> {
                            PayTask alipay = new PayTask(ActivityManager.getInstance().currentActivity());
                            Map<String, String> result = alipay.payV2(model.getData(), true);
                            // If ActivityManager reports no current activity by then, the result
                            // is dropped without a message.
                            if(ActivityManager.getInstance().currentActivity()!=null){
                                ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String resultStatus = result.get("resultStatus");
                                        // A Java switch matches case labels regardless of their
                                        // order, so the default in the middle only catches
                                        // statuses not listed. 9000 posts event 13 and shows the
                                        // success toast, and 4000 to 6004 each get their own
                                        // message. Any other status, such as 8000, asks the user
                                        // to refresh.
                                        switch (resultStatus){
                                            case "9000":
                                                EventManager.post(13);
                                                XToast.show("钻石购买成功");
                                                break;
                                            default:
                                                XToast.show("请刷新查看支付状态");
                                                break;
                                            case "4000":
                                                XToast.show("订单支付失败");
                                                break;
                                            case "5000":
                                                XToast.show("重复请求");
                                                break;
                                            case "6001":
                                                XToast.show("用户中途取消");
                                                break;
                                            case "6002":
                                                XToast.show("网络连接出错");
                                                break;
                                            case "6004":
                                                XToast.show("支付中");
                                               break;
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        XToast.show(model.getDesc());
                    }
                }).get(param,true);
            }else if(PAY_TYPE == 2){
                param.put("PAY_TYPE", String.valueOf(PAY_TYPE));
                new PigLoad<WXPayEntity>().setInterface("/pay/buyDiamond").setListener(WXPayEntity.class, model -> {
                    if(model.isSuccess()){
                        // The API is created and registered with the configured app id on every
                        // successful order, then the order fields are copied one to one into a
                        // PayReq. sendReq only hands the request over; no result is handled here.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, ConfigConstant.WX_APP_ID);
                        api.registerApp(ConfigConstant.WX_APP_ID);
                        PayReq req = new PayReq();
                        req.appId = model.getData().getAPPID();
                        req.partnerId = model.getData().getPARTNERID();
                        req.prepayId = model.getData().getPREPAYID();
                        req.nonceStr = model.getData().getNONCESTR();
                        req.timeStamp = model.getData().getTIMESTAMP();
                        req.packageValue = model.getData().getPACKAGE();
                        req.sign = model.getData().getSIGN();
                        api.sendReq(req);
                    }else {
                        XToast.show(model.getDesc());
                    }
                }).get(param,true);
            }
        });
    }

    /**
     * Success posts event 13 and shows the same toast as Alipay status 9000; failure shows the
     * message passed with the event.
     */
    @EventType(type = 89)
    public void wxPayNotify(boolean success, String message){
        if(success){
            EventManager.post(13);
            XToast.show("钻石购买成功");
        } else {
            XToast.show(message);
        }
    }
}
