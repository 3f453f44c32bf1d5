package com.dorvevia.pigdating.controller.alertwechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** J24: applying to change my WeChat id; the application waits on the server for the review. */
public class AlertWeChatActivityTest extends MineAppTest {

    @Test
    public void applicationWithScreenshotWaitsForTheReview() throws Exception {
        JsonObject me = newUser(1, "阿光");
        MainActivity main = openMine(me);
        View change = main.findViewById(R.id.changeWXLL);
        waitFor(() -> change.getVisibility() == View.VISIBLE);
        change.performClick();
        AlertWeChatActivity alert = open(main, AlertWeChatActivity.class);
        click(alert, R.id.goButtonTextView);
        assertEquals("微信号码不能为空", toast());

        ((EditText) alert.findViewById(R.id.wechatEditText)).setText("aguang_2024");
        click(alert, R.id.imageView);
        pick(alert, picture());
        waitFor(() -> alert.imageUrl != null);
        click(alert, R.id.goButtonTextView);
        waitFor(alert::isFinishing);
        JsonObject apply = dataOf("/setting/selectApplyAlertWechat", Map.of(), me);
        assertTrue(apply.get("IS_HAVE_APPLY").getAsBoolean());

        AlertWeChatActivity again = Robolectric.buildActivity(AlertWeChatActivity.class).setup().get();
        waitFor(() -> "微信账号(aguang_2024)正在审核中..".equals(text(again, R.id.wechatStateTextView)));
    }
}
