/*
 * A bottom sheet that lets the user pay by Alipay or WeChat, sending one shared parameter map to
 * the /pay/pay endpoint. openVip creates the sheet with TYPE and VIPINFOID in map, and the pay
 * button adds PAY_TYPE before requesting an order. For Alipay, the returned order string goes to
 * PayTask on a background thread, and the result code is handled back on the UI thread. For
 * WeChat, a PayReq is built from the returned fields, and the outcome comes back later through
 * wxPayNotify. Both success paths post event 90 with the parsed TYPE and close the sheet.
 */
package com.dorvevia.pigdating.controller.openvip.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.dialog.BaseBottomSheetFragmentDialog;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.WXPayEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class PayDialog extends BaseBottomSheetFragmentDialog {
    /**
     * Limits ints to TYPE_OPEN_VIP or TYPE_BUY_GOLD; with SOURCE retention the check exists only
     * at compile time.
     */
    @IntDef(value = {TYPE_OPEN_VIP,TYPE_BUY_GOLD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType{}
    public static final int TYPE_OPEN_VIP = 1;
    public static final int TYPE_BUY_GOLD = 2;
    /**
     * Selected channel: 1 is Alipay and 2 is WeChat. It starts at 1, so pressing pay before
     * picking a row takes the Alipay path.
     */
    private int PAY_TYPE = 1;
    /**
     * Request parameters shared by both channels. TYPE must hold an integer string before a
     * payment succeeds, because both success paths pass it to Integer.parseInt.
     */
    public Map<String,String> map = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.pay_dialog_layout;
    }

    @Override
    public void initView(View views, @Nullable Bundle savedInstanceState) {
        // Registration is paired with unRegister in onDestroy and lets wxPayNotify receive events
        // while the sheet exists.
        EventManager.register(this);
        TextView typefaceTextView = views.findViewById(R.id.title);
        Utils.typefaceDinBold(typefaceTextView);
        TextView title1 = views.findViewById(R.id.title1);
        TextView title2 = views.findViewById(R.id.title2);
        Utils.typefaceStroke(title1);
        Utils.typefaceStroke(title2);
        ImageView wxCheckImageView = views.findViewById(R.id.wxCheckImageView);
        ImageView zhifubaoCheckImageView = views.findViewById(R.id.zhifubaoCheckImageView);
        LinearLayout wxLinearLayout = views.findViewById(R.id.wxLinearLayout);
        LinearLayout zhifubaoLinearLayout = views.findViewById(R.id.zhifubaoLinearLayout);
        // Each channel row sets PAY_TYPE and toggles the two check marks so only the chosen one is
        // visible.
        wxLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAY_TYPE = 2;
                wxCheckImageView.setVisibility(View.VISIBLE);
                zhifubaoCheckImageView.setVisibility(View.GONE);
            }
        });
        zhifubaoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAY_TYPE = 1;
                wxCheckImageView.setVisibility(View.GONE);
                zhifubaoCheckImageView.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout payLinearLayout = views.findViewById(R.id.payLinearLayout);
        payLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PAY_TYPE == 1) {
                    // PAY_TYPE is written into map right before each request, so a later click on
                    // the other channel overwrites it in the same map.
                    map.put("PAY_TYPE",String.valueOf(PAY_TYPE));
                    new PigLoad<String>()
                            .setInterface("/pay/pay")
                            .setListener(String.class, new PigLoad.IListener<String>() {

                                @Override
                                public void onCallBack(XModel<String> response) {
                                    if (response.isSuccess()) {
                                        // payV2 blocks until the Alipay flow ends, so it runs on
                                        // the cache thread rather than the UI thread. Passing true
                                        // asks PayTask to show its own loading view.
                                        ThreadManager.getInstance().runCacheThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // PayTask gets whichever activity ActivityManager
                                                // reports as current when this thread runs.
                                                PayTask alipay = new PayTask(ActivityManager.getInstance().currentActivity());
                                                Map<String, String> result = alipay.payV2(response.getData(), true);
                                                // The result is handled only if an activity is still
                                                // current; otherwise it is dropped.
                                                if (ActivityManager.getInstance().currentActivity() != null) {
                                                    ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // resultStatus 为 9000 表示支付成功
                                                            switch (result.get("resultStatus")) {
                                                                case "9000":
                                                                    // Event 90 carries TYPE parsed from map, for example
                                                                    // 1 after openVip. The sheet closes only on this
                                                                    // code; the other codes show a toast and leave it
                                                                    // open for another attempt.
                                                                    EventManager.post(90,Integer.parseInt(map.get("TYPE")));
                                                                    dismiss();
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
                                                                default:
                                                                    XToast.show("请刷新查看支付状态");
                                                                    break;
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }else {
                                        // A failed order request shows the server's description
                                        // and never reaches Alipay.
                                        XToast.show(response.getDesc());
                                    }
                                }

                            }).get(map,true);
                }else if (PAY_TYPE == 2) {
                    map.put("PAY_TYPE",String.valueOf(PAY_TYPE));
                    new PigLoad<WXPayEntity>()
                            .setInterface("/pay/pay")
                            .setListener(WXPayEntity.class, model -> {
                                if (model.isSuccess()) {
                                    // The API is created and registered with
                                    // ConfigConstant.WX_APP_ID before sendReq, which returns
                                    // without a payment result. The outcome is handled in
                                    // wxPayNotify.
                                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), ConfigConstant.WX_APP_ID);
                                    api.registerApp(ConfigConstant.WX_APP_ID);
                                    PayReq request = new PayReq();
                                    request.appId = model.getData().getAPPID();
                                    request.partnerId = model.getData().getPARTNERID();
                                    request.prepayId= model.getData().getPREPAYID();
                                    request.nonceStr= model.getData().getNONCESTR();
                                    request.timeStamp= model.getData().getTIMESTAMP();
                                    request.packageValue = model.getData().getPACKAGE();
                                    request.sign = model.getData().getSIGN();
                                    api.sendReq(request);
                                }else {
                                    XToast.show(model.getDesc());
                                }
                            }).get(map,true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Unregistering here stops wxPayNotify from being called after the sheet is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unRegister(this);
    }

    /**
     * Handles events of type 89. On success it posts event 90 with the parsed TYPE and closes the
     * sheet, as the Alipay "9000" case does. On failure it shows msg and keeps the sheet open.
     */
    @EventType(type = 89)
    public void wxPayNotify(boolean isSuccess,String msg) {
        if (isSuccess) {
            EventManager.post(90,Integer.parseInt(map.get("TYPE")));
            dismiss();
        }else {
            XToast.show(msg);
        }
    }

    /**
     * Entry point for buying VIP. It stores TYPE 1 and the given VIPINFOID before show, so the map
     * is complete when pay is first pressed, and shows the sheet under the tag "PayDialog".
     */
    public static void openVip(AppCompatActivity activity,String id) {
        PayDialog dialog = new PayDialog();
        dialog.map.put("TYPE",String.valueOf(TYPE_OPEN_VIP));
        dialog.map.put("VIPINFOID",id);
        dialog.show(activity.getSupportFragmentManager(),"PayDialog");
    }
}
