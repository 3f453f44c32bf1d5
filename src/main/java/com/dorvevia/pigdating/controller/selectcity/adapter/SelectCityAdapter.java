/*
 * Renders each city as one text row, using the same item layout as the province list. The row
 * whose city name equals the selected entity's name gets the highlight colours, and all other rows
 * get the normal colours. A tap records the city as selected, forwards it to the registered
 * listener and redraws every row; with no listener set, a tap changes nothing.
 */
package com.dorvevia.pigdating.controller.selectcity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.CityEntity;

public class SelectCityAdapter extends XSingleAdapter<CityEntity> {
    private ISelectCityListener mISelectCityListener;
    private CityEntity selectEntity;

    public void setSelectEntity(CityEntity aSelectEntity) {
        this.selectEntity = aSelectEntity;
        this.notifyDataSetChanged();
    }

    public SelectCityAdapter() {
        super(R.layout.select_province_item_layout);
    }

    public void setISelectCityListener(ISelectCityListener mISelectCityListener) {
        this.mISelectCityListener = mISelectCityListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityEntity cityEntity) {
        TextView titleTextView = helper.getView(R.id.title);
        titleTextView.setText(cityEntity.getCITY());
        // Matching is by CITY string rather than by object identity, so an equal-named entity
        // passed through setSelectEntity still highlights its row.
        if (selectEntity != null && selectEntity.getCITY().equals(cityEntity.getCITY())){
            titleTextView.setBackgroundColor(Color.parseColor("#CDB171"));
            titleTextView.setTextColor(Color.parseColor("#FEFEFE"));
        }else{
            titleTextView.setTextColor(Color.parseColor("#CDB171"));
            titleTextView.setBackgroundColor(Color.parseColor("#262529"));
        }
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelectCityListener != null) {
                    // The selection is stored before the listener runs, and the redraw happens
                    // after it, so the new highlight shows even if the listener closes the screen.
                    SelectCityAdapter.this.selectEntity = cityEntity;
                    mISelectCityListener.onClick(cityEntity);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface ISelectCityListener {
        void onClick(CityEntity cityEntity);
    }
}
