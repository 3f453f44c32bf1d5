/*
 * Checks the settings screen against the server. Home stealth and hiding the WeChat id are
 * switched on, and both reach the server's user record. Logging out ends the session and leads to
 * login. After signing in again, cancelling the account dialog leaves the account working, while
 * confirming it ends the session and makes the server refuse the account.
 */
package com.dorvevia.pigdating.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.login.LoginActivity;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J27: home stealth, hiding my WeChat id, logging out and cancelling the account. */
public class SettingActivityTest extends MineAppTest {

    @Test
    public void switchesReachTheServerAndLogoutAndCancellationEndTheSession() throws Exception {
        JsonObject me = newUser(0, "小雪");
        MainActivity main = openMine(me);
        click(main, R.id.settingLinearLayout);
        SettingActivity setting = open(main, SettingActivity.class);
        SwitchCompat stealth = setting.findViewById(R.id.stealthSwitch);
        SwitchCompat hideWechat = setting.findViewById(R.id.hideWechatSwitch);
        assertFalse(hideWechat.isChecked());
        stealth.performClick();
        hideWechat.performClick();
        // The hide-WeChat flag is written to the local user only after the server answers, so
        // waiting on it orders the server check after both switch requests.
        waitFor(() -> "N".equals(UserManager.getManager().getUser().getISVIP_SHOW_WECHAT()));
        JsonObject user = userInfo(me);
        assertEquals("Y/N", user.get("HOME_STEALTH").getAsString() + "/" + user.get("ISVIP_SHOW_WECHAT").getAsString());
        assertTrue(stealth.isChecked() && hideWechat.isChecked());

        click(setting, R.id.logoutTextView);
        assertFalse(UserManager.getManager().isLogin());
        open(setting, LoginActivity.class);

        signInApp(me);
        // Built fresh because the first settings screen was left for login at logout.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(again, R.id.cancelAccountTextView);
        // Declining in the confirm dialog must leave the account alive, so the server still
        // answers mineInfo with CODE 0.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals("0", server("/piguser/mineInfo", Map.of(), me).get("CODE").getAsString());
        click(again, R.id.cancelAccountTextView);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> !UserManager.getManager().isLogin());
        // Once cancelled, the same account's token gets CODE 444 from mineInfo instead of its
        // data.
        assertEquals("444", server("/piguser/mineInfo", Map.of(), me).get("CODE").getAsString());
        open(again, LoginActivity.class);
    }
}
