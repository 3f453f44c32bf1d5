/*
 * Opens another user's profile as an Intent carrying USERID and checks it against the server. The
 * cases cover shown details, the daily free-view limit, like and unlike, ratings, WeChat unlocks
 * paid in diamonds or sent to the wallet, blocking and the blacklist, reports, burn-after-reading
 * photos, a late unlock reply, and a retried page of posts. Accounts come from newUser or seeded
 * logins. Server state is set up and checked through server calls made with each account's own
 * token. The helpers below launch the screen, wait for its details, and read the dialogs and popup
 * menus Robolectric keeps.
 */
package com.dorvevia.pigdating.controller.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.blacklist.BlackListActivity;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.controller.report.ReportActivity;
import com.dorvevia.pigdating.controller.setting.SettingActivity;
import com.dorvevia.pigdating.controller.showimage.ReadBurnImageActivity;
import com.dorvevia.pigdating.controller.wallet.WalletActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.gujun.android.taggroup.TagGroup;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * Another user's profile (J13 to J19), opened as its launchers open it.
 */
public class UserInfoActivityTest extends AppTest {

    @Test
    public void profileShowsTheUsersDetailsPhotosAndPosts() throws Exception {
        // A seeded account carries fixed details, three photos, tags and a post, which the
        // assertions below match.
        JsonObject girl = seed("seed-profile-girl");
        signInApp(newUser(1, "访客"));
        UserInfoActivity profile = open(girl);

        assertEquals("小雨", text(profile, R.id.nicknameTextView));
        assertEquals("教师", text(profile, R.id.professionalTV));
        assertEquals("杭州市西湖区", text(profile, R.id.locationTextView2));
        assertEquals("相册(3)", text(profile, R.id.photoTextView));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.isRealCertification).getVisibility());
        // The signature arrives after the nickname, so it is waited for, not read at once.
        assertEquals("爱看书，也爱看海", waitFor(() -> text(profile, R.id.signatureTextView)));
        assertEquals("163cm", text(profile, R.id.heightTV));
        // Only the masked WeChat id is shown before an unlock.
        assertEquals("x*********0", text(profile, R.id.wxTextView));
        assertArrayEquals(new String[]{"旅行", "摄影"}, ((TagGroup) profile.findViewById(R.id.tagGroup)).getTags());

        // The posts tab loads its list on its own request, hence the wait for its first post's
        // text.
        profile.findViewById(R.id.dynamicTextView).performClick();
        assertEquals("周末去了西湖，天气真好", waitFor(() -> text(profile, R.id.content)));
    }

    @Test
    public void aNonVipPastTheDaysFreeProfilesIsOfferedVip() throws Exception {
        JsonObject viewer = newUser(1, "看客");
        // Ten profile views through the server use up the viewer's free views for the day, so the
        // eleventh, made by the app, is refused.
        for (int i = 0; i < 10; i++) {
            data(server("/piguser/getUserInfoByUserId", Map.of("LOOK_USERID", id(newUser(0, "女生" + i))), viewer));
        }
        signInApp(viewer);
        // launch, not open: the profile is refused and never fills in its nickname, so open's wait
        // would never end.
        UserInfoActivity profile = launch(newUser(0, "第十一位"));

        SweetAlertDialog dialog = waitFor(UserInfoActivityTest::sweetDialog);
        assertEquals("今日免费查看次数已用完，开通会员可无限查看", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        // Choosing VIP starts the VIP screen and closes the refused profile.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void likeThenUnlikeShowsInBothLikeLists() throws Exception {
        JsonObject her = newUser(0, "心动");
        JsonObject me = newUser(1, "追求者");
        signInApp(me);
        UserInfoActivity profile = open(her);

        profile.findViewById(R.id.likeLinearLayout).performClick();
        waitFor(() -> "已喜欢".equals(text(profile, R.id.likeTextView)));
        assertEquals(id(me), rows("/setting/gainLikeMineList", her).get(0).getAsJsonObject().get("USERID").getAsString());
        assertEquals(id(her), rows("/setting/gainMineLikeList", me).get(0).getAsJsonObject().get("USERID").getAsString());

        profile.findViewById(R.id.likeLinearLayout).performClick();
        waitFor(() -> "喜欢".equals(text(profile, R.id.likeTextView)));
        // The second tap removes the like, so her list is empty again.
        assertEquals(0, rows("/setting/gainLikeMineList", her).size());
    }

    @Test
    public void aRatingChangesTheShownScore() throws Exception {
        JsonObject rich = seed("seed-profile-rich");
        JsonObject girl = seed("seed-profile-girl-2");
        // The unlock is made straight on the server before the app signs in, so the profile opens
        // with it already in place.
        data(server("/setting/diamondUnlockWX", Map.of("CHAT_USERID", id(girl)), rich));
        signInApp(rich);
        UserInfoActivity profile = open(girl);
        assertEquals("综合评分：0.0", waitFor(() -> text(profile, R.id.scoreTextView)));

        profile.findViewById(R.id.mineScoreTextView).performClick();
        Dialog rating = waitFor(ShadowDialog::getLatestDialog);
        // The rating dialog fills its list after it shows; the wait returns the list only once all
        // four items are bound.
        RecyclerView items = waitFor(() -> {
            RecyclerView list = rating.findViewById(R.id.recyclerView);
            return list.getChildCount() == 4 ? list : null;
        });
        for (int i = 0; i < 4; i++) {
            ((ViewGroup) items.getChildAt(i).findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        }
        rating.findViewById(R.id.commentTextView).performClick();
        waitFor(() -> !rating.isShowing());

        // A new profile screen is opened to read the score as the server now reports it, with one
        // rating counted.
        UserInfoActivity again = open(girl);
        assertEquals("综合评分：4.0", waitFor(() -> text(again, R.id.scoreTextView)));
        assertEquals("评分：1", text(again, R.id.scoreCountTextView));
        assertEquals("已评分", text(again, R.id.mineScoreTextView));
    }

    @Test
    public void unlockingAWechatWithDiamondsShowsItAndSpendsThem() throws Exception {
        JsonObject rich = seed("seed-profile-rich");
        // The balance is read before the unlock so the cost can be checked as an exact difference.
        int diamonds = diamonds(rich);
        signInApp(rich);
        UserInfoActivity profile = open(seed("seed-profile-girl"));

        TextView buy = unlockDialog(profile);
        assertEquals("消耗30钻石解锁", buy.getText().toString());
        buy.performClick();
        // The latest dialog is taken only once it holds the WeChat text view, skipping any dialog
        // shown before the unlocked id.
        Dialog shown = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wechatTextView) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("xiaoyu_0620", ((TextView) shown.findViewById(R.id.wechatTextView)).getText().toString());
        // 30 diamonds, the price on the button, are taken from the server balance.
        assertEquals(diamonds - 30, diamonds(rich));
    }

    @Test
    public void unlockingAWechatWithTooFewDiamondsOpensTheWallet() throws Exception {
        // A new account has too few diamonds for the 30-diamond unlock, so the unlock opens the
        // wallet instead.
        signInApp(newUser(1, "穷小子"));
        UserInfoActivity profile = open(seed("seed-profile-girl"));

        unlockDialog(profile).performClick();
        Intent wallet = waitFor(() -> nextStarted(profile));
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("钻石不足，请先充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockingHidesThemFromListsUntilUnblockedInTheBlacklist() throws Exception {
        JsonObject me = newUser(1, "我");
        JsonObject pest = newUser(0, "烦人");
        // She likes me first, through the server, so blocking can be seen removing her from my
        // list of who likes me.
        assertEquals("0", server("/setting/likeUser", Map.of("LIKE_USERID", id(me), "IS_LIKE", "Y"), pest).get("CODE").getAsString());
        assertEquals(1, rows("/setting/gainLikeMineList", me).size());
        signInApp(me);
        UserInfoActivity profile = open(pest);

        menu(profile, R.id.shielding);
        // Blocking from the menu closes the profile.
        waitFor(profile::isFinishing);
        assertEquals(0, rows("/setting/gainLikeMineList", me).size());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.blackListLinearLayout).performClick();
        failPage("/setting/getMyBlacklistList", 1);
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, nextStarted(settings)).setup().get();
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        View row = waitFor(() -> list.getChildAt(0));
        assertEquals("烦人", ((TextView) row.findViewById(R.id.nicknameTextView)).getText().toString());
        retryFailedPage(list);
        // Removing her from the blacklist brings her like back into my list.
        row.findViewById(R.id.removeTextView).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, rows("/setting/gainLikeMineList", me).size());
    }

    @Test
    public void aReportNeedsAScreenshotAndThenReachesTheServer() throws Exception {
        signInApp(newUser(1, "举报人"));
        UserInfoActivity profile = open(newUser(0, "骗子号"));
        menu(profile, R.id.report);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, nextStarted(profile)).setup().get();

        report.findViewById(R.id.goButtonTextView).performClick();
        assertEquals("至少上传一张截图", ShadowToast.getTextOfLatestToast());

        // Storage and camera permissions are granted before the add tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        RecyclerView shots = report.findViewById(R.id.recyclerView);
        waitFor(() -> shots.getChildAt(0)).performClick();
        // No picture is there: it fails to compress and adds no screenshot.
        shadowOf(report).receiveResult(nextStarted(report), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(report.getCacheDir(), "gone.png"))));
        Dialog compressing = ShadowDialog.getLatestDialog();
        waitFor(() -> !compressing.isShowing());
        assertEquals(1, shots.getAdapter().getItemCount());
        shots.getChildAt(0).performClick();
        // The pick Intent is taken before the picture is written, since receiveResult must answer
        // that same request.
        Intent pick = nextStarted(report);
        File shot = new File(report.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 40x40 PNG is written so the second pick has a real picture to compress.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        waitFor(() -> shots.getAdapter().getItemCount() == 2);

        report.findViewById(R.id.goButtonTextView).performClick();
        // Polls until the latest dialog is a SweetAlertDialog of success type, skipping any other
        // dialog shown while the report uploads.
        SweetAlertDialog done = waitFor(() -> {
            SweetAlertDialog dialog = sweetDialog();
            return dialog != null && dialog.getAlerType() == SweetAlertDialog.SUCCESS_TYPE ? dialog : null;
        });
        assertEquals("举报成功", done.getTitleText());
        assertEquals("我们会尽快核实处理", done.getContentText());
    }

    @Test
    public void aBurnPhotoIsRevealedOnceThenShowsAsBurned() throws Exception {
        JsonObject girl = seed("seed-profile-girl");
        JsonObject me = newUser(1, "看照片");
        signInApp(me);
        UserInfoActivity profile = open(girl);
        RecyclerView strip = profile.findViewById(R.id.photoRecyclerView);
        // The second photo in the strip is the seed's burn-after-reading photo, tagged as such
        // before it is seen.
        View burn = waitFor(() -> strip.getChildAt(1));
        assertEquals("阅后即焚", ((TextView) burn.findViewById(R.id.readTagTextView)).getText().toString());

        burn.findViewById(R.id.imageView).performClick();
        ReadBurnImageActivity viewer = Robolectric.buildActivity(ReadBurnImageActivity.class, nextStarted(profile)).setup().get();
        // The viewer pages through photos as fragments; the page wanted is the one whose blur view
        // is still showing.
        View page = waitFor(() -> {
            for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
                View view = fragment.getView();
                if (view != null && view.findViewById(R.id.real_time_blur_view) != null
                        && view.findViewById(R.id.real_time_blur_view).getVisibility() == View.VISIBLE) return view;
            }
            return null;
        });
        // A touch down on the page, with the main looper run for a second, reveals the photo: the
        // blur goes and the VIP bar appears.
        page.findViewById(R.id.touchView).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.findViewById(R.id.real_time_blur_view).getVisibility());
        waitFor(() -> page.findViewById(R.id.vipLinearLayout).getVisibility() == View.VISIBLE);

        // Back on the profile, the same photo's tag changes to burned, and tapping it again only
        // gives a toast.
        waitFor(() -> "已焚毁".equals(((TextView) strip.getChildAt(1).findViewById(R.id.readTagTextView)).getText().toString()));
        strip.getChildAt(1).findViewById(R.id.imageView).performClick();
        assertEquals("照片已经焚烧啦！", ShadowToast.getTextOfLatestToast());
        JsonObject seen = data(server("/piguser/getUserInfoByUserId", Map.of("LOOK_USERID", id(girl)), me));
        // The server marks the second photo as read for this viewer.
        assertEquals("Y", seen.getAsJsonArray("PHOTO_LIST").get(1).getAsJsonObject().get("IS_READ").getAsString());
    }

    @Test
    public void anUnlockReplyThatComesAfterTheProfileClosedShowsNothing() throws Exception {
        JsonObject rich = seed("seed-profile-rich");
        JsonObject girl = seed("seed-profile-girl-2");
        data(server("/setting/diamondUnlockWX", Map.of("CHAT_USERID", id(girl)), rich));
        signInApp(rich);
        // A settings screen is started first so the profile is not the only activity when it is
        // destroyed.
        Robolectric.buildActivity(SettingActivity.class).setup(); // the screen left under the profile
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("USERID", id(girl))).setup();
        waitFor(() -> !text(screen.get(), R.id.nicknameTextView).isEmpty());
        waitFor(() -> screen.get().<View>findViewById(R.id.unlockWxTextView)).performClick();
        // The app's static OkHttp client is read so the test can tell when the unlock call has
        // finished on the network.
        OkHttpClient client = (OkHttpClient) getStatic("com.dorvevia.pigdating.service.core.network.core.XRequestCore", "client");
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        // The profile is destroyed after the call completes but before the main looper runs, so
        // its reply is delivered to a closed screen.
        screen.pause().stop().destroy();
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown, or when the one shown holds no unlocked WeChat id.
        assertTrue(latest == null || latest.findViewById(R.id.wechatTextView) == null);
    }

    @Test
    public void aPageOfPostsThatFailsIsOfferedAgainAndThenShown() throws Exception {
        JsonObject author = newUser(0, "爱发帖");
        // Eleven posts are more than one page, so reaching the end asks for a second page.
        for (int i = 0; i < 11; i++) {
            data(server("/post/commitPosts", Map.of("CONTENT", "第" + i + "条"), author));
        }
        signInApp(newUser(1, "翻帖的"));
        UserInfoActivity profile = open(author);
        profile.findViewById(R.id.dynamicTextView).performClick();
        // Fragment 1 is the posts tab, whose view only exists once the tab has been opened.
        RecyclerView posts = waitFor(() -> profile.getFragments().get(1).getView() == null ? null
                : profile.getFragments().get(1).getView().<RecyclerView>findViewById(R.id.recyclerView));
        // The count includes the load-more footer: ten posts of the first page plus the footer
        // make 11, with the footer at position 10.
        waitFor(() -> posts.getAdapter().getItemCount() == 11);
        String root = ConfigConstant.ROOT;
        // The root points at an unreachable local port, so the next-page request fails and the
        // footer shows its failure view.
        ConfigConstant.ROOT = "http://127.0.0.1:1";
        View footer;
        try {
            posts.scrollToPosition(10);
            footer = waitFor(() -> {
                RecyclerView.ViewHolder last = layout(posts).findViewHolderForAdapterPosition(10);
                return last != null && last.itemView.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE ? last.itemView : null;
            });
        } finally {
            // Restored in finally so the retry, and later tests, reach the real server again.
            ConfigConstant.ROOT = root;
        }
        footer.performClick();
        // With the root back, the retry loads the eleventh post: eleven posts plus the footer make
        // 12.
        waitFor(() -> layout(posts).getAdapter().getItemCount() == 12);
    }

    /**
     * RecyclerView builds view holders only after measure and layout, so this lays the list out at
     * 1080x1920 before findViewHolderForAdapterPosition or a fresh count is read.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Signs in a seeded account as its own device would: its user object with a TOKEN. */
    private static JsonObject seed(String code) throws Exception {
        // The login is sent with no account, and the DATA object, including its TOKEN, is returned
        // for later calls.
        return data(server("/piguser/wxLogin", Map.of("CODE", code), null));
    }

    /**
     * Returns null while the latest dialog is not a SweetAlertDialog, so waitFor keeps polling
     * until one shows.
     */
    private static SweetAlertDialog sweetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog ? (SweetAlertDialog) dialog : null;
    }

    private static String id(JsonObject user) {
        return user.get("USERID").getAsString();
    }

    /**
     * Starts the profile without waiting for its details, for cases where they never load.
     */
    private static UserInfoActivity launch(JsonObject user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("USERID", id(user));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** The profile of the user, once its details have loaded. */
    private static UserInfoActivity open(JsonObject user) throws Exception {
        UserInfoActivity profile = launch(user);
        // The nickname is the first detail filled in, so a non-empty one marks the profile as
        // loaded.
        waitFor(() -> !text(profile, R.id.nicknameTextView).isEmpty());
        return profile;
    }

    /**
     * Returns null when the view is absent, so a wait can keep polling.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void menu(UserInfoActivity profile, int item) {
        profile.findViewById(R.id.menuImageView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is handed straight to the popup's listener, as a tap on it would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Taps the About tab's unlock button: the unlock dialog's diamond button. */
    private static TextView unlockDialog(UserInfoActivity profile) throws Exception {
        // The unlock button and the dialog's diamond button both appear asynchronously, so each is
        // waited for.
        waitFor(() -> profile.<View>findViewById(R.id.unlockWxTextView)).performClick();
        return waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.diamondTextView));
    }

    private static JsonArray rows(String path, JsonObject user) throws Exception {
        // Reads only page 0 of a paged list, as the given user.
        return data(server(path, Map.of("PAGE", "0"), user)).getAsJsonArray("DATAS");
    }

    private static int diamonds(JsonObject user) throws Exception {
        // The diamond balance as the server keeps it, not as the app caches it.
        return data(server("/piguser/mineInfo", Map.of(), user)).get("DIAMOND").getAsInt();
    }
}
