// Stand-in for the SwipeBackLayout library copy: only the type that SwipeBackActivityBase names;
// nothing in the app hosts one.
package com.dorvevia.pigdating.core.view.swipeback;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
