/*
 * Shows the settings screen. Both switches are drawn from the stored user. A tap sends the
 * switch's new state; on success the server's user replaces the stored one. In every case
 * showState redraws from the stored user, so a failed request flips the switch back. Cancelling
 * the account asks for confirmation and logs out once the server accepts. Logging out clears the
 * user, finishes every screen in ActivityManager and starts LoginActivity.
 */
package com.dorvevia.pigdating.controller.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.blacklist.BlackListActivity;
import com.dorvevia.pigdating.controller.login.LoginActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.UserEntity;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Settings, opened from the mine tab: the blacklist, home stealth, hiding my WeChat id, cancelling
 * the account and logging out. The two switches show the stored user (HOME_STEALTH "Y",
 * ISVIP_SHOW_WECHAT "N"), which the server's answer replaces.
 */
public class SettingActivity extends BaseActivity {
    private SwitchCompat stealthSwitch;
    private SwitchCompat hideWechatSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("设置");
        stealthSwitch = findViewById(R.id.stealthSwitch);
        hideWechatSwitch = findViewById(R.id.hideWechatSwitch);
        showState();
        // A SwitchCompat toggles before its click listener runs, so isChecked already holds the
        // state the user asked for.
        stealthSwitch.setOnClickListener(v -> alertSetting("/setting/homeStealth", "HOME_STEALTH", stealthSwitch.isChecked()));
        // Sends IS_HIDE "Y" when the switch is on; showState draws it on when ISVIP_SHOW_WECHAT is
        // "N".
        hideWechatSwitch.setOnClickListener(v -> alertSetting("/setting/hideMineWechat", "IS_HIDE", hideWechatSwitch.isChecked()));
        findViewById(R.id.blackListLinearLayout).setOnClickListener(v ->
                startActivity(new Intent(this, BlackListActivity.class)));
        findViewById(R.id.cancelAccountTextView).setOnClickListener(v -> cancelAccount());
        findViewById(R.id.logoutTextView).setOnClickListener(v -> logout());
    }

    private void showState() {
        UserEntity user = UserManager.getManager().getUser();
        // Null or any value other than the expected one draws the switch off.
        stealthSwitch.setChecked("Y".equals(user.getHOME_STEALTH()));
        hideWechatSwitch.setChecked("N".equals(user.getISVIP_SHOW_WECHAT()));
    }

    private void alertSetting(String path, String key, boolean on) {
        Map<String, String> params = new HashMap<>();
        params.put(key, on ? "Y" : "N");
        new PigLoad<>().setInterface(path).setListener(UserEntity.class, model -> {
            if (model.isSuccess()) {
                UserManager.getManager().alert(model.getData());
            }
            // Redraws even on failure: turning stealth on while the stored HOME_STEALTH stays "N"
            // sets the switch back off.
            showState();
            model.showDesc();
        }).post(params, true);
    }

    private void cancelAccount() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("注销账号")
                .setContentText("注销后账号资料将无法找回，确定注销吗？")
                .setCancelText("取消")
                .setConfirmText("注销")
                .setConfirmClickListener(dialog -> {
                    // The warning closes before the request is sent; the request cannot be
                    // cancelled from here.
                    dialog.dismiss();
                    new PigLoad<>().setInterface("/piguser/applyCancellation").setListener(model -> {
                        model.showDesc();
                        if (model.isSuccess()) {
                            // Only after the server accepts does logout clear the local user and
                            // return to the login screen.
                            logout();
                        }
                    }).post(new HashMap<String, String>(), true);
                })
                .show();
    }

    private void logout() {
        UserManager.getManager().logout();
        ActivityManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
