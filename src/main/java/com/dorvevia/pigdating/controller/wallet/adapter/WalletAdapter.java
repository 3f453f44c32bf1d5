/*
 * Renders each wallet entry's title and price into a row and tracks one selected entry. Each bind
 * first resets the row to the unselected background, then switches to the selected one when the
 * entry's ID equals the selected entry's ID. Tapping a row stores its entry as selected and
 * rebinds every row, so the highlight moves to the tapped row.
 */
package com.dorvevia.pigdating.controller.wallet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.WalletEntity;

public class WalletAdapter extends XSingleAdapter<WalletEntity> {

    public WalletAdapter() {
        super(R.layout.wallet_item_layout);
    }

    public WalletEntity getSelectEntity() {
        return selectEntity;
    }

    public void setSelectEntity(WalletEntity selectEntity) {
        this.selectEntity = selectEntity;
    }

    /**
     * Null until a row is tapped or setSelectEntity is called, and while null no row is
     * highlighted. Rows are matched by ID, so an entry with the same ID from a fresh list keeps
     * its highlight.
     */
    private WalletEntity selectEntity=null;

    @Override
    protected void convert(BaseViewHolder helper, final WalletEntity item) {
        LinearLayout linearLayout=helper.getView(R.id.linearLayout);
        TextView diamondTextView = helper.getView(R.id.diamondTextView);
        TextView priceTextView = helper.getView(R.id.priceTextView);
        diamondTextView.setText(item.getTITLE());
        // PRICE is in fen: "1999" shows "¥19.99". A non-numeric PRICE throws NumberFormatException.
        priceTextView.setText("¥"+Utils.switchPrice(Integer.parseInt(item.getPRICE())));
        // Set on every bind because a recycled row view may still carry the selected background
        // from an earlier item.
        linearLayout.setBackgroundResource(R.drawable.wallet_item_no_select_bg);

        if (selectEntity!=null){
            if (selectEntity.getID().equals(item.getID())){
                linearLayout.setBackgroundResource(R.drawable.wallet_item_select_bg);
            }
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEntity=item;
                // Rebinding all rows lets the previously selected row drop its highlight.
                notifyDataSetChanged();
            }
        });
    }
}
