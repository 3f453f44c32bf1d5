/*
 * Checks that the location control on the home screen is limited to VIP users. For other users it
 * shows the VIP dialog and starts nothing; for a VIP it opens the city picker. After a province
 * and a city are tapped, the test checks the home title, the first row of the nearest list, the
 * city stored on the server and the change-location setting. Logging out turns that setting off
 * again. Rows of the two picker lists are found by text through tap, which scrolls each list until
 * the row is bound.
 */
package com.dorvevia.pigdating.controller.changecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.main.fragments.HomeFragment;
import com.dorvevia.pigdating.controller.main.fragments.HomeFragmentTest;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class ChangeCityActivityTest extends AppTest {

    /** Taps the row of this text in a two-column list of the city screen. */
    private static void tap(RecyclerView list, String text) throws InterruptedException {
        // waitFor retries the whole scan until it returns a position, so a list that is still
        // loading (the city list right after a province tap) is simply scanned again.
        int position = waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each position is scrolled to and the looper idled first, because
                // findViewHolderForAdapterPosition returns null for rows that have not been laid
                // out.
                list.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // The row's itemView is cast straight to TextView, so this only works on lists
                // whose rows are a single text view.
                if (holder != null && text.equals(((TextView) holder.itemView).getText().toString())) return i;
            }
            return null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void onlyAVipChangesCityAndTheDistanceListFollowsIt() throws Exception {
        signInApp(newUser(1, "普通用户"));
        HomeFragment home = HomeFragmentTest.openHome();
        RecyclerView nearest = HomeFragmentTest.list(home, 1);
        waitFor(() -> !HomeFragmentTest.rows(nearest).isEmpty());
        // Clearing earlier starts means the nextStarted check below sees only what this tap
        // started.
        shadowOf(home.getActivity()).clearNextStartedActivities();
        home.getView().findViewById(R.id.locationFrameLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNull(nextStarted(home.getActivity()));

        // The same device, now signed in as a VIP.
        JsonObject vip = data(server("/piguser/wxLogin", Map.of("CODE", "home-boy-1"), null));
        signInApp(vip);
        // The same home fragment is reused after the second sign-in, so its click handler must
        // read the current user's VIP state at tap time.
        home.getView().findViewById(R.id.locationFrameLayout).performClick();
        Intent next = nextStarted(home.getActivity());
        assertEquals(ChangeCityActivity.class.getName(), next.getComponent().getClassName());

        // The picker is built from the very intent the home screen started, so any extras it
        // carries reach it.
        ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class, next).setup().get();
        tap(city.findViewById(R.id.provinceRecyclerView), "四川");
        tap(city.findViewById(R.id.cityRecyclerView), "成都");
        // Tapping a city finishes the picker, which returns to home.
        assertTrue(city.isFinishing());
        assertTrue(AppSetting.isOpenChangeLocation());

        TextView title = home.getView().findViewById(R.id.locationTitleTextView);
        assertEquals("成都", title.getText().toString());
        // The nearest list reloads for the new city; "乐乐" becoming the first row is what shows the
        // change.
        waitFor(() -> "乐乐".equals(HomeFragmentTest.rows(nearest).get(0).getNICKNAME()));
        // The chosen city is also stored on the server in the user's LOCATION_INFO, not only on
        // the device.
        JsonObject location = data(server("/piguser/mineInfo", Map.of(), vip)).getAsJsonObject("USER_INFO")
                .getAsJsonObject("LOCATION_INFO");
        assertEquals("成都", location.get("CITY").getAsString());

        UserManager.getManager().logout();
        assertFalse(AppSetting.isOpenChangeLocation());
    }
}
