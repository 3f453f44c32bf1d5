package com.dorvevia.pigdating.core.base.controller.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dorvevia.pigdating.core.manager.activity.ActivityManager;

/**
 * Every screen of the app: tracked by ActivityManager from creation to destruction, so that
 * currentActivity() is the newest one.
 */
public class XBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    public FragmentManager getXSupportFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
