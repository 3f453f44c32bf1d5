/*
 * Binds one system message per row: an unread dot, the formatted creation time and the message
 * text.
 */
package com.dorvevia.pigdating.controller.systemmessage.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.SystemMessageEntity;

public class SystemMessageAdapter extends XSingleAdapter<SystemMessageEntity> {
    public SystemMessageAdapter() {
        super(R.layout.system_message_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity item) {
        View newMessageView = helper.getView(R.id.newMessageView);
        // Only an IS_READ of exactly "Y" hides the dot; null or any other value shows it. Putting
        // the constant first makes a null flag safe to compare.
        if ("Y".equals(item.getIS_READ())){
            newMessageView.setVisibility(View.GONE);
        }else {
            newMessageView.setVisibility(View.VISIBLE);
        }
        TextView timeTextView = helper.getView(R.id.timeTextView);
        // The creation time goes through Utils.formatTime before display instead of being shown
        // raw.
        timeTextView.setText(Utils.formatTime(item.getCREATETIME()));
        TextView content = helper.getView(R.id.content);
        content.setText(item.getCONTENT());
    }
}
