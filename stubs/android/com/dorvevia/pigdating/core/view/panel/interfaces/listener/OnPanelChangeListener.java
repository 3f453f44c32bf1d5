// Stand-in for PanelSwitchHelper's OnPanelChangeListener (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.interfaces.listener;

import com.dorvevia.pigdating.core.view.panel.view.panel.IPanelView;

/** Told when the input area switches between keyboard, a panel, and nothing. */
public interface OnPanelChangeListener {
    void onKeyboard();

    void onNone();

    void onPanel(IPanelView panel);

    void onPanelSizeChange(IPanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height);
}
