package com.dorvevia.pigdating.controller.manager.withdrawalcheck;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.AdminAppTest;
import com.dorvevia.pigdating.service.model.WithdrawalAuditEntity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;

/**
 * J42: the operator looks at the orders behind a withdrawal and refuses it, which gives the money
 * back to withdraw; the one asked again is passed, and no money moves.
 */
public class WithdrawalCheckActivityTest extends AdminAppTest {

    @Test
    public void refusalGivesTheMoneyBackAndPassMovesNone() throws Exception {
        // A seeded inviter with 15 yuan of checked rewards, who binds Alipay and withdraws them.
        JsonObject user = dataOf("/piguser/wxLogin", Map.of("CODE", "seed-admin-withdrawer"), null);
        dataOf("/invite/bingAlipayAccount", Map.of("ALIPAY_ACCOUNT", "bao@example.com", "ALIPAY_NAME", "李宝"), user);
        dataOf("/invite/withdrawal", Map.of(), user);
        Predicate<WithdrawalAuditEntity> mine = e -> id(user).equals(e.getUSERID());
        WithdrawalCheckActivity screen = openAsOperator(WithdrawalCheckActivity.class);

        View row = row(screen.findViewById(R.id.recyclerView), mine);
        assertEquals("阿宝/提现金额：15.00元", text(row.findViewById(R.id.nickname)) + "/" + text(row.findViewById(R.id.content)));
        row.findViewById(R.id.saveTextView).performClick();
        RecyclerView orders = row.findViewById(R.id.recyclerView);
        waitFor(() -> orders.getVisibility() == View.VISIBLE);
        assertEquals("支付金额：50.00元。支付渠道：微信", text(row(orders, 0).findViewById(R.id.content)));
        row.findViewById(R.id.noPassTextView).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((EditText) refuse.findViewById(R.id.editText)).setText("支付宝姓名不符");
        refuse.findViewById(R.id.goButtonTextView).performClick();
        waitFor(() -> "提现已驳回".equals(toast()));
        JsonObject info = dataOf("/invite/gainWithdrawInfo", Map.of(), user);
        assertEquals("1500/0", info.get("CAN_CARRY") + "/" + info.get("WITHDRAWALING"));

        dataOf("/invite/withdrawal", Map.of(), user);
        WithdrawalCheckActivity again = Robolectric.buildActivity(WithdrawalCheckActivity.class).setup().get();
        View request = row(again.findViewById(R.id.recyclerView), mine);
        // A pull to refresh whose list lands just before the pass's reply: the pass still goes through.
        SmartRefreshLayout refresh = again.findViewById(R.id.refreshLayout);
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
        answered();
        request.findViewById(R.id.passTextView).performClick();
        answered();
        waitFor(() -> "提现审核通过".equals(toast()));
        info = dataOf("/invite/gainWithdrawInfo", Map.of(), user);
        assertEquals("0/1500", info.get("CAN_CARRY") + "/" + info.get("WITHDRAWALING"));
        assertEquals(0, dataOf("/invite/gainInviteCode", Map.of(), user).get("HAVE_WITHDRAWAL").getAsInt());
    }

    /** Waits until no request runs, their replies left queued for the main thread. */
    private static void answered() throws Exception {
        OkHttpClient client = (OkHttpClient) getStatic("com.dorvevia.pigdating.service.core.network.core.XRequestCore", "client");
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(20);
    }
}
