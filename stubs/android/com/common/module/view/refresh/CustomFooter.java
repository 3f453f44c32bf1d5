// Stand-in for the app maker's CustomFooter: SmartRefreshLayout's classic footer; not the maker's code.
package com.common.module.view.refresh;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/** The default load-more footer: an arrow, a progress spinner, and a status text. */
public class CustomFooter extends ClassicsFooter {
    public CustomFooter(Context context) {
        super(context);
    }
}
