// Stand-in for PanelSwitchHelper's demo AutoHidePanelRecyclerView (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.core.view.panel.PanelSwitchHelper;

/** A RecyclerView that closes the keyboard or open panel when the list is touched. */
public class AutoHidePanelRecyclerView extends RecyclerView {
    private PanelSwitchHelper panelSwitchHelper;

    public AutoHidePanelRecyclerView(Context context) {
        super(context);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && panelSwitchHelper != null) {
            panelSwitchHelper.resetState();
        }
        return super.dispatchTouchEvent(event);
    }
}
