/*
 * Two Robolectric purchase tests on the money test base. The first opens the VIP screen, checks
 * the second of three offers, selects it and pays through the pay dialog without changing the
 * channel. Its reply must be one of ALIPAY_UNPAID, and the account stays non-VIP both locally and
 * on the server. The second reaches the VIP dialog from the main screen, pays by WeChat and then
 * has wechatAnswersPayment(0) deliver a paid answer. The local user turns VIP and both dialogs
 * close, while the server still reports "N".
 */
package com.dorvevia.pigdating.controller.openvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MoneyAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.openvip.adapter.OpenVipAdapter;
import com.dorvevia.pigdating.controller.openvip.dialog.PayDialog;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J36: VIP purchase, on the VIP screen and in the VIP dialog.
 */
public class OpenVipActivityTest extends MoneyAppTest {

    @Test
    public void listsTheOffersAndAPurchaseEndsUnpaid() throws Exception {
        JsonObject me = newUser(1, "阿明");
        signInApp(me);
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView offers = vip.findViewById(R.id.vipTiemRecyclerView);
        OpenVipAdapter adapter = (OpenVipAdapter) offers.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        View second = row(offers, 1);
        assertEquals("3个月", text(second, R.id.title));
        assertEquals("¥68.5", text(second, R.id.price));
        assertEquals("¥135", text(second, R.id.openVip));
        assertEquals("≈ 0.76元/天", text(second, R.id.praiseByDayTextView));
        assertEquals(4, ((RecyclerView) vip.findViewById(R.id.descRecyclerView)).getAdapter().getItemCount());

        second.findViewById(R.id.frame_layout).performClick();
        row(offers, 1);
        // Clicking the tile makes its id the adapter's selection, and the second offer's id is
        // "v2".
        assertEquals("v2", adapter.getSelectId());
        vip.findViewById(R.id.openViewTextView).performClick();
        // idle lets the pay dialog's fragment transaction run, so the tag lookup finds it.
        idle();
        Dialog pay = ((PayDialog) vip.getSupportFragmentManager().findFragmentByTag("PayDialog")).getDialog();
        pay.findViewById(R.id.payLinearLayout).performClick();
        String outcome = waitFor(ShadowToast::getTextOfLatestToast);
        assertTrue(outcome, ALIPAY_UNPAID.contains(outcome));
        // An unpaid reply leaves the pay dialog open and the screen running.
        assertTrue(pay.isShowing());
        assertFalse(vip.isFinishing());
        assertEquals("N", UserManager.getManager().getUser().getISVIP());
        assertEquals("N", data(server("/piguser/mineInfo", Map.of(), me)).getAsJsonObject("USER_INFO").get("ISVIP").getAsString());
    }

    @Test
    public void aPaidWeChatReplyRunsThePaidPath() throws Exception {
        JsonObject me = newUser(1, "阿亮");
        signInApp(me);
        MainActivity main = openMain();
        main.findViewById(R.id.locationFrameLayout).performClick();
        VipDialog vip = (VipDialog) ShadowDialog.getLatestDialog();
        RecyclerView offers = vip.findViewById(R.id.vipTiemRecyclerView);
        waitFor(() -> ((OpenVipAdapter) offers.getAdapter()).getData().size() == 3);
        row(offers, 0);
        vip.findViewById(R.id.goButtonTextView).performClick();
        idle();
        Dialog pay = ((PayDialog) main.getSupportFragmentManager().findFragmentByTag("PayDialog")).getDialog();
        pay.findViewById(R.id.wxLinearLayout).performClick();
        pay.findViewById(R.id.payLinearLayout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog after paying is the loading one; once it closes, the pay dialog must
        // still be open, waiting for the WeChat answer.
        waitFor(() -> !loading.isShowing());
        assertTrue(pay.isShowing());

        wechatAnswersPayment(0);
        // Right after the paid answer, the toast, the local VIP flag and the closed VIP dialog are
        // in place; the pay dialog closes only once idle runs the queued main tasks.
        assertEquals("会员已开通", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", UserManager.getManager().getUser().getISVIP());
        assertFalse(vip.isShowing());
        idle();
        assertFalse(pay.isShowing());
        // The server still says "N", because the paid answer changes only the local user.
        assertEquals("N", data(server("/piguser/mineInfo", Map.of(), me)).getAsJsonObject("USER_INFO").get("ISVIP").getAsString());
    }
}
