/*
 * Follows an application to change the WeChat id from the mine tab. An empty id is refused. A
 * picked picture that cannot be read must end in an upload-failure toast with no dialog left open,
 * while a readable one uploads and sets the screen's imageUrl. Sending then makes the server
 * report a pending application, which a newly opened screen shows as under review.
 */
package com.dorvevia.pigdating.controller.alertwechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J24: applying to change my WeChat id; the application waits on the server for the review. */
public class AlertWeChatActivityTest extends MineAppTest {

    @Test
    public void applicationWithScreenshotWaitsForTheReview() throws Exception {
        JsonObject me = newUser(1, "阿光");
        MainActivity main = openMine(me);
        View change = main.findViewById(R.id.changeWXLL);
        // The row is tapped only once it is visible, since the mine tab may show it only after its
        // data loads.
        waitFor(() -> change.getVisibility() == View.VISIBLE);
        change.performClick();
        AlertWeChatActivity alert = open(main, AlertWeChatActivity.class);
        click(alert, R.id.goButtonTextView);
        assertEquals("微信号码不能为空", toast());

        ((EditText) alert.findViewById(R.id.wechatEditText)).setText("aguang_2024");
        // a picked picture that can no longer be opened (the app's own provider serves no files)
        click(alert, R.id.imageView);
        shadowOf(alert).receiveResult(shadowOf(alert).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.dorvevia.pigdating.config/gone.jpg")));
        waitFor(() -> "图片上传失败，请更换图片重试".equals(toast()));
        // Every dialog shown so far must be closed, so nothing opened for the failed upload stays
        // on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(alert, R.id.imageView);
        pick(alert, picture());
        // The send tap waits for imageUrl, the field the finished upload fills, so the application
        // carries the screenshot.
        waitFor(() -> alert.imageUrl != null);
        click(alert, R.id.goButtonTextView);
        waitFor(alert::isFinishing);
        JsonObject apply = dataOf("/setting/selectApplyAlertWechat", Map.of(), me);
        assertTrue(apply.get("IS_HAVE_APPLY").getAsBoolean());

        AlertWeChatActivity again = Robolectric.buildActivity(AlertWeChatActivity.class).setup().get();
        waitFor(() -> "微信账号(aguang_2024)正在审核中..".equals(text(again, R.id.wechatStateTextView)));
    }
}
