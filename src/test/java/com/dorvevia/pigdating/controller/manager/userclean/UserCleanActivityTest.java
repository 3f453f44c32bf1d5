/*
 * Robolectric test of the certification grid. Two accounts submit a face-shot URL through
 * authUser, and page 1 of the unverified list is made to fail. The operator certifies one account
 * plainly and the other as a goddess. The three certification flags are then read from the server,
 * and after the failed page is retried no USERID may appear twice in the grid.
 */
package com.dorvevia.pigdating.controller.manager.userclean;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.AdminAppTest;
import com.dorvevia.pigdating.controller.manager.userclean.adapter.UserCleanAdapter;
import com.dorvevia.pigdating.service.model.UserListEntity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * J41: the operator certifies two users waiting with a face shot, one of them as a goddess; the
 * grid asks for each page once, and for a failed page again.
 */
public class UserCleanActivityTest extends AdminAppTest {

    @Test
    public void decisionsShowInTheUsersCertification() throws Exception {
        JsonObject real = waiting("小真");
        JsonObject goddess = waiting("小仙");
        failPage("/piguser/unCertificationUser", 1);
        UserCleanActivity screen = openAsOperator(UserCleanActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);

        // row waits until the grid holds this user's entry, and then the button on that tile is
        // clicked.
        row(grid, (UserListEntity e) -> id(real).equals(e.getUSERID())).findViewById(R.id.renzhengButton).performClick();
        waitFor(() -> "已通过认证".equals(toast()));
        row(grid, (UserListEntity e) -> id(goddess).equals(e.getUSERID())).findViewById(R.id.nvshenButton).performClick();
        waitFor(() -> "已认证为女神".equals(toast()));
        JsonObject user = userInfo(real);
        // The flags are joined in a fixed order so one assert checks all three: plain
        // certification leaves the third flag "N", while the goddess choice sets it "Y".
        assertEquals("Y/Y/N", user.get("IS_IMMORTAL_CERTIFICATION").getAsString() + "/" + user.get("IS_HEAD_PORTRAIT_REAL").getAsString()
                + "/" + user.get("IS_HIGH_APPEARANCE_LEVEL").getAsString());
        user = userInfo(goddess);
        assertEquals("Y/Y/Y", user.get("IS_IMMORTAL_CERTIFICATION").getAsString() + "/" + user.get("IS_HEAD_PORTRAIT_REAL").getAsString()
                + "/" + user.get("IS_HIGH_APPEARANCE_LEVEL").getAsString());

        UserCleanAdapter adapter = (UserCleanAdapter) grid.getAdapter();
        retryFailedPage(grid);
        List<String> ids = adapter.getData().stream().map(UserListEntity::getUSERID).collect(Collectors.toList());
        // Equal counts mean no duplicates: ids a, b, a give 2 distinct against a size of 3 and
        // fail.
        assertEquals(ids.stream().distinct().count(), ids.size());
    }

    private static JsonObject waiting(String nickname) throws Exception {
        JsonObject user = newUser(0, nickname);
        dataOf("/piguser/authUser", Map.of("CERTIFICATION_IMAGEURL", "http://127.0.0.1/face.jpg"), user);
        return user;
    }
}
