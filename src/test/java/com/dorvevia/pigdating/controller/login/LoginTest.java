/*
 * Exercises sign-in: WeChat login for a new account, a banned account, the consent step when the
 * agreement box is unticked, and a session voided by a second sign-in. The test plays the WeChat
 * app itself. Tapping login must launch an intent at the WeChat package, and weChatAnswers then
 * sends a success reply through the WeChat SDK into WXEntryActivity, which completes the login
 * with the server. Tests that go through WeChat call installWeChat first, so the package manager
 * reports that package as installed.
 */
package com.dorvevia.pigdating.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.initinfo.InitInfoActivity;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.web.WebActivity;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.UUID;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LoginTest extends AppTest {

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The WeChat app plays its part: its auth reply for this code reaches WXEntryActivity. */
    private static void weChatAnswers(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code, so the app goes on to log in with the given code.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity aimed at WXEntryActivity; Robolectric only records it, so the
        // next line builds WXEntryActivity from that intent and destroys it once it has handled
        // the reply.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
    }

    private static void weChatSignIn(LoginActivity login, String code) {
        // Ticking the agreement box first avoids the consent dialog that the third test expects
        // when the box is unticked.
        login.findViewById(R.id.checkImageView).performClick();
        login.findViewById(R.id.wxLoginTextView).performClick();
        Intent authRequest = shadowOf(login).getNextStartedActivity();
        // The request must target the WeChat package; it is not run, and the reply is injected by
        // weChatAnswers instead.
        assertEquals("com.tencent.mm", authRequest.getComponent().getPackageName());
        weChatAnswers(code);
    }

    private static String signInThroughWeChat(LoginActivity login, String code) throws Exception {
        weChatSignIn(login, code);
        // Login finishes asynchronously; intents without a component are skipped, so only an
        // explicit next screen ends the wait.
        Intent next = waitFor(() -> {
            Intent started = shadowOf(login).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(InitInfoActivity.class.getName(), next.getComponent().getClassName());
        // The returned id lets a second sign-in with the same code be compared with the first.
        return UserManager.getManager().getUser().getUSERID();
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void newAccountSignsInToItsFirstProfileAndTheSameCodeFindsItAgain() throws Exception {
        installWeChat();
        String code = "wx-" + UUID.randomUUID();
        String userId = signInThroughWeChat(openLogin(), code);
        // A fresh account reports GENDER -1 until its profile is set.
        assertEquals(-1, UserManager.getManager().getUser().getGENDER());
        // The same code brings back the same user id, and that account still lands on the profile
        // screen because it was never completed.
        assertEquals(userId, signInThroughWeChat(openLogin(), code));
    }

    @Test
    public void aBannedAccountGetsTheBanNoticeOnTheLoginScreen() throws Exception {
        installWeChat();
        LoginActivity login = openLogin();
        // This code names an account that the server answers as banned.
        weChatSignIn(login, "seed-banned");
        SweetAlertDialog notice = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("账号被封禁", ((TextView) notice.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        notice.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // After the notice is confirmed, no screen has been started, no user is signed in and no
        // dialog is still showing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getManager().isLogin());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void signInWithTheBoxUntickedAsksForConsentFirstAndItsLinksOpenThePages() throws Exception {
        LoginActivity login = openLogin();
        // The box is unticked, so the tap must only bring up the consent dialog and must not sign
        // in.
        login.findViewById(R.id.wxLoginTextView).performClick();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(UserManager.getManager().isLogin());

        login.findViewById(R.id.privateTextView).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView));
        // The page linked from privateTextView must be loaded in the web view, checked by the
        // percent-encoded file name at the end of its URL.
        assertTrue(webView.getLastLoadedUrl().endsWith("%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html"));
    }

    @Test
    public void aTokenVoidedByAnotherSignInEndsOnTheLoginScreenWithTheStoredUserGone() throws Exception {
        String code = "wx-" + UUID.randomUUID();
        JsonObject user = data(server("/piguser/wxLogin", Map.of("CODE", code), null));
        // The reply of the profile call is what gets signed in, so the app starts from an account
        // with a completed profile.
        signInApp(data(server("/piguser/setInitInfo", Map.of("GENDER", "1", "NICKNAME", "阿明",
                "BRITHDAY", "1995-01-01", "HEAD_PORTRAIT", "http://127.0.0.1/none.jpg"), user)));
        // A second login with the same code, made outside the app, voids the token the app holds.
        data(server("/piguser/wxLogin", Map.of("CODE", code), null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening main with the voided token must bring up the warning dialog.
        SweetAlertDialog warning = waitFor(() -> (SweetAlertDialog) ShadowDialog.getLatestDialog());
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getManager().isLogin());
        // The user must also be gone from stored settings, not only from memory.
        assertNull(AppSetting.extractUser());
    }
}
