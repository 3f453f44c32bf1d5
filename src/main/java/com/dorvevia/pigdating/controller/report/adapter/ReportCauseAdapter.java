/*
 * Shows each report cause as a row with a title and a selection icon, and keeps the chosen cause
 * as a string. Tapping a row's icon stores that row's text and redraws every row, so each icon
 * reflects whether its text equals selectItem.
 */
package com.dorvevia.pigdating.controller.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;

public class ReportCauseAdapter extends XSingleAdapter<String> {

    /**
     * Null until set; rows are matched by string equality, so two identical labels would both show
     * as selected.
     */
    String selectItem = null;

    public ReportCauseAdapter() {
        super(R.layout.report_cause_item_layout);
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView titileTextView = helper.getView(R.id.title);
        titileTextView.setText(item);
        ImageView selectImageView = helper.getView(R.id.selectImageView);
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem = item;
                notifyDataSetChanged();
            }
        });
        if(item.equals(selectItem)){
            selectImageView.setImageResource(R.drawable.xbxz);
        }else {
            selectImageView.setImageResource(R.drawable.xbwxz);
        }

    }
}
