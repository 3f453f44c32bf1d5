package com.dorvevia.pigdating.controller.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.MineAppTest;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.Predicate;

/** Steps the tests of the operators' review screens share. */
public abstract class AdminAppTest extends MineAppTest {

    /**
     * A review screen opened by intent over the main screen of an operator, who is any account:
     * the server knows no operator role.
     */
    protected static <T extends Activity> T openAsOperator(Class<T> type) throws Exception {
        signInApp(newUser(1, "运营"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return Robolectric.buildActivity(type, new Intent(main, type)).setup().get();
    }

    /** The row of the list's first item that pick accepts, once the list holds one. */
    @SuppressWarnings("unchecked")
    protected static <E> View row(RecyclerView list, Predicate<E> pick) throws InterruptedException {
        return waitFor(() -> {
            List<E> items = ((BaseQuickAdapter<E, ?>) list.getAdapter()).getData();
            for (int i = 0; i < items.size(); i++) {
                if (pick.test(items.get(i))) return row(list, i);
            }
            return null;
        });
    }

    protected static String id(JsonObject user) {
        return user.get("USERID").getAsString();
    }
}
