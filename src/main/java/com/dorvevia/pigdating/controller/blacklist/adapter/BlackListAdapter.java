/*
 * Binds each blocked user's nickname and round avatar into a row and wires the row's remove
 * control to a request that unblocks that user. The request sends the user's id with IS_BLACK set
 * to N. On success the server's message is shown and the row is dropped; on failure only the
 * message is shown, and the list stays as it was.
 */
package com.dorvevia.pigdating.controller.blacklist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.BlackListEntity;

import java.util.HashMap;
import java.util.Map;

public class BlackListAdapter extends XSingleAdapter<BlackListEntity> {
    public BlackListAdapter(){
        super(R.layout.black_list_item_layout);
    }

    @Override protected void convert(final BaseViewHolder helper, final BlackListEntity item) {
        final TextView nickNameTv = helper.getView(R.id.nicknameTextView);
        nickNameTv.setText(item.getNICKNAME());

        ImageView imageView= helper.getView(R.id.imageView);
        // The avatar is loaded through ImageLoad using the adapter's context, into the row's image
        // view.
        ImageLoad.loadUserRoundImage(mContext,item.getHEAD_PORTRAIT(),imageView);
        LinearLayout removeTextView = helper.getView(R.id.removeTextView);

        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                // The id comes from the item captured for this row, not from its position, so the
                // request names the right user even after rows have shifted.
                map.put("SHIELDING_USERID",item.getBLACK_USERID());
                map.put("IS_BLACK","N");
                // Each tap sends its own request, and the list is left untouched until a response
                // reports success.
                new PigLoad<>().setInterface("/setting/shieldingUsers")
                        .setListener(result -> {
                            if(result.isSuccess()){
                                result.showDesc();
                                // The item is looked up when the response arrives, so the row
                                // removed is this user's, wherever it sits now; one no longer
                                // listed is left alone.
                                int position = getData().indexOf(item);
                                if (position >= 0) remove(position);
                            }else{
                                result.showDesc();
                            }
                        }).get(map,true);
            }
        });

    }
}
