/*
 * Shows a customer-service chat in which each item is drawn with one of two row layouts, chosen by
 * item type. For each row, convert resets the status views and loads the avatar as a round image.
 * It then fills in the message text and decides whether to show a timestamp header by comparing
 * the row's createTime with that of the previous row in getData().
 */
package com.dorvevia.pigdating.controller.customerservice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.CustomerServiceModel;

public class CustomerServiceAdapter extends XMultiAdapter<CustomerServiceModel> {
    public CustomerServiceAdapter() {
        // Item type 2 uses im_me_send_layout and type 1 uses im_other_send_layout; convert looks
        // up the same view ids in both, and the null checks allow some of them to be absent.
        addItemType(2, R.layout.im_me_send_layout);
        addItemType(1, R.layout.im_other_send_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceModel item) {
        TextView sendTimeTextView = helper.getView(R.id.jmui_send_time_txt);
        ImageView avatarImageView = helper.getView(R.id.jmui_avatar_iv);
        ImageView sendingImageView = helper.getView(R.id.jmui_sending_iv);
        TextView receiptTextView = helper.getView(R.id.text_receipt);
        TextView warningTextView = helper.getView(R.id.warningTextView);
        if(warningTextView != null)
            warningTextView.setVisibility(View.GONE);
        // The first row has no earlier row to compare with, so its time is always shown.
        if (helper.getAdapterPosition() == 0) {
            if(sendTimeTextView != null){
                sendTimeTextView.setText(Utils.formatTime(item.getCreateTime()));
                sendTimeTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // 5 * 60 * 1000L is 300000, so times 1,000,000 and 1,300,000 hide the header while
            // 1,300,001 shows it.
            if (item.getCreateTime() -  getData().get(helper.getAdapterPosition() - 1).getCreateTime() > 5 * 60 * 1000L) {
                sendTimeTextView.setText(Utils.formatTime(item.getCreateTime()));
                sendTimeTextView.setVisibility(View.VISIBLE);
            } else {
                sendTimeTextView.setVisibility(View.GONE);
            }
        }
        // RecyclerView reuses row views, so these indicators are set to hidden on every bind.
        if(receiptTextView != null)
            receiptTextView.setVisibility(View.GONE);
        if(sendingImageView!=null)
            sendingImageView.setVisibility(View.GONE);
        ImageLoad.loadUserRoundImage(mContext,item.getImageUrl(),avatarImageView);
        TextView textView = helper.getView(R.id.jmui_msg_content);
        textView.setVisibility(View.VISIBLE);
        textView.setText(item.getMessage());
    }
}
