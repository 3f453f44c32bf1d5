/*
 * Shows each string in the list as the text of the title view in one row, with no click handling
 * or other state.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;

public class HomeTagAdapter extends XSingleAdapter<String> {

    public HomeTagAdapter(){
        super(R.layout.home_tag_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String title) {
        ((TextView)helper.getView(R.id.title)).setText(title);
    }
}
