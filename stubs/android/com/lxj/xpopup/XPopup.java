// Stand-in for XPopup's XPopup entry point: only the members this app calls; not the library's code.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopup {
    private XPopup() {
    }

    /** Collects popup options, then hands them to the popup given to asCustom. */
    public static class Builder {
        private View atView;

        /** The popup builds its views from its own context. */
        public Builder(Context context) {
        }

        /** The view the popup comes from. */
        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        /** Returns the popup, ready for show(). */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.setAtView(atView);
            return popup;
        }
    }
}
