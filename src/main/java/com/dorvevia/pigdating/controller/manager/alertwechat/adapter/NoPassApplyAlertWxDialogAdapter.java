/*
 * Shows the reject dialog's reason strings as tappable titles. A tap hands that row's string to
 * the listener set through setListener, and the listener decides what follows. Nothing is chosen
 * here, so the same string list could back any single-choice dialog.
 */
package com.dorvevia.pigdating.controller.manager.alertwechat.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;

public class NoPassApplyAlertWxDialogAdapter extends XSingleAdapter<String> {

    /**
     * Null until setListener is called; taps made while it is null are ignored.
     */
    private NoPassListener listener;

    public void setListener(NoPassListener listener) {
        this.listener = listener;
    }

    public NoPassApplyAlertWxDialogAdapter() {
        super(R.layout.no_pass_apply_alert_wx_adapter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        TextView view = helper.getView(R.id.title);
        view.setText(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onListener(item);
                }
            }
        });
    }

    /**
     * Receives the text of the tapped row exactly as it was bound.
     */
    public interface NoPassListener {
        void onListener(final String content);
    }
}
