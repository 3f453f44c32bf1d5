/*
 * Robolectric tests of the home tab. Each test signs in a fresh account, starts the main activity
 * and finds the home fragment by its tag. It then compares what a list shows with the USERID list
 * that serverIds fetches from the test server for the same path and page. list, rows and ids reach
 * from the fragment through the ViewPager adapter into a page's RecyclerView and its adapter data.
 * step runs the main looper one task at a time, which lets the last test keep a late reply queued
 * while it posts a city event.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.main.adapter.ViewPagerAdapter;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.service.model.CityEntity;
import com.dorvevia.pigdating.service.model.UserListEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

public class HomeFragmentTest extends AppTest {

    /** The home tab of a freshly started main screen. */
    public static HomeFragment openHome() {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the tag lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
    }

    static List<String> titles(HomeFragment home) {
        CommonTabLayout tabs = home.getView().findViewById(R.id.tl_6);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleView(i).getText().toString());
        return titles;
    }

    public static RecyclerView list(HomeFragment home, int page) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // page is the pager position, and 0 is the first tab; the page's fragment must already
        // have its view, or getView() returns null here.
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    public static List<UserListEntity> rows(RecyclerView list) {
        // The cast assumes a BaseQuickAdapter of UserListEntity; each call reads the data the
        // adapter holds at that moment, so polling sees pages appended later.
        return ((BaseQuickAdapter<UserListEntity, ?>) list.getAdapter()).getData();
    }

    static List<String> ids(List<UserListEntity> rows) {
        List<String> ids = new ArrayList<>();
        for (UserListEntity row : rows) ids.add(row.getUSERID());
        return ids;
    }

    static int footer(RecyclerView list) {
        return ((XSingleAdapter<?>) list.getAdapter()).getCustomLoadMoreView().getLoadMoreStatus();
    }

    /** Runs the main thread's tasks one at a time until the condition holds (20 s at most). */
    static void step(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out stepping");
            // Each turn runs a single queued task and checks again, so the test stops right after
            // the task that makes the condition true; with nothing scheduled it sleeps 10 ms so
            // background threads can post their replies.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static List<String> serverIds(String path, int page, JsonObject user) throws Exception {
        List<String> ids = new ArrayList<>();
        // PAGE is sent as a string; the USERIDs keep the server's order, which is the order the
        // screen must show.
        for (JsonElement row : data(server(path, Map.of("PAGE", String.valueOf(page)), user)).getAsJsonArray("DATAS")) {
            ids.add(row.getAsJsonObject().get("USERID").getAsString());
        }
        return ids;
    }

    @Test
    public void aManSeesThreePagesAndPagesThroughTheWomenOnline() throws Exception {
        JsonObject me = newUser(1, "路人甲");
        signInApp(me);
        HomeFragment home = openHome();
        assertEquals(List.of("在线优先", "距离优先", "新人优先"), titles(home));

        RecyclerView online = list(home, 0);
        List<String> expected = serverIds("/post/onLineUserList", 0, me);
        // The first page holds exactly 10 rows, so the later size > 10 check proves that a second
        // page was appended.
        assertEquals(10, expected.size());
        waitFor(() -> ids(rows(online)).equals(expected));
        boolean onlineBefore = true;
        for (UserListEntity row : rows(online)) {
            assertEquals("0", row.getGENDER());
            // Online rows must come first: once a row without IS_ONLINE "Y" is seen, any later "Y"
            // fails. For example, Y, Y, N passes, while Y, N, Y fails at the third row.
            assertTrue(onlineBefore || !"Y".equals(row.getIS_ONLINE()));
            onlineBefore = "Y".equals(row.getIS_ONLINE());
        }
        TextView firstName = online.getChildAt(0).findViewById(R.id.nicknameTextView);
        assertEquals(rows(online).get(0).getNICKNAME(), firstName.getText().toString());
        shadowOf(home.getActivity()).clearNextStartedActivities();
        online.getChildAt(0).performClick();
        Intent profile = nextStarted(home.getActivity());
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(expected.get(0), profile.getStringExtra("USERID"));

        // Scrolling to the end asks for the second page, which is appended.
        expected.addAll(serverIds("/post/onLineUserList", 1, me));
        // expected already holds page one plus page two, so waitFor passes only when the new page
        // is appended after the first.
        online.scrollToPosition(online.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(rows(online)).equals(expected));
        assertTrue(expected.size() > 10);
    }

    @Test
    public void aWomanSeesFourPagesWithTheVipMenAndMaskedWomen() throws Exception {
        JsonObject me = newUser(0, "路人乙");
        signInApp(me);
        HomeFragment home = openHome();
        assertEquals(List.of("在线优先", "距离优先", "VIP男生", "女生"), titles(home));

        RecyclerView vipBoys = list(home, 2);
        List<String> expected = serverIds("/post/vipBoyUserList", 0, me);
        // The isEmpty check keeps an empty server page from matching the still-empty adapter
        // before it loads.
        waitFor(() -> !expected.isEmpty() && ids(rows(vipBoys)).equals(expected));
        for (UserListEntity row : rows(vipBoys)) {
            assertEquals("1", row.getGENDER());
            assertEquals("Y", row.getISVIP());
        }

        RecyclerView girls = list(home, 3);
        waitFor(() -> girls.getChildCount() > 1);
        for (int i = 0; i < girls.getChildCount(); i++) {
            // Laid-out children need not match data positions, so each child's adapter position
            // picks its row.
            UserListEntity row = rows(girls).get(girls.getChildAdapterPosition(girls.getChildAt(i)));
            TextView name = girls.getChildAt(i).findViewById(R.id.nicknameTextView);
            boolean own = row.getUSERID().equals(me.get("USERID").getAsString());
            // Only the signed-in woman's own row shows her nickname; every other row shows "****".
            assertEquals(own ? "路人乙" : "****", name.getText().toString());
        }
    }

    @Test
    public void aFailedPageIsAskedAgainAndAddedAfterTheRowsShownWhenItsReplyComesLate() throws Exception {
        JsonObject me = newUser(1, "路人丙");
        signInApp(me);
        RecyclerView online = list(openHome(), 0);
        List<String> first = serverIds("/post/onLineUserList", 0, me);
        waitFor(() -> ids(rows(online)).equals(first));

        // The server fails the second page: the footer offers to try again.
        failPage("/post/onLineUserList", 1);
        online.scrollToPosition(online.getAdapter().getItemCount() - 1);
        waitFor(() -> footer(online) == LoadMoreView.STATUS_FAIL);

        // A tap asks for the second page again. Its reply waits while the user picks "附近", which
        // starts the list again from the first page; it is then added after the rows shown.
        OkHttpClient client = (OkHttpClient) getStatic("com.dorvevia.pigdating.service.core.network.core.XRequestCore", "client");
        // The last adapter position is the load-more footer, and clicking it asks for the failed
        // page again.
        online.findViewHolderForAdapterPosition(online.getAdapter().getItemCount() - 1).itemView.performClick();
        step(() -> client.dispatcher().runningCallsCount() > 0);
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        CityEntity near = new CityEntity();
        near.setPROVINCE("附近");
        EventManager.post(4, near);
        // step halts as soon as the rows stop matching page one; the check below then requires
        // page one followed by page two, with nothing cleared or repeated.
        step(() -> !ids(rows(online)).equals(first));
        List<String> expected = new ArrayList<>(first);
        expected.addAll(serverIds("/post/onLineUserList", 1, me));
        assertEquals(expected, ids(rows(online)));
    }
}
