/*
 * Drives a new account through its first profile in the app and checks the result on the server.
 * Each test makes a fresh account through the login endpoint, starts the launcher and follows it
 * into the profile activity, then picks the male option. openAsNewAccount must run before
 * chooseMale, and the tests keep using the form view that chooseMale returns. The first test
 * grants permissions, picks a generated picture as avatar and reads the saved profile back from
 * the server. The second refuses permissions and checks that a blank nickname leaves the account
 * not initialised.
 */
package com.dorvevia.pigdating.controller.initinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class InitInfoTest extends AppTest {

    /** A signed-in new account opens the app: the launcher hands it to the first profile. */
    private InitInfoActivity openAsNewAccount(JsonObject user) throws Exception {
        signInApp(user);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher chooses its target from the stored user, so asserting the class here makes
        // the test fail early if the account were treated as already set up.
        Intent next = nextStarted(launcher);
        assertEquals(InitInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile activity is built from the launcher's own intent, so any extras it carries
        // reach it.
        return Robolectric.buildActivity(InitInfoActivity.class, next).setup().get();
    }

    /** Picks a sex and confirms it in the dialog: the profile form comes in. */
    private View chooseMale(InitInfoActivity init) throws Exception {
        // waitFor retries until the tag is found, because the sex fragment can be added after
        // setup has returned.
        Fragment sexes = waitFor(() -> init.getSupportFragmentManager().findFragmentByTag("SexSelectFragment"));
        sexes.getView().findViewById(R.id.manImageView).performClick();
        sexes.getView().findViewById(R.id.goButton).performClick();
        // The latest dialog is the confirmation that goButton opened, and its text is compared
        // exactly with the expected wording for the male choice.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你当前选择的是<精英男士>,确认性别后不可更改哦!",
                ((TextView) confirm.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // idle runs the fragment transaction started by confirming; without it the form fragment
        // lookup on the next line would find nothing.
        idle();
        return init.getSupportFragmentManager().findFragmentByTag("InfoSettingFragment").getView();
    }

    /**
     * A random code per call makes a new account each time, so no test sees another test's
     * profile.
     */
    private static JsonObject newAccount() throws Exception {
        return data(server("/piguser/wxLogin", Map.of("CODE", "init-" + UUID.randomUUID()), null));
    }

    @Test
    public void newAccountCompletesItsProfileWithAPickedAvatarAndLandsOnMain() throws Exception {
        JsonObject user = newAccount();
        InitInfoActivity init = openAsNewAccount(user);
        View form = chooseMale(init);

        // With both permissions granted up front, the avatar tap opens the content picker directly
        // instead of asking for permissions as in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.findViewById(R.id.selectFrameLayout).performClick();
        Intent picker = nextStarted(init);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The picker result points at a 300 by 200 RGB PNG written into the cache dir, so the app
        // has a real file to decode and upload.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(init).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs behind a dialog, and waiting for that dialog to close means the avatar
        // URL is set before the form is sent.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        form.findViewById(R.id.birthday).performClick();
        idle();
        // Confirming the date dialog without moving it keeps its initial value, which the next
        // line expects to be 1998-01-01.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTextView).performClick();
        assertEquals("1998-01-01", ((TextView) form.findViewById(R.id.birthday)).getText().toString());
        ((EditText) form.findViewById(R.id.nickname)).setText("小猪");
        form.findViewById(R.id.goButton).performClick();
        // The activity finishing is the sign that the server accepted the profile and the app
        // moved on.
        waitFor(init::isFinishing);

        Intent main = nextStarted(init);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertFalse(tabs.isFinishing());
        assertEquals("小猪", UserManager.getManager().getUser().getNICKNAME());

        // These server-side reads prove the profile was stored and not only shown locally: GENDER
        // 1 matches the male pick, and the nickname and birthday match what was entered.
        assertEquals("Y", data(server("/piguser/isAccountInit", Map.of(), user)).get("IS_INIT").getAsString());
        JsonObject mine = data(server("/piguser/mineInfo", Map.of(), user)).getAsJsonObject("USER_INFO");
        assertEquals(1, mine.get("GENDER").getAsInt());
        assertEquals("小猪", mine.get("NICKNAME").getAsString());
        assertEquals("1998-01-01", mine.get("BRITHDAY").getAsString());
        String avatar = mine.get("HEAD_PORTRAIT").getAsString();
        // The avatar must be served by the local test server under /cos/, and reading that URL
        // must give a decodable image of positive width.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:8686/cos/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(ImageIO.read(in).getWidth() > 0);
        }
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeAnythingIsSent() throws Exception {
        JsonObject user = newAccount();
        InitInfoActivity init = openAsNewAccount(user);
        View form = chooseMale(init);
        form.findViewById(R.id.selectFrameLayout).performClick();
        // Without granted permissions the tap asks for them instead of starting a picker, and idle
        // lets that request be recorded.
        idle();
        // The user refuses the storage and camera permissions: the default avatar is used.
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        assertArrayEquals(asked, shadowOf(init).getLastRequestedPermission().requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED for both entries; the app then shows a dialog
        // whose confirm button is pressed to go on with the default avatar.
        init.onRequestPermissionsResult(shadowOf(init).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        form.findViewById(R.id.birthday).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTextView).performClick();
        // No nickname has been typed, so the send must be refused.
        form.findViewById(R.id.goButton).performClick();
        idle();
        // The toast, the activity still running and the server still answering N together show
        // that nothing was sent.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(init.isFinishing());
        assertEquals("N", data(server("/piguser/isAccountInit", Map.of(), user)).get("IS_INIT").getAsString());
    }
}
