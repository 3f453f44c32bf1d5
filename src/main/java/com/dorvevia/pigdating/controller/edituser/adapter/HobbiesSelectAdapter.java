/*
 * Lists hobby strings and lets the user select up to three of them, keeping the chosen strings in
 * a list that callers can read or replace. Each row's title colour shows whether its string is
 * selected. A tap adds or removes that string, then redraws every row.
 */
package com.dorvevia.pigdating.controller.edituser.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.view.snackbar.XToast;

import java.util.ArrayList;
import java.util.List;

public class HobbiesSelectAdapter extends XSingleAdapter<String> {
    /**
     * Strings are matched with equals. setSelectItem replaces this list outright, so taps then
     * change the list the caller passed in.
     */
    private List<String> selectItem;
    public HobbiesSelectAdapter() {
        super(R.layout.hobbies_select_item_layout);
        selectItem = new ArrayList<>();
    }

    public List<String> getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(List<String> selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView view = helper.getView(R.id.title);
        view.setText(item);
        if (selectItem.contains(item)) {
            view.setTextColor(Color.parseColor("#BFAD76"));
        } else {
            view.setTextColor(Color.parseColor("#95909A"));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected string can always be removed, but a fourth addition is refused with a
                // toast, and the rows are not redrawn.
                if (selectItem.contains(item)){
                    selectItem.remove(item);
                }else {
                    if (selectItem.size() >= 3){
                        XToast.show("最多选三个");
                        return;
                    }
                    selectItem.add(item);
                }
                // Rebinding all rows updates every title colour to match the new selection.
                notifyDataSetChanged();
            }
        });
    }
}
