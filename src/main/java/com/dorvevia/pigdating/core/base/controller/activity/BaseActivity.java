package com.dorvevia.pigdating.core.base.controller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.Utils;

/**
 * Base of the app's screens: the layout of getLayoutId() (or of @LayoutMapping, set while
 * super.onCreate runs), the event bus registration, the title bar and the status bar helpers.
 */
public class BaseActivity extends XBaseActivity {

    /**
     * The layout of this screen; 0 when @LayoutMapping sets it or the screen has none.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        EventManager.register(this);
    }

    @Override
    protected void onDestroy() {
        EventManager.unRegister(this);
        super.onDestroy();
    }

    /**
     * Binds the layout's title bar (include_title_bar): back finishes the screen.
     */
    protected void initTitleBar(String title) {
        initTitleBar(title, null, null);
    }

    protected void initTitleBar(String title, String rightText, View.OnClickListener rightClick) {
        View back = findViewById(R.id.titleBarBack);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        TextView titleView = findViewById(R.id.titleBarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView rightView = findViewById(R.id.titleBarRight);
        if (rightView != null) {
            rightView.setText(rightText);
            rightView.setOnClickListener(rightClick);
        }
    }

    protected void initToolbar(Toolbar toolbar) {
        initToolbar(toolbar, null);
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        if (toolbar == null) return;
        if (title != null) {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * A transparent status bar over the content; layouts reserve its height with topReservedSpace.
     */
    protected void totalState() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected void topReservedSpace(View view) {
        Utils.topReservedSpace(view);
    }
}
