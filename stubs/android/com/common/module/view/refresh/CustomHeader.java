// Stand-in for the app maker's CustomHeader: SmartRefreshLayout's classic header; not the maker's code.
package com.common.module.view.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/** The default pull-to-refresh header: an arrow, a progress spinner, and a status text. */
public class CustomHeader extends ClassicsHeader {
    public CustomHeader(Context context) {
        super(context);
    }
}
