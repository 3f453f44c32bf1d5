package com.dorvevia.pigdating;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.controller.main.MainActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Steps the tests of the mine tab and its screens share. */
public abstract class MineAppTest extends AppTest {

    /** The main screen of the user, signed in here, on the mine tab. */
    protected static MainActivity openMine(JsonObject user) {
        signInApp(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(3).performClick();
        idle();
        return main;
    }

    protected static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        return waitFor(() -> opened(from, type));
    }

    /** The screen of this type that the app started, created; null when none was. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        for (Intent intent = nextStarted(from); intent != null; intent = nextStarted(from)) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /** Taps a choice of the ChooseDialog that is showing. */
    protected static void choose(FragmentActivity activity, String choice) {
        idle();
        ViewGroup items = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseDialog"))
                .getDialog().findViewById(R.id.itemLinearLayout);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (choice.contentEquals(((TextView) items.getChildAt(i)).getText())) items.getChildAt(i).performClick();
        }
        idle();
    }

    /** A small picture file, as the gallery or the camera leaves it. */
    protected static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the activity opened last with the picture, or with nothing. */
    protected static void pick(Activity activity, File picture) {
        Intent result = picture == null ? new Intent() : new Intent().setData(Uri.fromFile(picture));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** Presses OK on the option or number picker that is showing. */
    protected static void pickerOk() {
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        ((ViewGroup) picker.getTitleView().getParent()).getChildAt(2).performClick();
    }

    /** The view of a list's row, laid out as on a screen; null when there is none. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The DATA of a server call, failing on any CODE but 0. */
    protected static JsonObject dataOf(String path, Map<String, ?> params, JsonObject user) {
        try {
            return data(server(path, params, user));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's record on the server, as the mine tab reads it. */
    protected static JsonObject userInfo(JsonObject user) {
        return dataOf("/piguser/mineInfo", Map.of(), user).getAsJsonObject("USER_INFO");
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return text(view(activity, id));
    }

    /** The view of this id; on the main screen, the one of the mine tab (other tabs reuse ids). */
    protected static View view(Activity activity, int id) {
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("我的").requireView().findViewById(id);
        }
        return activity.findViewById(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
