// Stand-in for PanelSwitchHelper's edit-focus listener (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.interfaces.listener;

import android.view.View;

/** Told when the input EditText gains or loses focus. */
public interface OnEditFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
