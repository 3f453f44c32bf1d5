package com.dorvevia.pigdating.controller.setting;

import android.content.Intent;
import android.os.Bundle;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.blacklist.BlackListActivity;
import com.dorvevia.pigdating.controller.login.LoginActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;

/**
 * Settings, opened from the mine tab: the blacklist, home stealth, hiding my WeChat id, cancelling
 * the account and logging out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("设置");
        findViewById(R.id.blackListLinearLayout).setOnClickListener(v ->
                startActivity(new Intent(this, BlackListActivity.class)));
        findViewById(R.id.logoutTextView).setOnClickListener(v -> logout());
    }

    private void logout() {
        UserManager.getManager().logout();
        ActivityManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
