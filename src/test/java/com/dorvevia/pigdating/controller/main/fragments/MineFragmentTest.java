/*
 * Robolectric test of the mine tab's photo wall for a woman's account. It uploads a picture marked
 * to burn after reading, turns that mark off, resets the burn count and deletes the photo. After
 * each step it checks both the grid's adapter and the PHOTO_LIST that photos() reads from the
 * server, so the screen and the server must agree.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.main.adapter.MinePhotoAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J20: the mine tab's summary and photo wall. */
public class MineFragmentTest extends MineAppTest {

    @Test
    public void photoWallAddsABurnPhotoTurnsItBackDeletesItAndResetsBurns() throws Exception {
        JsonObject me = newUser(0, "小美");
        MainActivity main = openMine(me);
        waitFor(() -> "小美".equals(text(main, R.id.nicknameTextView)));
        assertEquals("开通VIP", text(main, R.id.openTextView));

        click(main, R.id.linear_layout);
        choose(main, "上传图片");
        // Picking nothing (null) must leave no dialog showing; only the second attempt picks a
        // real picture.
        pick(main, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(main, R.id.linear_layout);
        choose(main, "上传图片");
        pick(main, picture());
        // The lambda yields null until the latest dialog is a SweetAlertDialog, and waitFor hands
        // that dialog back.
        SweetAlertDialog burn = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null);
        burn.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        RecyclerView grid = main.findViewById(R.id.photoRecyclerView);
        MinePhotoAdapter photos = (MinePhotoAdapter) grid.getAdapter();
        waitFor(() -> photos.getData().size() == 1);
        // Confirming that dialog stores the photo with IS_MOMENT "Y" on the server, and the tag
        // icon shows on its tile.
        assertEquals("Y", photos(me).get(0).getAsJsonObject().get("IS_MOMENT").getAsString());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.tagImageView).getVisibility());

        row(grid, 0).findViewById(R.id.frame_layout).performClick();
        choose(main, "不设为阅后即焚");
        waitFor(() -> "N".equals(photos(me).get(0).getAsJsonObject().get("IS_MOMENT").getAsString()));

        click(main, R.id.readLL);
        waitFor(() -> "重置成功".equals(toast()));
        assertEquals("0人焚毁了照片", text(main, R.id.burnedTextView));

        row(grid, 0).findViewById(R.id.cancelImageView).performClick();
        // Deleting empties both the adapter and the server list.
        waitFor(() -> photos.getData().isEmpty());
        assertEquals(0, photos(me).size());
    }

    private static JsonArray photos(JsonObject user) {
        return dataOf("/piguser/mineInfo", Map.of(), user).getAsJsonArray("PHOTO_LIST");
    }
}
