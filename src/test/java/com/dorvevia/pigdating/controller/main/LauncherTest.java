/*
 * With no signed-in user, the launcher sends the user to the login screen and finishes itself, and
 * the login screen built from that intent must show the WeChat sign-in button with its label.
 */
package com.dorvevia.pigdating.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTest {

    @Test
    public void freshInstallOpensLoginWithItsSignInButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Finishing keeps the launcher from staying behind the login screen.
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TextView signIn = login.findViewById(R.id.wxLoginTextView);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals("微信登录", signIn.getText().toString());
    }
}
