// Stand-in for PanelSwitchHelper (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvevia.pigdating.core.view.panel.interfaces.ContentScrollMeasurer;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnEditFocusChangeListener;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnKeyboardStateListener;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnPanelChangeListener;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnViewClickListener;
import com.dorvevia.pigdating.core.view.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the input area of an activity between the soft keyboard, one of its PanelViews, and
 * nothing. build() scans the activity's content: every PanelView (hidden at first; opened by a
 * click on the view named by its panel_trigger) and the first EditText outside the panels
 * (clicking or focusing it chooses the keyboard). Clicking the trigger of the open panel goes
 * back to the keyboard; resetState() closes everything. Panels are expected to sit in the layout
 * below the input bar, so opening one resizes the content: ContentScrollMeasurers are not
 * applied, only logged (with logTrack(true)) together with every switch.
 */
public final class PanelSwitchHelper {
    private static final String TAG = "PanelSwitchHelper";
    private static final int STATE_NONE = 0;
    private static final int STATE_KEYBOARD = 1;
    private static final int STATE_PANEL = 2;

    private final Activity activity;
    private final View root;
    private final EditText editText;
    private final List<PanelView> panels = new ArrayList<>();
    private final Builder builder;
    private int state = STATE_NONE;
    private PanelView currentPanel;
    private boolean keyboardVisible;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.root = activity.findViewById(android.R.id.content);
        findPanels(root);
        this.editText = findEditText(root);
        wire();
    }

    private void findPanels(View view) {
        if (view instanceof PanelView) {
            panels.add((PanelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findPanels(group.getChildAt(i));
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup && !(view instanceof PanelView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void wire() {
        for (final PanelView panel : panels) {
            panel.setVisibility(View.GONE);
            View trigger = panel.getBindingTriggerViewId() == 0 ? null : root.findViewById(panel.getBindingTriggerViewId());
            if (trigger != null) {
                trigger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyClick(v);
                        if (state == STATE_PANEL && currentPanel == panel) {
                            toKeyboard();
                        } else {
                            toPanel(panel);
                        }
                    }
                });
            }
            panel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int width = right - left;
                    int height = bottom - top;
                    int oldWidth = oldRight - oldLeft;
                    int oldHeight = oldBottom - oldTop;
                    if (width != oldWidth || height != oldHeight) {
                        boolean portrait = activity.getResources().getConfiguration().orientation
                                != Configuration.ORIENTATION_LANDSCAPE;
                        for (OnPanelChangeListener listener : builder.panelChangeListeners) {
                            listener.onPanelSizeChange(panel, portrait, oldWidth, oldHeight, width, height);
                        }
                        logScroll(height);
                    }
                }
            });
        }
        if (editText != null) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(v);
                    toKeyboard();
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    for (OnEditFocusChangeListener listener : builder.focusListeners) {
                        listener.onFocusChange(v, hasFocus);
                    }
                    if (hasFocus && state != STATE_KEYBOARD) {
                        toKeyboard();
                    }
                }
            });
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    /** Watches the visible window height: a loss of more than 15% is taken as the soft keyboard. */
    private void checkKeyboard() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        boolean shown = screenHeight > 0 && keyboardHeight > screenHeight * 0.15f;
        if (shown == keyboardVisible) {
            return;
        }
        keyboardVisible = shown;
        log("keyboard visible=" + shown + " height=" + keyboardHeight);
        for (OnKeyboardStateListener listener : builder.keyboardListeners) {
            listener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
        }
        if (shown && state != STATE_KEYBOARD) {
            enterKeyboard();
        } else if (!shown && state == STATE_KEYBOARD) {
            enterNone();
        }
    }

    private void notifyClick(View view) {
        for (OnViewClickListener listener : builder.clickListeners) {
            listener.onClickBefore(view);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void toKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        enterKeyboard();
    }

    private void enterKeyboard() {
        showOnly(null);
        state = STATE_KEYBOARD;
        log("state -> keyboard");
        for (OnPanelChangeListener listener : builder.panelChangeListeners) {
            listener.onKeyboard();
        }
    }

    private void toPanel(PanelView panel) {
        inputMethodManager().hideSoftInputFromWindow(root.getWindowToken(), 0);
        showOnly(panel);
        state = STATE_PANEL;
        log("state -> panel " + panel);
        for (OnPanelChangeListener listener : builder.panelChangeListeners) {
            listener.onPanel(panel);
        }
    }

    /** Hides the keyboard and every panel; listeners get onNone. Does nothing when already closed. */
    public void resetState() {
        if (state == STATE_NONE) {
            return;
        }
        inputMethodManager().hideSoftInputFromWindow(root.getWindowToken(), 0);
        enterNone();
    }

    private void enterNone() {
        showOnly(null);
        state = STATE_NONE;
        log("state -> none");
        for (OnPanelChangeListener listener : builder.panelChangeListeners) {
            listener.onNone();
        }
    }

    private void showOnly(PanelView shown) {
        currentPanel = shown;
        for (PanelView panel : panels) {
            panel.setVisibility(panel == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only writes each measurer's view id and distance to the log, and only when logTrack is on;
     * nothing is scrolled. In the library, the distance a ContentScrollMeasurer returns is used to
     * move the view with its id when the input area opens.
     */
    private void logScroll(int panelHeight) {
        for (ContentScrollMeasurer measurer : builder.scrollMeasurers) {
            log("view " + measurer.getScrollViewId() + " asks to move "
                    + measurer.getScrollDistance(panelHeight) + "px for a panel of " + panelHeight + "px");
        }
    }

    private void log(String message) {
        if (builder.logTrack) {
            Log.d(TAG, message);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        private final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        private final List<OnViewClickListener> clickListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelChangeListeners = new ArrayList<>();
        private final List<ContentScrollMeasurer> scrollMeasurers = new ArrayList<>();
        private boolean logTrack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            focusListeners.add(listener);
            return this;
        }

        public Builder addViewClickListener(OnViewClickListener listener) {
            clickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelChangeListeners.add(listener);
            return this;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            scrollMeasurers.add(measurer);
            return this;
        }

        /** Logs every switch (and the measurers' distances) under the tag PanelSwitchHelper. */
        public Builder logTrack(boolean logTrack) {
            this.logTrack = logTrack;
            return this;
        }

        /** Scans the activity's content view, which must already be set. */
        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
