// Stand-in for PanelSwitchHelper's PanelView (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A panel in the layout, hidden until its trigger view is clicked. In XML it reads two app
 * attributes by name (the app must declare them, e.g. in res/values/attrs.xml):
 * panel_trigger="@id/..." (the view that opens it) and, optionally, panel_layout="@layout/..."
 * (inflated as its content; child views in XML work too).
 */
public class PanelView extends FrameLayout implements IPanelView {
    private int triggerViewId;

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("panel_trigger".equals(name)) {
                    triggerViewId = attrs.getAttributeResourceValue(i, 0);
                } else if ("panel_layout".equals(name)) {
                    layout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
