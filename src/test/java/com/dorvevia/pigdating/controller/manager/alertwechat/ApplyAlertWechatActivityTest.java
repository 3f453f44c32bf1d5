/*
 * Robolectric test of the WeChat-change review screen. Two accounts apply through
 * applyAlertWechat, and page 1 of the list is made to fail so the screen must retry it. The
 * operator then refuses one request with a reason and passes the other. Outcomes are read back
 * from the server through userInfo and selectApplyAlertWechat.
 */
package com.dorvevia.pigdating.controller.manager.alertwechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.AdminAppTest;
import com.dorvevia.pigdating.service.model.ApplyAlertWechatEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J39: the operator refuses one user's WeChat change with a reason and passes another's. */
public class ApplyAlertWechatActivityTest extends AdminAppTest {

    @Test
    public void passChangesTheWeChatIdAndRefusalKeepsIt() throws Exception {
        JsonObject passed = applicant("阿甲", "jia_new");
        JsonObject refused = applicant("阿乙", "yi_new");
        // The refused applicant first gets the id "yi_old", so finding it unchanged afterwards
        // shows the refusal kept the old id.
        dataOf("/piguser/authSupplementInfo", Map.of("HEIGHT", "170", "WEIGHT", "60", "PROFESSION", "老师", "WECHAT", "yi_old"), refused);
        failPage("/setting/gainApplyAlertWechatList", 1);
        ApplyAlertWechatActivity screen = openAsOperator(ApplyAlertWechatActivity.class);

        retryFailedPage(screen.findViewById(R.id.recyclerView));
        View row = row(screen.findViewById(R.id.recyclerView), (ApplyAlertWechatEntity e) -> id(refused).equals(e.getUSERID()));
        assertEquals("阿乙/yi_new", text(row.findViewById(R.id.nickname)) + "/" + text(row.findViewById(R.id.content)));
        row.findViewById(R.id.noPassTextView).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Position 2 of the reasons dialog's list is the third reason, and clicking it sends the
        // refusal.
        row(reasons.findViewById(R.id.recyclerView), 2).performClick();
        waitFor(() -> "已拒绝".equals(toast()));
        assertEquals("yi_old", userInfo(refused).get("WECHAT").getAsString());
        // After a refusal the applicant has no pending request left.
        assertFalse(dataOf("/setting/selectApplyAlertWechat", Map.of(), refused).get("IS_HAVE_APPLY").getAsBoolean());

        row(screen.findViewById(R.id.recyclerView), (ApplyAlertWechatEntity e) -> id(passed).equals(e.getUSERID()))
                .findViewById(R.id.passTextView).performClick();
        waitFor(() -> "已通过，微信号已修改".equals(toast()));
        assertEquals("jia_new", userInfo(passed).get("WECHAT").getAsString());
    }

    /**
     * Creates an account and files a change to the given id with an image URL; the account is
     * returned for later lookups.
     */
    private static JsonObject applicant(String nickname, String wechat) throws Exception {
        JsonObject user = newUser(1, nickname);
        dataOf("/setting/applyAlertWechat", Map.of("NEW_WECHAT", wechat, "WECHAT_IMAGE", "http://127.0.0.1/wx.png"), user);
        return user;
    }
}
