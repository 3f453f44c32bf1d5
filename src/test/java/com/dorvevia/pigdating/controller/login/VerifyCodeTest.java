/*
 * Checks the phone step of code login. An empty number is refused with a toast before any request,
 * a 7-digit number is refused with a different toast once the server has answered, and an 11-digit
 * number opens the code screen, which repeats the number. No screen may start in either refused
 * case.
 */
package com.dorvevia.pigdating.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VerifyCodeTest extends AppTest {

    @Test
    public void anEmptyOrWrongPhoneWarnsAndAPhoneOpensTheCodeScreen() throws Exception {
        VerifyCodeLoginActivity ask = Robolectric.buildActivity(VerifyCodeLoginActivity.class).setup().get();
        ask.findViewById(R.id.wxLoginTextView).performClick();
        idle();
        // The empty input is checked before any request, so the toast is there right after idle.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(ask));

        ((EditText) ask.findViewById(R.id.phone)).setText("1380000");
        ask.findViewById(R.id.wxLoginTextView).performClick();
        // The short number is sent and refused, so its toast appears only after the reply, hence
        // waitFor.
        waitFor(() -> "获取验证码失败，请检查手机号后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(ask));

        ((EditText) ask.findViewById(R.id.phone)).setText("13800000000");
        ask.findViewById(R.id.wxLoginTextView).performClick();
        Intent next = waitFor(() -> nextStarted(ask));
        assertEquals(CommitVerifyActivity.class.getName(), next.getComponent().getClassName());
        CommitVerifyActivity code = Robolectric.buildActivity(CommitVerifyActivity.class, next).setup().get();
        assertEquals("验证码已通过短信发送至 + 86 13800000000", ((TextView) code.findViewById(R.id.phoneDesc)).getText().toString());
    }
}
