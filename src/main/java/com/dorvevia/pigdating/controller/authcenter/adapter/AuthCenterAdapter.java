/*
 * Binds each string item to a row's title view and forwards a row tap to the listener set through
 * setListener, passing that row's string; while no listener is set, taps do nothing.
 */
package com.dorvevia.pigdating.controller.authcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;

public class AuthCenterAdapter extends XSingleAdapter<String> {
    public AuthCenterAdapter(){
        super(R.layout.auth_center_item_layout);
    }

    private AuthCenterListener listener;
    public void setListener(AuthCenterListener listener){this.listener = listener;}

    @Override protected void convert(BaseViewHolder helper, final String item) {
        TextView titleTextView = helper.getView(R.id.title);
        titleTextView.setText(item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows were bound still
                // receives their taps.
                if(listener!=null)listener.onClick(item);
            }
        });
    }

    public interface AuthCenterListener{
        void onClick(String item);
    }
}
