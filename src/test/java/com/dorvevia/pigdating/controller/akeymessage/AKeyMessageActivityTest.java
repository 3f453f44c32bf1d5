/*
 * Drives the one-key greeting screen against the local server. An empty message is refused with a
 * toast. A message and the second distance option are then chosen and saved, and the server record
 * is checked. A fresh screen must show the saved setting and switch it off.
 */
package com.dorvevia.pigdating.controller.akeymessage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J26: the one-key greeting opened, shown again and stopped. */
public class AKeyMessageActivityTest extends MineAppTest {

    @Test
    public void greetingIsOpenedWithItsDistanceThenStopped() throws Exception {
        JsonObject me = newUser(0, "小月");
        signInApp(me);
        AKeyMessageActivity greeting = Robolectric.buildActivity(AKeyMessageActivity.class).setup().get();
        idle();
        click(greeting, R.id.openButtonTextView);
        assertEquals("内容不能为空", toast());

        ((EditText) greeting.findViewById(R.id.descTextView)).setText("你好呀");
        click(greeting, R.id.disTypeTextView);
        ((OptionPicker) ShadowDialog.getLatestDialog()).getWheelView().performItemClick(null, 1, 1);
        pickerOk();
        click(greeting, R.id.openButtonTextView);
        // Waiting for the screen to finish lets the save reach the server before the record is
        // read back.
        waitFor(greeting::isFinishing);
        JsonObject saved = dataOf("/setting/selectAKeyMessage", Map.of(), me);
        assertEquals("Y/2/你好呀", saved.get("IS_OPEN").getAsString() + "/" + saved.get("DISTANCE_TYPE") + "/"
                + saved.get("MESSAGE").getAsString());

        AKeyMessageActivity again = Robolectric.buildActivity(AKeyMessageActivity.class).setup().get();
        View stop = again.findViewById(R.id.stopButtonTextView);
        waitFor(() -> stop.getVisibility() == View.VISIBLE);
        assertEquals("10公里内的男士", text(again, R.id.disTypeTextView));
        stop.performClick();
        waitFor(() -> again.findViewById(R.id.openButtonTextView).getVisibility() == View.VISIBLE);
        assertEquals("N", dataOf("/setting/selectAKeyMessage", Map.of(), me).get("IS_OPEN").getAsString());
    }
}
