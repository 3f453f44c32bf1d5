/*
 * Shows one row per ProvinceEntity. The row whose province name equals the current selection is
 * highlighted by swapping the text and background colours, and taps are reported through
 * ISelectProvinceListener.
 */
package com.dorvevia.pigdating.controller.changecity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.ProvinceEntity;

public class ChangeProvinceAdapter extends XSingleAdapter<ProvinceEntity> {
    private ISelectProvinceListener mISelectProvinceListener;
    /**
     * Compared by PROVINCE name, not by object identity, so every row with that name is
     * highlighted; null highlights none.
     */
    private ProvinceEntity selectEntity;
    public interface ISelectProvinceListener {
        void onClick(ProvinceEntity aProvinceEntity);
    }

    public ChangeProvinceAdapter() {
        // Uses the same row layout as ChangeCityAdapter, and convert touches only its title view.
        super(R.layout.select_province_item_layout);
    }

    public void setSelectEntity(ProvinceEntity selectEntity) {
        this.selectEntity = selectEntity;
        notifyDataSetChanged();
    }

    public void setISelectProvinceListener(ISelectProvinceListener mISelectProvinceListener) {
        this.mISelectProvinceListener = mISelectProvinceListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceEntity aProvinceEntity) {
        TextView mTextView = helper.getView(R.id.title);
        mTextView.setText(aProvinceEntity.getPROVINCE());
        if(selectEntity != null && selectEntity.getPROVINCE().equals(aProvinceEntity.getPROVINCE())) {
            mTextView.setBackgroundColor(Color.parseColor("#CDB171"));
            mTextView.setTextColor(Color.parseColor("#FEFEFE"));
        }else {
            mTextView.setTextColor(Color.parseColor("#CDB171"));
            mTextView.setBackgroundColor(Color.parseColor("#262529"));
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mISelectProvinceListener != null) {
                    // A tap is recorded only when a listener is set. The selection is stored
                    // before the listener refills the city list, and the province list is redrawn
                    // after so the new highlight appears.
                    selectEntity = aProvinceEntity;
                    mISelectProvinceListener.onClick(aProvinceEntity);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
