/*
 * Binds chat messages to one of five row layouts chosen by item type: sent and received text (1,
 * 2), sent and received images (3, 4), and an empty row (0). convert() fills each row from a
 * TbChatMessage and from the current user held by UserManager, with time headers, read labels,
 * avatars and violation warnings. Rows show the other party's avatar and open their profile from
 * fields the hosting screen sets through the setters. Own failed messages get a resend icon wired
 * by showResend(). For an image not yet uploaded, showResend() compresses and uploads it, saves
 * the returned URL and then commits the message through IMChatProxy.
 */
package com.dorvevia.pigdating.controller.imchat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.IMChatProxy;
import com.dorvevia.pigdating.controller.showimage.ShowImageView;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.dialog.XDialog;

import java.util.List;

public class IMChatAdapter extends XMultiAdapter<TbChatMessage> {

    /**
     * Avatar URL and user id of the other party, read when their rows are bound; the host screen
     * sets them before the list fills.
     */
    private String headPortrait;
    private String nickname;
    private String chatUserId;

    public IMChatAdapter(){
        // Each item type maps to a layout, so getItemType() of a message decides which views exist
        // in its row.
        addItemType(1, R.layout.im_me_send_layout);
        addItemType(2, R.layout.im_other_send_layout);
        addItemType(3, R.layout.im_me_send_image_layout);
        addItemType(4, R.layout.im_other_send_image_layout);
        closeLoadAnimation();
        addItemType(0,R.layout.im_empty_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TbChatMessage aTbChatMessage) {
        // Empty rows have none of the views below, so they get no binding.
        if(aTbChatMessage.getItemType() == 0) return;
        // getView returns null where a layout lacks a view (text rows have no image, received rows
        // may have no receipt), hence the null checks on these.
        TextView jmui_send_time_txt = helper.getView(R.id.jmui_send_time_txt);
        ImageView jmui_avatar_iv = helper.getView(R.id.jmui_avatar_iv);
        ImageView jmui_sending_iv = helper.getView(R.id.jmui_sending_iv);
        TextView text_receipt = helper.getView(R.id.text_receipt);
        TextView warningTextView = helper.getView(R.id.warningTextView);
        // Rows are recycled, so the warning is hidden first and shown again only for messages
        // whose result model flags a violation with "Y".
        if(warningTextView != null){
            warningTextView.setVisibility(View.GONE);
        }
        if(aTbChatMessage.getResultModel() != null && "Y".equals(aTbChatMessage.getResultModel().getIsShowViolations()) && warningTextView != null){
            warningTextView.setVisibility(View.VISIBLE);
            warningTextView.setText(aTbChatMessage.getResultModel().getViolationsMessage());
        }
        // A time header shows on the first row, and after any gap of more than 5 minutes (300000
        // ms) from the previous row. For example, 10:00 then 10:06 shows it, but 10:00 then 10:04
        // does not. This assumes getData() is in ascending send-time order. Rows sit below the
        // header of older messages, so the data index is the adapter position less the header.
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        if(index == 0){
            if(jmui_send_time_txt != null) {
                jmui_send_time_txt.setText(Utils.formatTime(aTbChatMessage.getSEND_TIME()));
                jmui_send_time_txt.setVisibility(View.VISIBLE);
            }
        }else if ((aTbChatMessage.getSEND_TIME() - getData().get(index - 1).getSEND_TIME()) > (1000*60*5)) {
            jmui_send_time_txt.setText(Utils.formatTime(aTbChatMessage.getSEND_TIME()));
            jmui_send_time_txt.setVisibility(View.VISIBLE);
        } else {
            jmui_send_time_txt.setVisibility(View.GONE);
        }
        // Only messages whose sender id equals the logged-in user's id get a read or unread label,
        // chosen by IS_READ being "Y"; received rows hide it.
        if (UserManager.getManager().getUser().getUSERID().equals(aTbChatMessage.getSEND_USERID())) {
            if("Y".equals(aTbChatMessage.getIS_READ())){
                if(text_receipt != null){
                    text_receipt.setText("已读");
                }
            }else {
                if(text_receipt != null) {
                    text_receipt.setText("未读");
                }
            }
            if(text_receipt != null) {
                text_receipt.setVisibility(View.VISIBLE);
            }
        }else {
            if(text_receipt != null) {
                text_receipt.setVisibility(View.GONE);
            }
        }

        // The resend icon appears only on the user's own messages whose SEND_STATE is "N", and is
        // hidden on every other row so a recycled view drops it.
        if (UserManager.getManager().getUser().getUSERID().equals(aTbChatMessage.getSEND_USERID()) && "N".equals(aTbChatMessage.getSEND_STATE())) {
            if(jmui_sending_iv != null) {
                showResend(aTbChatMessage, jmui_sending_iv);
            }
        }else {
            if(jmui_sending_iv != null) {
                jmui_sending_iv.setVisibility(View.GONE);
            }
        }
        // Own rows load the current user's portrait and open their own profile; the other party's
        // rows use headPortrait and chatUserId as set on this adapter.
        if (UserManager.getManager().getUser().getUSERID().equals(aTbChatMessage.getSEND_USERID())) {
            if(jmui_avatar_iv != null) {
                ImageLoad.loadUserRoundImage(mContext, UserManager.getManager().getUser().getHEAD_PORTRAIT(), jmui_avatar_iv);
                jmui_avatar_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoActivity.Companion.launch(mContext,UserManager.getManager().getUser().getUSERID());
                    }
                });
            }
        } else {
            if(jmui_avatar_iv != null) {
                ImageLoad.loadUserRoundImage(mContext, headPortrait, jmui_avatar_iv);
                jmui_avatar_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoActivity.Companion.launch(mContext,chatUserId);
                    }
                });
            }
        }
        // The spinner starts hidden on every row and is turned on only in the image branch below,
        // while an upload is still under 3 minutes old.
        ProgressBar loading_progress = helper.getView(R.id.loading_progress);
        if(loading_progress != null){
            loading_progress.setVisibility(View.GONE);
        }
        // Types 1 and 2 carry text in CHARACTERS; types 3 and 4 carry an image.
        if(aTbChatMessage.getItemType() == 1 || aTbChatMessage.getItemType() == 2) {
            TextView jmui_msg_content = helper.getView(R.id.jmui_msg_content);
            jmui_msg_content.setVisibility(View.VISIBLE);
            if (aTbChatMessage.getItemType() == 1 || aTbChatMessage.getItemType() == 2) {
                if (jmui_msg_content != null) {
                    jmui_msg_content.setText(aTbChatMessage.getCHARACTERS());
                }
            }
        }else if(aTbChatMessage.getItemType() == 3 || aTbChatMessage.getItemType() == 4){
            ImageView jmui_msg_image = helper.getView(R.id.jmui_msg_image);
            // Image rows get a fixed height of 140 dp, converted to pixels for the current screen
            // density.
            jmui_msg_image.getLayoutParams().height = Utils.dp2px(mContext,140);
            if(TextUtils.isEmpty(aTbChatMessage.getPICTURE())){
                // An image with no remote PICTURE yet is still uploading. After 3 minutes (180000
                // ms) since SEND_TIME it is treated as failed and offered for resend, its local
                // file still shown. Before that, the local file shows with a spinner.
                if((System.currentTimeMillis() - aTbChatMessage.getSEND_TIME()) > (1000 * 60 * 3)){
                    if(jmui_sending_iv != null) {
                        showResend(aTbChatMessage, jmui_sending_iv);
                    }
                    ImageLoad.load(mContext,aTbChatMessage.getCONTENT_ACCESSORY(),jmui_msg_image);
                    jmui_msg_image.setOnClickListener(v -> ShowImageView.show(jmui_msg_image, aTbChatMessage.getCONTENT_ACCESSORY()));
                }else {
                    if(loading_progress != null){
                        loading_progress.setVisibility(View.VISIBLE);
                    }
                    ImageLoad.load(mContext,aTbChatMessage.getCONTENT_ACCESSORY(),jmui_msg_image);
                    jmui_msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowImageView.show(jmui_msg_image, aTbChatMessage.getCONTENT_ACCESSORY());
                        }
                    });
                }
            }else {
                // Once PICTURE holds the uploaded URL, the row and the full-screen viewer use it
                // instead of the local file in CONTENT_ACCESSORY.
                ImageLoad.load(mContext,aTbChatMessage.getPICTURE(),jmui_msg_image);
                jmui_msg_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowImageView.show(jmui_msg_image, aTbChatMessage.getPICTURE());
                    }
                });
            }
        }
    }

    /**
     * Shows the resend icon and gives it a click handler; only images (CONTENT_TYPE 2) with no
     * PICTURE need a new upload, and all other messages go straight to commitServer.
     */
    private void showResend(TbChatMessage message, ImageView jmui_sending_iv) {
        jmui_sending_iv.setVisibility(View.VISIBLE);
        jmui_sending_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message.getCONTENT_TYPE() == 2){
                    if(TextUtils.isEmpty(message.getPICTURE())){
                        // The progress dialog stays up through compression and upload, and each
                        // callback path below dismisses it.
                        AlertDialog dialog = XDialog.create(mContext);
                        dialog.show();
                        // The local file in CONTENT_ACCESSORY is compressed first, and only the
                        // compressed copy at imgPath is uploaded.
                        ImageCompress.getInstance().compress(message.getCONTENT_ACCESSORY(), new ImageCompress.IListener() {
                            @Override
                            public void onCallBack(boolean isComSuccess, String imgPath, Throwable error) {
                                // A picture that cannot be compressed is not uploaded, like a
                                // failed upload.
                                if (!isComSuccess) {
                                    dialog.dismiss();
                                    return;
                                }
                                TencentCosManager.getInstance(mContext).upload(imgPath, new TencentCosManager.IOnCallBack() {
                                    @Override
                                    public void onSuccess(List<String> picture) {
                                        dialog.dismiss();
                                        // Only the first returned URL is kept, saved to the local
                                        // database before the message is committed with this
                                        // adapter.
                                        message.setPICTURE(picture.get(0));
                                        DBManager.updateChatMessagePicture(message);
                                        new IMChatProxy().commitServer(IMChatAdapter.this,message,true);
                                    }
                                    @Override
                                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                        // A failed upload leaves PICTURE empty, so the row keeps
                                        // its resend icon and a later tap runs the same steps
                                        // again.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }else {
                        new IMChatProxy().commitServer(IMChatAdapter.this,message,true);
                    }
                }else {
                    new IMChatProxy().commitServer(IMChatAdapter.this,message,true);
                }
            }
        });
    }

    /**
     * Read by convert() at bind time, so call before rows for the other party are bound.
     */
    public void setHeadProtrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Used as the profile id opened when the other party's avatar is tapped.
     */
    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }
}
