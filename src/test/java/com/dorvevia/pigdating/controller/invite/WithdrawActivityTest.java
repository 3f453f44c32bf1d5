/*
 * Walks a seeded inviter through binding a payout account and asking to withdraw the whole
 * balance, then reads the request back from the server's review list. Binding must succeed before
 * the withdrawal is asked for. Each action goes to the server first, so the labels are read
 * through waitFor after every step.
 */
package com.dorvevia.pigdating.controller.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvevia.pigdating.MoneyAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.invite.dialog.BindAccountDialog;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * J38: bind an Alipay account and ask for a withdrawal, which the server keeps for review.
 */
public class WithdrawActivityTest extends MoneyAppTest {

    @Test
    public void bindsTheAccountAndTheWithdrawalReachesTheReviewList() throws Exception {
        // A seeded inviter whose friend's orders earned 29.55 yuan, checked and ready to withdraw.
        JsonObject me = data(server("/piguser/wxLogin", Map.of("CODE", "seed-money-inviter"), null));
        signInApp(me);
        MainActivity main = openMain();
        main.findViewById(R.id.inviteImageView).performClick();
        InviteActivity invite = open(main, InviteActivity.class);
        invite.findViewById(R.id.mineWithdrawLinearLayout).performClick();
        WithdrawActivity withdraw = open(invite, WithdrawActivity.class);
        View screen = withdraw.getWindow().getDecorView();
        // The account label shows the bind prompt until an account exists, and seeing it also
        // shows that the screen has finished loading.
        waitFor(() -> "绑定".equals(text(screen, R.id.accountTextView)));
        assertEquals("29.55", text(screen, R.id.canWithdrawTextView));

        withdraw.findViewById(R.id.bindLinearLayout).performClick();
        BindAccountDialog bind = (BindAccountDialog) ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.accountEditText)).setText("pig@example.com");
        // Only the account is filled in, so the dialog refuses with a toast and stays open for the
        // name.
        bind.findViewById(R.id.sureTextView).performClick();
        assertEquals("请填写支付宝账号和真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isShowing());
        ((EditText) bind.findViewById(R.id.nameEditText)).setText("张三");
        bind.findViewById(R.id.sureTextView).performClick();
        waitFor(() -> "pig@example.com(张三)".equals(text(screen, R.id.accountTextView)));
        // The server, not only the label, must now hold the bound account.
        assertEquals("pig@example.com", data(server("/invite/gainWithdrawInfo", Map.of(), me)).get("ALIPAY_ACCOUNT").getAsString());

        withdraw.findViewById(R.id.withdrawalTextView).performClick();
        // The lambda returns the latest dialog only once it holds the real-amount view, so other
        // dialogs shown in the meantime are skipped.
        Dialog prepare = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_reality_money) != null ? ShadowDialog.getLatestDialog() : null);
        // Asking for 29.55 gives 29.25 actually paid out, so 0.30 is deducted on this amount.
        assertEquals("实际到账金额：29.25元", text(prepare.getWindow().getDecorView(), R.id.title_reality_money));
        prepare.findViewById(R.id.goButtonTextView).performClick();
        SweetAlertDialog done = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null);
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // After the request the whole 29.55 moves to the in-progress label and the withdrawable
        // balance drops to 0.00.
        waitFor(() -> "29.55".equals(text(screen, R.id.withdrawingTextView)));
        assertEquals("0.00", text(screen, R.id.canWithdrawTextView));

        JsonArray review = data(server("/invite/withdrawalAuditList", Map.of(), me)).getAsJsonArray("DATAS");
        // The last entry of the review list is taken as the request just made.
        JsonObject request = review.get(review.size() - 1).getAsJsonObject();
        assertEquals(me.get("USERID"), request.get("USERID"));
        // MONEYS is counted in hundredths of a yuan: 29.55 yuan is stored as 2955.
        assertEquals(2955, request.get("MONEYS").getAsInt());
        assertEquals("张三", request.get("ALIPAY_NAME").getAsString());
    }
}
