// Stand-in for PanelSwitchHelper's IPanelView (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.view.panel;

/** A panel that opens when the view with its trigger id is clicked. */
public interface IPanelView {
    int getBindingTriggerViewId();
}
