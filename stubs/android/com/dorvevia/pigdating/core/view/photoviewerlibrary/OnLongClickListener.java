// Stand-in for wanglu1209 PhotoViewer's OnLongClickListener (app copy): only the members this app calls; not the library's code.
package com.dorvevia.pigdating.core.view.photoviewerlibrary;

import android.view.View;

/** Told when a page of the viewer is long-pressed, with that page's URL. */
public interface OnLongClickListener {
    void onLongClick(View view, String url);
}
