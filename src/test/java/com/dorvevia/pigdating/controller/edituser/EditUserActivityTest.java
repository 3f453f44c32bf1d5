/*
 * Covers the profile editor opened from the Mine tab. The first test clears the nickname to see
 * the save refused, then fills every field through the pickers and the hobbies dialog. After the
 * save it reads the profile back from the server by user id. The second test returns a content URI
 * that cannot be opened as the picked head portrait. It checks that the upload failure is shown
 * and that no dialog is left showing.
 */
package com.dorvevia.pigdating.controller.edituser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J21: editing my profile with the pickers and the hobbies dialog. */
public class EditUserActivityTest extends MineAppTest {

    @Test
    public void editedProfileWithPickedValuesAndHobbiesIsSaved() throws Exception {
        JsonObject me = newUser(1, "阿强");
        MainActivity main = openMine(me);
        click(main, R.id.mineLinearLayout);
        EditUserActivity edit = open(main, EditUserActivity.class);
        // The hobbies control gets its click listener only after the profile has loaded, so
        // editing before that would act on an unfinished screen.
        waitFor(() -> edit.findViewById(R.id.likeTextView).hasOnClickListeners());
        EditText nickname = edit.findViewById(R.id.nicknameEditText);
        nickname.setText("");
        click(edit, R.id.saveTextView);
        // An empty nickname is refused before anything is sent.
        assertEquals("昵称不能为空", toast());

        nickname.setText("阿强哥");
        // Height, weight and job pickers are each confirmed on their initial selection; the saved
        // values 172, 46 and "总裁" come from there.
        for (int picker : new int[]{R.id.heightEditText, R.id.widthEditText, R.id.jobTextView}) {
            click(edit, picker);
            pickerOk();
        }
        click(edit, R.id.likeTextView);
        // The dialog is shown through a fragment transaction, so the looper has to idle before the
        // fragment can be found by its tag.
        idle();
        DialogFragment hobbies = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("HobbiesDialog");
        RecyclerView options = hobbies.getDialog().findViewById(R.id.recyclerView);
        row(options, 0).performClick();
        // Rows 0 and 8 are chosen; the check below expects the second saved interest to be "暖男",
        // which is row 8's item.
        row(options, 8).performClick();
        hobbies.getDialog().findViewById(R.id.sureTextView).performClick();
        click(edit, R.id.saveTextView);

        // The editor finishes only after the save, so waiting for that keeps the read below from
        // racing it.
        waitFor(edit::isFinishing);
        // The profile is read back through the server's lookup by user id, so the check covers
        // what was stored, not what the screen shows.
        JsonObject saved = dataOf("/piguser/getUserInfoByUserId", Map.of("LOOK_USERID", me.get("USERID").getAsString()), me);
        assertEquals("阿强哥/172/46/总裁", saved.get("NICKNAME").getAsString() + "/" + saved.get("HEIGHT") + "/"
                + saved.get("WEIGHT") + "/" + saved.get("PROFESSION").getAsString());
        assertEquals("暖男", saved.getAsJsonArray("INTEREST_LIST").get(1).getAsJsonObject().get("CONTENT").getAsString());
    }

    @Test
    public void aPickedPictureThatCannotBeOpenedIsRefusedAndTheDialogCloses() throws Exception {
        MainActivity main = openMine(newUser(1, "阿亮"));
        click(main, R.id.mineLinearLayout);
        EditUserActivity edit = open(main, EditUserActivity.class);
        // Tapping the head portrait starts a picker for a result, which is answered on the next
        // line.
        click(edit, R.id.headPortraitLinearLayout);
        // a picked picture that can no longer be opened (the app's own provider serves no files)
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.dorvevia.pigdating.config/gone.jpg")));
        // A picture that cannot be read is reported as a failed upload, asking the user to pick
        // another.
        waitFor(() -> "图片上传失败，请更换图片重试".equals(toast()));
        // Any progress dialog opened for the upload is dismissed again when it fails.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
