/*
 * Drives the certification screens opened from the Mine tab under Robolectric and checks what the
 * server stores after each step. The first test goes from the info form through the portrait step
 * and the camera face shot to the album step, reading the user record back after each one. The
 * second test starts the portrait step directly and points uploads first at an endpoint that
 * answers 404, then at a port where nothing listens. In both cases it checks that the error text
 * reaches a toast and that the portrait activity does not finish.
 */
package com.dorvevia.pigdating.controller.authcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J22: certification in three steps; the face shot waits on the server for the admin review. */
public class CertificationTest extends MineAppTest {

    @Test
    public void infoPortraitAndFaceShotReachTheServerForTheReview() throws Exception {
        JsonObject me = newUser(0, "小兰");
        MainActivity main = openMine(me);
        click(main, R.id.authcenterLinearLayout);
        AuthCenterInfoActivity info = open(main, AuthCenterInfoActivity.class);
        ((EditText) info.findViewById(R.id.wechatEditText)).setText("xiaolan_99");
        // Only the WeChat field is filled so far, so the first message the form's check gives
        // concerns the missing height.
        click(info, R.id.goButtonTextView);
        assertEquals("身高不能为空", toast());

        click(info, R.id.heightEditText);
        // Each picker is confirmed without changing it, so the 172 and 46 asserted below are the
        // selections the pickers start on.
        pickerOk();
        click(info, R.id.widthEditText);
        pickerOk();
        // The first row of this list is what the later check expects to be saved as the
        // profession.
        row(info.findViewById(R.id.recyclerView), 0).performClick();
        click(info, R.id.goButtonTextView);
        AuthCenterHeadPortraitActivity portrait = open(info, AuthCenterHeadPortraitActivity.class);
        // Reading the record here, after the portrait step has opened, shows that the info form
        // was saved on the server before the next step started.
        JsonObject user = userInfo(me);
        assertEquals("172/46/老师/xiaolan_99", user.get("HEIGHT") + "/" + user.get("WEIGHT") + "/"
                + user.get("PROFESSION").getAsString() + "/" + user.get("WECHAT").getAsString());

        click(portrait, R.id.goButtonTextView);
        // The go button opens a dialog asynchronously, so waitFor polls until the dialog's own go
        // button can be found and then taps it.
        waitFor(() -> ShadowDialog.getLatestDialog().<View>findViewById(R.id.goButtonTextView)).performClick();
        Intent camera = shadowOf(portrait).getNextStartedActivityForResult().intent;
        assertEquals(AuthCenterForCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Answers the camera activity as it would answer itself, with the picture's path in the
        // "imagePath" extra.
        shadowOf(portrait).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imagePath", picture().getPath()));

        AuthCenterForPhotoActivity photos = open(portrait, AuthCenterForPhotoActivity.class);
        // Reaching the album step finishes both earlier steps, so Back cannot return into the
        // flow.
        assertTrue(portrait.isFinishing() && info.isFinishing());
        user = userInfo(me);
        // The face shot URL points at the local test server, which shows the upload went through.
        assertTrue(user.get("CERTIFICATION_IMAGEURL").getAsString().startsWith("http://127.0.0.1"));
        // The flag stays "N" because the face shot waits on the server for the review.
        assertEquals("N", user.get("IS_IMMORTAL_CERTIFICATION").getAsString());
        waitFor(() -> "相册（0/8）".equals(text(photos, R.id.descTextView)));
        click(photos, R.id.goButtonTextView);
        // An empty album (0 of 8) is refused because at least three photos are needed.
        assertEquals("最少请上传三张照片", toast());
    }

    @Test
    public void aFailedUploadOfThePortraitOrTheFaceShotIsShownAndTheStepStays() throws Exception {
        openMine(newUser(0, "小青"));
        // The activity is built on its own, without the info step, so only the portrait uploads
        // are tested.
        AuthCenterHeadPortraitActivity portrait = Robolectric.buildActivity(AuthCenterHeadPortraitActivity.class).setup().get();
        uploadsGoTo("http://127.0.0.1:8686/refused");
        click(portrait, R.id.imageView);
        pick(portrait, picture());
        // A 404 from the upload endpoint ends up in the toast with its status code.
        assertEquals("upload refused: HTTP 404", waitFor(() -> toast()));

        // Nothing listens on port 1 of the local host, so the connection fails instead of getting
        // an HTTP answer.
        uploadsGoTo("http://127.0.0.1:1/cos");
        click(portrait, R.id.goButtonTextView);
        waitFor(() -> ShadowDialog.getLatestDialog().<View>findViewById(R.id.goButtonTextView)).performClick();
        Intent camera = shadowOf(portrait).getNextStartedActivityForResult().intent;
        shadowOf(portrait).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imagePath", picture().getPath()));
        // The connect failure reaches the user as the exception's own text.
        waitFor(() -> toast().startsWith("java.net.ConnectException"));
        assertFalse(portrait.isFinishing());
    }
}
