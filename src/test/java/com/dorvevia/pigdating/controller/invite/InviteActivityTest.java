/*
 * Checks the invite screen end to end: an inviter opens it and reads its code, then a second
 * account completes its profile on the server using that code. Reopening the screen must list that
 * friend with no reward yet. failPage is set up before the second opening, and retryFailedPage is
 * called on that same list at the end.
 */
package com.dorvevia.pigdating.controller.invite;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MoneyAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.invite.adapter.InviteAdapter;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;
import java.util.UUID;

/**
 * J37: invite friends.
 */
public class InviteActivityTest extends MoneyAppTest {

    @Test
    public void anInviteeWhoSignsUpWithTheCodeAppearsInTheInvitersList() throws Exception {
        signInApp(newUser(1, "邀请人"));
        MainActivity main = openMain();
        main.findViewById(R.id.inviteImageView).performClick();
        InviteActivity invite = open(main, InviteActivity.class);
        TextView code = invite.findViewById(R.id.codeTextView);
        // The code loads asynchronously; waiting for text avoids reading it while still empty.
        waitFor(() -> code.length() > 0);
        assertEquals("0.00", text(invite.getWindow().getDecorView(), R.id.canCarryTextView));

        // The friend signs up on their own phone with the code.
        JsonObject friend = data(server("/piguser/wxLogin", Map.of("CODE", "test-" + UUID.randomUUID()), null));
        data(server("/piguser/setInitInfo", Map.of("GENDER", "0", "NICKNAME", "小雨", "BRITHDAY", "2000-02-02",
                "HEAD_PORTRAIT", "http://127.0.0.1/none.jpg", "INVITE_CODE", code.getText().toString()), friend));

        // Closing and reopening the screen makes it load the list again, now that the friend
        // exists.
        invite.finish();
        main.findViewById(R.id.inviteImageView).performClick();
        // Called before the screen opens, so it is in place for the screen's first request for the
        // invited-user list.
        failPage("/invite/gainInviteUserList", 1);
        RecyclerView list = open(main, InviteActivity.class).findViewById(R.id.recyclerView);
        // One friend was added, so the adapter data must reach exactly one entry.
        waitFor(() -> ((InviteAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("小雨", text(row(list, 0), R.id.nicknameTextView));
        assertEquals("暂无奖励", text(row(list, 0), R.id.rewardTextView));
        retryFailedPage(list);
    }
}
