/*
 * Opens the wallet as a signed-in user and checks that the three diamond packages load, with the
 * second showing its diamonds and price. Selecting that package and paying must end in one of the
 * unpaid outcomes, with the server balance left at zero.
 */
package com.dorvevia.pigdating.controller.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MoneyAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.wallet.adapter.WalletAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J35: diamond top-up.
 */
public class WalletActivityTest extends MoneyAppTest {

    @Test
    public void listsThePackagesAndAPurchaseEndsUnpaidWithDiamondsUnchanged() throws Exception {
        JsonObject me = newUser(1, "阿强");
        signInApp(me);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        WalletAdapter packages = (WalletAdapter) list.getAdapter();
        // Packages load asynchronously, so the test waits until all three are in the adapter.
        waitFor(() -> packages.getData().size() == 3);
        View second = row(list, 1);
        assertEquals("330钻石", text(second, R.id.diamondTextView));
        assertEquals("¥29.99", text(second, R.id.priceTextView));

        second.findViewById(R.id.linearLayout).performClick();
        // Tapping the row makes its package, with ID d2, the one the pay button buys.
        assertEquals("d2", packages.getSelectEntity().getID());
        wallet.findViewById(R.id.payLinearLayout).performClick();
        String outcome = waitFor(ShadowToast::getTextOfLatestToast);
        // ALIPAY_UNPAID holds the toasts that may end an unfinished payment; the message names the
        // toast when it fails.
        assertTrue(outcome, ALIPAY_UNPAID.contains(outcome));
        // No diamonds are added by a purchase that was not paid.
        assertEquals(0, data(server("/piguser/mineInfo", Map.of(), me)).get("DIAMOND").getAsInt());
    }
}
