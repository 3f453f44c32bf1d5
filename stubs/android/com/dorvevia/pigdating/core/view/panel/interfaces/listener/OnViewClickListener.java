// Stand-in for PanelSwitchHelper's view-click listener (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.panel.interfaces.listener;

import android.view.View;

/** Told when the input EditText or a panel's trigger view is clicked, before the switch. */
public interface OnViewClickListener {
    void onClickBefore(View view);
}
