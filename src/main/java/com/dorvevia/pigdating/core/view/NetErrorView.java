/*
 * Reusable layout that inflates a fixed network-error screen into itself and lets the host attach
 * a handler to its refresh button.
 */
package com.dorvevia.pigdating.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvevia.pigdating.R;

public class NetErrorView extends LinearLayout {

    public NetErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Every constructor routes here; passing this as root attaches the inflated children
        // directly, which the lookup in setRefreshListener relies on.
        inflate(context, R.layout.net_error_view, this);
    }

    public void setRefreshListener(View.OnClickListener listener) {
        findViewById(R.id.refreshTextView).setOnClickListener(listener);
    }
}
