/*
 * Drives the feedback screen opened from the Mine tab. Submitting with no screenshot is refused
 * with a toast. A picture file that does not exist fails to compress and adds nothing, while a
 * real picture is added. A described submission then ends in a success dialog whose confirm button
 * closes the screen.
 */
package com.dorvevia.pigdating.controller.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.report.adapter.SelectPhotoAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

/** J25: feedback with a screenshot. */
public class QuestionActivityTest extends MineAppTest {

    @Test
    public void feedbackNeedsAScreenshotAndIsThenAccepted() throws Exception {
        MainActivity main = openMine(newUser(0, "小云"));
        click(main, R.id.questionLinearLayout);
        QuestionActivity question = open(main, QuestionActivity.class);
        click(question, R.id.goButtonTextView);
        assertEquals("至少上传一张截图", toast());

        RecyclerView photos = question.findViewById(R.id.recyclerView);
        // Row 0 of the photo list is the tile that starts a pick; it is still row 0 after a
        // screenshot is added, so both picks tap it.
        row(photos, 0).performClick();
        // No picture is there: it fails to compress and adds no screenshot.
        pick(question, new File(question.getCacheDir(), "gone.png"));
        // The compress dialog is taken right after the pick so the wait can see the failed
        // compression finish before the list size is checked.
        Dialog compressing = ShadowDialog.getLatestDialog();
        waitFor(() -> !compressing.isShowing());
        // The list holds one entry before any screenshot is added: 1 here means the failed pick
        // added nothing, and 2 below means one screenshot.
        assertEquals(1, ((SelectPhotoAdapter) photos.getAdapter()).getData().size());
        row(photos, 0).performClick();
        pick(question, picture());
        waitFor(() -> ((SelectPhotoAdapter) photos.getAdapter()).getData().size() == 2);
        ((EditText) question.findViewById(R.id.descEditText)).setText("看不到自己发的动态");
        click(question, R.id.goButtonTextView);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The submit reply is asynchronous, so the test waits for the dialog to turn into its
        // success type before reading its text.
        waitFor(() -> done.getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("提交成功，感谢您的反馈", text(done.findViewById(cn.pedant.SweetAlert.R.id.content_text)));
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(question.isFinishing());
    }
}
