// Stand-in for PanelSwitchHelper's ContentScrollMeasurer (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.interfaces;

/** Says how far one content view should move when a panel of a given height opens. */
public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
