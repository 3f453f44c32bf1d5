/*
 * Shows the withdrawable and pending amounts and the bound payout account, and runs withdrawals in
 * two steps. getInfo fetches the summary from /invite/gainWithdrawInfo and sets the bind row's
 * click handler. It runs in onCreate, on REFRESH_INVITE_ACTIVITY and after CHANGE_ALIPAY_STATE.
 * Tapping the withdraw view first calls /invite/withdrawalPrepare and shows a dialog with the
 * requested and actual amounts. Only that dialog's go button sends /invite/withdrawal. After it
 * succeeds, the user's confirmation posts REFRESH_INVITE_ACTIVITY, which refreshData in both this
 * screen and InviteActivity subscribe to.
 */
package com.dorvevia.pigdating.controller.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.invite.dialog.BindAccountDialog;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.WithdrawModel;
import com.dorvevia.pigdating.service.model.WithdrawalModel;

public class WithdrawActivity extends BaseActivity {

    /**
     * Row whose click handler is replaced on every successful getInfo, so it always opens the
     * binding dialog with the latest fetched account values.
     */
    private LinearLayout bindLinearLayout;
    private TextView withdrawingTextView;
    private TextView accountTextView;
    private TextView canWithdrawTextView;
    /**
     * Tap target that starts the prepare step; each tap sends a new prepare request and builds a
     * new dialog.
     */
    private TextView withdrawalTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        canWithdrawTextView = findViewById(R.id.canWithdrawTextView);
        bindLinearLayout = findViewById(R.id.bindLinearLayout);
        withdrawingTextView = findViewById(R.id.withdrawingTextView);
        accountTextView = findViewById(R.id.accountTextView);
        withdrawalTextView = findViewById(R.id.withdrawalTextView);

        // 获取信息
        getInfo();

        withdrawalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PigLoad<WithdrawalModel>()
                        .setInterface("/invite/withdrawalPrepare")
                        .setListener(WithdrawalModel.class, new PigLoad.IListener<WithdrawalModel>() {
                            @Override
                            public void onCallBack(XModel<WithdrawalModel> response) {
                                if (response.isSuccess()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawActivity.this);
                                    // Because a parent is passed, inflate attaches the layout to
                                    // that new LinearLayout and returns the LinearLayout itself.
                                    // That LinearLayout becomes the dialog content, and the
                                    // findViewById calls below search inside it.
                                    View view = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.withdrawal_prepare_dialog_layout, new LinearLayout(WithdrawActivity.this));
                                    builder.setView(view);
                                    WithdrawalModel model = response.getData();
                                    // The dialog is created before the buttons are wired so that
                                    // the close and confirm handlers can capture this effectively
                                    // final reference and dismiss it.
                                    AlertDialog  finalDialog = builder.create();
                                    // 实际到账金额
                                    TextView tvRealityMoney = view.findViewById(R.id.title_reality_money);
                                    // The prepare step only displays these figures; nothing is
                                    // withdrawn until the go button below is pressed.
                                    tvRealityMoney.setText("实际到账金额：" + Utils.changeF2Y(model.getACTUAL_CARRY()) + "元");
                                    // 提现金额
                                    TextView tvTitleMoney = view.findViewById(R.id.title_money);
                                    tvTitleMoney.setText("提现金额：" + Utils.changeF2Y(model.getCAN_CARRY()) + "元");
                                    // 显示
                                    TextView infoTextView = view.findViewById(R.id.infoTextView);
                                    infoTextView.setText(response.getData().getSHOW_INFO());
                                    // 关闭
                                    view.findViewById(R.id.cancelImageView).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finalDialog.dismiss();
                                        }
                                    });
                                    // 去提现
                                    view.findViewById(R.id.goButtonTextView).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // get(true) is called without a parameter map, so none
                                            // of the figures shown in the dialog are sent with the
                                            // withdrawal request.
                                            new PigLoad<>()
                                                    .setInterface("/invite/withdrawal")
                                                    .setListener(new PigLoad.IListener<Object>() {
                                                        @Override
                                                        public void onCallBack(XModel<Object> response) {
                                                            if (response.isSuccess()) {
                                                                // The alert shows the server's description text, not
                                                                // a fixed message.
                                                                SweetAlertDialog dialog = new SweetAlertDialog(WithdrawActivity.this, SweetAlertDialog.WARNING_TYPE);
                                                                dialog.setConfirmText("确定");
                                                                dialog.setTitleText("温馨提示");
                                                                dialog.setContentText(response.getDesc());
                                                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                        sweetAlertDialog.dismiss();
                                                                        // 刷新页面
                                                                        EventManager.post(EventConstant.REFRESH_INVITE_ACTIVITY);
                                                                        // The prepare dialog stays open behind the alert and
                                                                        // closes here together with it. On a failed
                                                                        // withdrawal it stays open, so the user can press
                                                                        // the button again.
                                                                        finalDialog.dismiss();
                                                                    }
                                                                });
                                                                // With cancelling disabled, the alert can be closed
                                                                // only through its confirm button, which is where
                                                                // the refresh event is posted.
                                                                dialog.setCancelable(false);
                                                                dialog.show();
                                                            } else {
                                                                response.showDesc();
                                                            }
                                                        }
                                                    }).get(true);
                                        }
                                    });
                                    // The window is set to wrap its content at the centre with a
                                    // transparent background, so the custom layout's own shape
                                    // shows instead of the default dialog frame; these attributes
                                    // are set before show.
                                    WindowManager.LayoutParams lp = finalDialog.getWindow().getAttributes();
                                    lp.gravity = Gravity.CENTER;
                                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    finalDialog.getWindow().setAttributes(lp);
                                    finalDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    finalDialog.show();
                                } else {
                                    response.showDesc();
                                }
                            }
                        }).get(true);
            }
        });
    }

    /**
     * 获取基本信息
     */
    private void getInfo(){
        new PigLoad<WithdrawModel>()
                .setInterface("/invite/gainWithdrawInfo")
                .setListener(WithdrawModel.class, new PigLoad.IListener<WithdrawModel>() {
                    @Override
                    public void onCallBack(XModel<WithdrawModel> response) {
                        if (response.isSuccess()) {
                            // 正在提现
                            withdrawingTextView.setText(Utils.changeF2Y(response.getData().getWITHDRAWALING()));
                            // 可提现
                            canWithdrawTextView.setText(Utils.changeF2Y(response.getData().getCAN_CARRY()));
                            // A binding counts as missing if either the account or the name is
                            // null or empty; an account with an empty name still shows "绑定". Both
                            // branches open BindAccountDialog with the current values and differ
                            // only in the label text.
                            if (TextUtils.isEmpty(response.getData().getALIPAY_ACCOUNT()) || TextUtils.isEmpty(response.getData().getALIPAY_NAME())) {
                                // 提示绑定
                                accountTextView.setText("绑定");
                                // 可以进行绑定操作
                                bindLinearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // In this branch one or both values passed to the dialog
                                        // may be null or empty.
                                        BindAccountDialog.showDialog(WithdrawActivity.this, response.getData().getALIPAY_ACCOUNT(), response.getData().getALIPAY_NAME());
                                    }
                                });
                            } else {
                                // 显示提现账号
                                accountTextView.setText(response.getData().getALIPAY_ACCOUNT() + "(" + response.getData().getALIPAY_NAME() + ")");
                                // 可以重新修改
                                bindLinearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        BindAccountDialog.showDialog(WithdrawActivity.this, response.getData().getALIPAY_ACCOUNT(), response.getData().getALIPAY_NAME());
                                    }
                                });
                            }
                        } else {
                            response.showDesc();
                        }
                    }
                }).get(true);
    }


    /**
     * 更换支付宝信息
     */
    @EventType(type = EventConstant.CHANGE_ALIPAY_STATE)
    public void changeAlipayInfo(String account, String name){
        // The label is updated at once from the event arguments, with the same empty-or-null rule
        // as getInfo. getInfo then refetches so that the bind row's listener, which captured the
        // older response, is replaced with one holding the new values.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            // 提示绑定
            accountTextView.setText("绑定");
        } else {
            // 显示出来
            accountTextView.setText(account + "(" + name + ")");
        }
        // 从新获取数据
        getInfo();
    }

    /**
     * 刷新数据
     */
    @EventType(type = EventConstant.REFRESH_INVITE_ACTIVITY)
    public void refreshData(){
        // Reached after a successful withdrawal through the event posted from the alert's confirm
        // handler, so the pending and withdrawable amounts reflect the new request.
        getInfo();
    }
}
