/*
 * Shows one row per CityEntity. The row whose city name equals the current selection is
 * highlighted by swapping the text and background colours, and taps are reported through
 * ISelectCityListener.
 */
package com.dorvevia.pigdating.controller.changecity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.CityEntity;

public class ChangeCityAdapter extends XSingleAdapter<CityEntity> {
    private ISelectCityListener mISelectCityListener;
    /**
     * Compared by CITY name, not by object identity, so every row with that name is highlighted;
     * null highlights none.
     */
    private CityEntity selectEntity;
    public interface ISelectCityListener {
        void onClick(CityEntity cityEntity);
    }

    public ChangeCityAdapter() {
        super(R.layout.select_province_item_layout);
    }

    public void setSelectEntity(CityEntity selectEntity) {
        this.selectEntity = selectEntity;
        notifyDataSetChanged();
    }

    public void setISelectCityListener(ISelectCityListener mISelectCityListener) {
        this.mISelectCityListener = mISelectCityListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity cityEntity) {
        TextView mTextView = helper.getView(R.id.title);
        mTextView.setText(cityEntity.getCITY());
        if(selectEntity != null && selectEntity.getCITY().equals(cityEntity.getCITY())) {
            mTextView.setBackgroundColor(Color.parseColor("#CDB171"));
            mTextView.setTextColor(Color.parseColor("#FEFEFE"));
        }else {
            mTextView.setTextColor(Color.parseColor("#CDB171"));
            mTextView.setBackgroundColor(Color.parseColor("#262529"));
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mISelectCityListener != null) {
                    // A tap is recorded only when a listener is set. The selection is stored
                    // before the listener runs and the list is redrawn after it, and the
                    // activity's listener finishes the screen in between.
                    selectEntity = cityEntity;
                    mISelectCityListener.onClick(cityEntity);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
