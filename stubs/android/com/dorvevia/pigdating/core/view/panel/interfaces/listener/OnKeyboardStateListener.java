// Stand-in for PanelSwitchHelper's keyboard listener (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.interfaces.listener;

/** Told when the soft keyboard appears or goes, with its height in pixels. */
public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
