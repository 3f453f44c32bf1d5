package com.dorvevia.pigdating.controller.manager.awardcheck;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.AdminAppTest;
import com.dorvevia.pigdating.service.model.AwardCheckEntity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

/**
 * J40: the operator checks the order behind an invite reward, which every payment here leaves
 * unpaid, and passes the reward: the inviter can then withdraw it.
 */
public class AwardCheckActivityTest extends AdminAppTest {

    @Test
    public void passedRewardBecomesWithdrawable() throws Exception {
        // A seeded inviter whose friend's order earned 9 yuan, waiting for the manual check.
        JsonObject inviter = dataOf("/piguser/wxLogin", Map.of("CODE", "seed-admin-inviter"), null);
        assertEquals(0, dataOf("/invite/gainInviteCode", Map.of(), inviter).get("CAN_CARRY").getAsInt());
        failPage("/invite/awardCheckList", 1);
        AwardCheckActivity screen = openAsOperator(AwardCheckActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        retryFailedPage(list);
        View row = row(list, (AwardCheckEntity e) -> id(inviter).equals(e.getUSERID()));
        assertEquals("阿福", text(row.findViewById(R.id.nickname)));
        assertEquals("支付金额：30.00元。支付渠道：支付宝", text(row.findViewById(R.id.content)));
        row.findViewById(R.id.saveTextView).performClick();
        waitFor(() -> "订单PD1700200000000未支付".equals(toast()));
        row.findViewById(R.id.passTextView).performClick();
        waitFor(() -> "审核通过".equals(toast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(900, dataOf("/invite/gainInviteCode", Map.of(), inviter).get("CAN_CARRY").getAsInt());
    }
}
