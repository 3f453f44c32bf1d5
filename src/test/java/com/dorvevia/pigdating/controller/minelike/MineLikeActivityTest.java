/*
 * Robolectric test of the visitor lists reached from the mine tab, using accounts signed in with
 * seeded wxLogin codes. The seeded girl sees a count of 1 and one masked visitor, with page 1 of
 * her list failed and then retried. The seeded boy sees the girl's nickname unmasked in his
 * visited list. A newly created account gets the VIP dialog and no list.
 */
package com.dorvevia.pigdating.controller.minelike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J23: the visitor lists of the mine tab (the seeded 阿杰 visited 小鹿), masked for non-VIPs. */
public class MineLikeActivityTest extends MineAppTest {

    @Test
    public void visitorsAndVisitedListsShowTheSeededVisitAndAPlainBoyGetsTheVipDialog() throws Exception {
        MainActivity main = openMine(dataOf("/piguser/wxLogin", Map.of("CODE", "seed-girl-1"), null));
        waitFor(() -> "1".equals(text(main, R.id.showUnLockMeTextView)));
        // The failure is set only after the tab's count has loaded, just before the list opens.
        failPage("/setting/gainShowUnlockMeList", 1);
        click(main, R.id.showUnLockMeLinearLayout);
        MineLikeActivity visitors = open(main, MineLikeActivity.class);
        assertEquals("1位小哥哥对你感兴趣", text(visitors, R.id.interestTextView));
        View visitor = waitFor(() -> person(visitors, "****"));
        assertEquals("工程师", text(visitor.findViewById(R.id.jobTV)));
        retryFailedPage(visitors.findViewById(R.id.recyclerView));

        MainActivity boy = openMine(dataOf("/piguser/wxLogin", Map.of("CODE", "seed-boy-1"), null));
        click(boy, R.id.mineShowUnLockLinearLayout);
        MineLikeActivity visited = open(boy, MineLikeActivity.class);
        waitFor(() -> person(visited, "小鹿"));

        MainActivity plainBoy = openMine(newUser(1, "阿木"));
        click(plainBoy, R.id.likeMeLinearLayout);
        // opened returns null here because no list screen was started.
        assertNull(opened(plainBoy, MineLikeActivity.class));
        assertEquals(VipDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    /** The list's first row when it shows this nickname. */
    private static View person(MineLikeActivity list, String nickname) {
        View row = row(list.findViewById(R.id.recyclerView), 0);
        // The first row may not be laid out yet; person then returns null and waitFor keeps
        // polling.
        View name = row == null ? null : row.findViewById(R.id.nicknameTextView);
        return name != null && nickname.equals(text(name)) ? row : null;
    }
}
