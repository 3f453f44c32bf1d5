/*
 * Covers the feed tabs using accounts made directly through the server. The first test posts two
 * photos as one user, views the post as another from a nearby spot, opens the photo viewer,
 * praises the post and checks the author's praise list. The second loads twenty posts and deletes
 * the newest while the list scrolls away, and the third refuses an empty post. openFeed opens the
 * main screen on its second tab, allPage finds the list of the feed's first page, row lays a list
 * out before reading a row, and postsOf reads the server directly so the app's view can be
 * compared with stored data.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.DynamicPostsAdapter;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.postspraise.PostsSpraiseActivity;
import com.dorvevia.pigdating.controller.sendposts.SendPostsActivity;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.service.model.LocationEntity;
import com.dorvevia.pigdating.service.model.PostsEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feed (J10), publishing (J11) and who praised my posts (J12), from the main tabs.
 */
public class FeedTest extends AppTest {

    @Test
    public void postWithTwoPhotosIsSeenInAllAndItsPraiseReachesTheAuthor() throws Exception {
        JsonObject author = newUser(0, "小雨");
        JsonObject viewer = newUser(1, "大海");
        // The author's location is uploaded, so the post carries a city and the coordinates that
        // the viewer's distance is measured from.
        server("/location/uploadLocation", Map.of("LATITUDE", "31.23", "LONGITUDE", "121.47", "CITY", "上海市"), author);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signInApp(author);
        MainActivity main = openFeed();
        main.findViewById(R.id.sendPostsImageView).performClick();
        SendPostsActivity send = Robolectric.buildActivity(SendPostsActivity.class, nextStarted(main)).setup().get();
        RecyclerView photos = send.findViewById(R.id.recyclerView);
        // Row 0 of the photo grid starts the picker for a result, whose request the next lines
        // answer.
        row(photos, 0).performClick();
        // Two URIs in one ClipData imitate a multi-select pick; both are copies of the same PNG.
        ClipData picked = ClipData.newRawUri("", picture("a.png"));
        picked.addItem(new ClipData.Item(picture("b.png")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // Three items after adding two photos means the grid keeps one extra item besides the
        // photos.
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        ((EditText) send.findViewById(R.id.edit_text)).setText("周末去看海");
        send.findViewById(R.id.sendPostsTextView).performClick();
        // Sending is asynchronous, so the server is polled until the post exists.
        JsonArray posts = waitFor(() -> postsOf(author, viewer).size() > 0 ? postsOf(author, viewer) : null);
        assertEquals(2, posts.get(0).getAsJsonObject().getAsJsonArray("PHOTOS").size());

        signInApp(viewer);
        LocationEntity here = new LocationEntity();
        here.setLATITUDE(31.24);
        here.setLONGITUDE(121.47);
        // The viewer is placed at 31.24, 121.47, which is 0.01 degree of latitude north of the
        // author's upload.
        GDMapManager.setsLocationEntity(here);
        RecyclerView all = allPage(openFeed());
        View post = waitFor(() -> row(all, 0));
        assertEquals("小雨", ((TextView) post.findViewById(R.id.nickname)).getText().toString());
        assertEquals("周末去看海", ((TextView) post.findViewById(R.id.content)).getText().toString());
        assertEquals("上海市", ((TextView) post.findViewById(R.id.locationTextView)).getText().toString());
        // 0.01 degree of latitude is about 1.11 km, which is shown rounded as 1.1km.
        assertEquals("1.1km", ((TextView) post.findViewById(R.id.distanceTextView)).getText().toString());
        RecyclerView grid = post.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        Dialog viewerDialog = ShadowDialog.getLatestDialog();
        // The viewer dialog's content root has the ViewPager as its first child.
        ViewPager pages = (ViewPager) ((ViewGroup) viewerDialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(viewerDialog.isShowing());
        assertEquals(2, pages.getAdapter().getCount());
        // Tapping the second photo opens the viewer at page index 1.
        assertEquals(1, pages.getCurrentItem());
        viewerDialog.dismiss();

        post.findViewById(R.id.praiseLinearLayout).performClick();
        TextView praises = post.findViewById(R.id.praiseTextView);
        waitFor(() -> "1".equals(praises.getText().toString()));
        // ISPRAISE depends on who asks: Y for the viewer who praised, N when the author asks about
        // the same post.
        assertEquals("Y", postsOf(author, viewer).get(0).getAsJsonObject().get("ISPRAISE").getAsString());
        assertEquals("N", postsOf(author, author).get(0).getAsJsonObject().get("ISPRAISE").getAsString());

        signInApp(author);
        // Built without extras, this activity lists the praises for the signed-in author.
        PostsSpraiseActivity praised = Robolectric.buildActivity(PostsSpraiseActivity.class).setup().get();
        View praise = waitFor(() -> row(praised.findViewById(R.id.recyclerView), 0));
        assertEquals("大海", ((TextView) praise.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void authorDeletesOwnPostFromTheFeed() throws Exception {
        JsonObject author = newUser(0, "小雪");
        JsonObject other = newUser(0, "小云");
        // Nineteen posts are kept and the one to delete is made last, so it is the newest and
        // comes first, at index 0, both on the server and in the list.
        for (int i = 0; i < 19; i++) server("/post/commitPosts", Map.of("CONTENT", "留下的动态" + i, "IS_HIDDEN_GAY", "N"), author);
        server("/post/commitPosts", Map.of("CONTENT", "要删掉的动态", "IS_HIDDEN_GAY", "N"), author);
        String postId = postsOf(author, author).get(0).getAsJsonObject().get("ID").getAsString();
        // The other user's delete call is answered with CODE "1", and the post is still found in
        // the author's feed below, so that call did not remove it.
        assertEquals("1", server("/post/deletePosts", Map.of("POSTSID", postId), other).get("CODE").getAsString());

        signInApp(author);
        MainActivity main = openFeed();
        // Waiting for the banner shows the feed has loaded before the filter is opened.
        waitFor(() -> main.findViewById(R.id.bannerLayout1).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.selectLinearLayout).performClick();
        idle();
        Dialog sexDialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectSexDialog")).getDialog();
        sexDialog.findViewById(R.id.girlLinearLayout).performClick();
        // Confirming the filter reloads the list, whose first row must then be the post to delete.
        sexDialog.findViewById(R.id.buttonTextView).performClick();
        RecyclerView all = allPage(main);
        View post = waitFor(() -> row(all, 0) != null
                && "要删掉的动态".equals(((TextView) row(all, 0).findViewById(R.id.content)).getText().toString()) ? row(all, 0) : null);
        // Twenty items means all kept posts and the target are loaded, so the counts taken after
        // the delete can be compared.
        waitFor(() -> contents(all).size() >= 20);
        post.findViewById(R.id.deletePostsTextView).performClick();
        // The reply comes after the row has scrolled away: that post alone leaves the list.
        for (int i = 0; i < 8; i++) all.scrollBy(0, 1920);
        waitFor(() -> !postsOf(author, author).toString().contains("要删掉的动态"));
        waitFor(() -> row(all, 0) == null
                || !"要删掉的动态".equals(((TextView) row(all, 0).findViewById(R.id.content)).getText().toString()));
        // Exactly the nineteen kept posts remain in the adapter data and the deleted one is gone,
        // so only that post left the list.
        waitFor(() -> contents(all).stream().filter(text -> text.startsWith("留下的动态")).count() == 19
                && !contents(all).contains("要删掉的动态"));
    }

    @Test
    public void emptyPostIsRefusedWithTheWarning() throws Exception {
        JsonObject author = newUser(1, "阿木");
        signInApp(author);
        SendPostsActivity send = Robolectric.buildActivity(SendPostsActivity.class).setup().get();
        send.findViewById(R.id.sendPostsTextView).performClick();
        // The empty content is refused with a toast; idle then lets any pending work run before
        // the server count is checked for zero.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, postsOf(author, author).size());
    }

    private static MainActivity openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the tab layout holds the tab views, and index 1 is the feed tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        return main;
    }

    private static RecyclerView allPage(MainActivity main) {
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("动态");
        ViewPager pager = feed.getView().findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so
        // position 0 gives the first page's fragment.
        Fragment all = feed.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        return all.getView().findViewById(R.id.recyclerView);
    }

    /** The view of a list's row, laid out as on a screen; null when there is none. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind rows as on a screen;
        // without a layout, findViewHolderForAdapterPosition finds nothing in Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Holders whose view type is above 1 give null, the same as a missing row.
        return holder == null || holder.getItemViewType() > 1 ? null : holder.itemView;
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Copies a PNG from the repository's stub server data; REPLACE_EXISTING lets a name be
        // written again within a run.
        Files.copy(Paths.get("stubs/server/data/banner.png"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(file);
    }

    private static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        for (PostsEntity post : ((DynamicPostsAdapter) list.getAdapter()).getData()) contents.add(post.getCONTENT());
        return contents;
    }

    /** The author's posts as asUser sees them on the server. */
    private static JsonArray postsOf(JsonObject author, JsonObject asUser) {
        try {
            // PAGE "0" asks for the first page of the author's posts.
            return data(server("/post/getPostsByUserId", Map.of("USERID", author.get("USERID").getAsString(), "PAGE", "0"), asUser))
                    .getAsJsonArray("DATAS");
        } catch (Exception e) {
            // The checked exception is wrapped, so this helper can be called from lambdas without
            // a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
