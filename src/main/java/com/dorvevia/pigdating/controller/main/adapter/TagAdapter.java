/*
 * Shows each string in the list as one tag row in itemTextView; rows have no click handling.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;

public class TagAdapter extends XSingleAdapter<String> {
    public TagAdapter() {
        super(R.layout.tag_item_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView itemTextView = holder.getView(R.id.itemTextView);
        itemTextView.setText(item);
    }
}
