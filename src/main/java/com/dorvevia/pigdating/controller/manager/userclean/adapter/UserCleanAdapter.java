/*
 * Binds each user to a tile with a picture and two buttons. Both buttons send the row's USERID as
 * CERTIFICATION_USERID by GET with no request dialog, one to /piguser/certificationHeightUser and
 * the other to /piguser/certificationUser. Each reply only has its description shown. Neither call
 * changes the adapter's data, so the tile stays listed after either action.
 */
package com.dorvevia.pigdating.controller.manager.userclean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserListEntity;

import java.util.HashMap;
import java.util.Map;

public class UserCleanAdapter extends XSingleAdapter<UserListEntity> {
    public UserCleanAdapter() {
        super(R.layout.user_clean_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListEntity item) {
        ImageView imageView = helper.getView(R.id.image);
        ImageLoad.load(mContext,item.getHEAD_PORTRAIT(),imageView);

        Button nvshinButton = helper.getView(R.id.nvshenButton);
        // The listener captures the item from this bind, so a recycled tile's button acts on the
        // user the tile now shows.
        nvshinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("CERTIFICATION_USERID",item.getUSERID());
                new PigLoad<>().setInterface("/piguser/certificationHeightUser").setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        model.showDesc();
                    }
                }).get(map,false);
            }
        });

        Button renzheng = helper.getView(R.id.renzhengButton);
        // Same request as the button above except for the endpoint, and the reply is handled the
        // same way.
        renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("CERTIFICATION_USERID",item.getUSERID());
                new PigLoad<>().setInterface("/piguser/certificationUser").setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        model.showDesc();
                    }
                }).get(map,false);
            }
        });
    }
}
