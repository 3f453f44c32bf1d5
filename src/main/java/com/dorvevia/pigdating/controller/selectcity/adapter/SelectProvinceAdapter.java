/*
 * Renders each province as one text row and highlights the row whose PROVINCE name equals the
 * selected entity's. A tap records that province as selected, calls the registered listener, which
 * in SelectCityActivity swaps the city column, and then redraws all rows so only the new choice is
 * highlighted. setSelectEntity lets the owner preselect a province, as the activity does with the
 * first one after loading. Without a listener, taps do nothing.
 */
package com.dorvevia.pigdating.controller.selectcity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.ProvinceEntity;

public class SelectProvinceAdapter extends XSingleAdapter<ProvinceEntity> {
    private ISelectProvinceListener mISelectProvinceListener;
    private ProvinceEntity selectEntity;

    public void setSelectEntity(ProvinceEntity aSelectEntity) {
        this.selectEntity = aSelectEntity;
        this.notifyDataSetChanged();
    }

    public SelectProvinceAdapter() {
        super(R.layout.select_province_item_layout);
    }

    public void setISelectProvinceListener(ISelectProvinceListener mISelectProvinceListener) {
        this.mISelectProvinceListener = mISelectProvinceListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProvinceEntity aProvinceEntity) {
        TextView titleTextView = helper.getView(R.id.title);
        titleTextView.setText(aProvinceEntity.getPROVINCE());
        // Comparison is by name, so two provinces sharing a PROVINCE string would both be drawn
        // highlighted.
        if (selectEntity != null && selectEntity.getPROVINCE().equals(aProvinceEntity.getPROVINCE())){
            titleTextView.setBackgroundColor(Color.parseColor("#CDB171"));
            titleTextView.setTextColor(Color.parseColor("#FEFEFE"));
        }else{
            titleTextView.setTextColor(Color.parseColor("#CDB171"));
            titleTextView.setBackgroundColor(Color.parseColor("#262529"));
        }
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelectProvinceListener != null) {
                    // The selection is set first so the listener sees it, and notifyDataSetChanged
                    // runs last to repaint the old and new rows together.
                    SelectProvinceAdapter.this.selectEntity = aProvinceEntity;
                    mISelectProvinceListener.onClick(aProvinceEntity);
                   notifyDataSetChanged();
                }
            }
        });
    }

    public interface ISelectProvinceListener {
        void onClick(ProvinceEntity aProvinceEntity);
    }
}
