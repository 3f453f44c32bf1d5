/*
 * Binds three kinds of rows in the message list: chat rows with a peer, one row summarising who
 * viewed the user, and one row for the automatic greeting feature. convert picks the binder by
 * item type. The two side models set through the setters feed the viewer and greeting rows, and
 * are read only when a row is bound. Chat rows open a chat on tap and the peer's profile on avatar
 * tap, and a long press offers deletion, which clears local storage, drops the row and posts an
 * event. Taps on the other two rows are gated by the current user's gender, certification and VIP
 * state.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.akeymessage.AKeyMessageActivity;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.controller.main.dialog.AKeyMessageDialog;
import com.dorvevia.pigdating.controller.main.dialog.AuthDialog;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.minelike.MineLikeActivity;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.BlurBitmapUtil;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.model.AKeyMessageModel;
import com.dorvevia.pigdating.service.model.ChatListModel;
import com.dorvevia.pigdating.service.model.MessageInfoModel;

public class MessageListAdapter extends XMultiAdapter<ChatListModel> {
    /**
     * Viewer summary for the look-me row; while it is null that row's texts and avatar are not
     * rebound.
     */
    private MessageInfoModel messageInfoModel;
    /**
     * Greeting state for the greeting row; null is shown the same way as IS_OPEN "N", the
     * not-started state.
     */
    private AKeyMessageModel aKeyMessageModel;

    /**
     * Only stores the model; nothing is redrawn until the greeting row is bound again, for example
     * after a notify call.
     */
    public void setaKeyMessageModel(AKeyMessageModel aKeyMessageModel) {
        this.aKeyMessageModel = aKeyMessageModel;
    }

    /**
     * Registers one layout per ChatListModel type so the base adapter inflates the matching view
     * for each item.
     */
    public MessageListAdapter(){
        addItemType(ChatListModel.CHAT_TYPE, R.layout.message_list_item_layout);
        addItemType(ChatListModel.LOOK_ME_TYPE, R.layout.look_me_type_item_layout);
        addItemType(ChatListModel.AKEY_GREETSB_TYPE, R.layout.akey_greet_sb_type_item_layout);
    }

    /**
     * Each type is checked separately; an item whose type matches none of the three constants gets
     * nothing bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatListModel item) {
        if (item.getItemType() == ChatListModel.CHAT_TYPE){
            proxyChatType(helper,item);
        }
        if (item.getItemType() == ChatListModel.LOOK_ME_TYPE){
            proxyLookMeType(helper,item);
        }
        if (item.getItemType() == ChatListModel.AKEY_GREETSB_TYPE){
            proxyAKeyGreetsbType(helper,item);
        }
    }


    private void proxyAKeyGreetsbType(BaseViewHolder helper,ChatListModel item){
        LinearLayout aKeySayLinearLayout = helper.getView(R.id.aKeySayLinearLayout);
        // Checks run in a fixed order and stop at the first failure: only girls may use the
        // feature, then certification must be "Y" (otherwise the auth dialog), then VIP (otherwise
        // the greeting dialog). Only after all three pass does the greeting screen open.
        aKeySayLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getManager().isGirl()){
                    XToast.show("此功能仅为女生提供");
                    return;
                }
                if (!"Y".equals(UserManager.getManager().getUser().getIS_IMMORTAL_CERTIFICATION())){
                    AuthDialog.showDialog(mContext);
                    return;
                }
                if (!UserManager.getManager().isVip()){
                    AKeyMessageDialog.showDialog(mContext);
                    return;
                }
                mContext.startActivity(new Intent(mContext, AKeyMessageActivity.class));
            }
        });




        ImageView keyImageView = helper.getView(R.id.keyImageView);

        LottieAnimationView lottieAnimationView = helper.getView(R.id.lottieAnimationView);




        // Not open means a null model or IS_OPEN "N"; any other IS_OPEN value counts as running,
        // which shows the animation and removes the icon background.
        TextView aKeyTextView = helper.getView(R.id.aKeyTextView);
        TextView aKeyMessageTextView = helper.getView(R.id.aKeyMessageTextView);


        //未开启状态
        if (aKeyMessageModel == null || "N".equals(aKeyMessageModel.getIS_OPEN())){
            lottieAnimationView.setVisibility(View.GONE);
            keyImageView.setBackgroundResource(R.drawable.dynamic_head_icon_bg);
            aKeyTextView.setText("一键打招呼");

            aKeyMessageTextView.setText("向多名优质男士一键打招呼");
        }else {
            lottieAnimationView.setVisibility(View.VISIBLE);
            keyImageView.setBackground(null);
            aKeyTextView.setText("自动打招呼已启动");


            // With a positive SAY_HI_COUNT, e.g. 12, the line reports that greetings went to 12
            // men; zero or less falls back to the invitation text.
            if (aKeyMessageModel.getSAY_HI_COUNT() > 0){
                aKeyMessageTextView.setText("系统已替您向"+aKeyMessageModel.getSAY_HI_COUNT()+"名优质男士发送了问候语");
            }else {
                aKeyMessageTextView.setText("向多名优质男士一键打招呼");
            }
        }

    }

    /**
     * Like the greeting setter, it only stores the model; the look-me row reads it when next
     * bound.
     */
    public void setMessageInfoModel(MessageInfoModel messageInfoModel) {
        this.messageInfoModel = messageInfoModel;
    }

    private void proxyLookMeType(BaseViewHolder helper,ChatListModel item){
        TextView unread_number = helper.getView(R.id.unread_number);
        ImageView imageView = helper.getView(R.id.imageView);

        // When no summary has been set, the row keeps whatever texts and image its recycled view
        // last held, but the click listener below is still attached.
        if (messageInfoModel != null){
            // A positive count, e.g. 3, shows "3" on the badge; otherwise the badge text is
            // cleared as well as hidden, because the click handler reads that text as the count to
            // pass on.
            if (messageInfoModel.getUNREAD_SHOWME_COUNT() > 0){
                unread_number.setVisibility(View.VISIBLE);
                unread_number.setText(String.valueOf(messageInfoModel.getUNREAD_SHOWME_COUNT()));
            }else {
                unread_number.setText("");
                unread_number.setVisibility(View.GONE);
            }
            // Without a last-viewer portrait a default icon is shown; otherwise the portrait is
            // fetched as a bitmap and blurred with radius 25 before being drawn round.
            if (TextUtils.isEmpty(messageInfoModel.getUNREAD_SHOWME_LAST_HEAD_PORTRAIT())) {
                ImageLoad.loadUserRoundImage(mContext, R.drawable.ic_who_see_me,imageView);
            }else {
                ImageLoad.loadBitmapListener(mContext, messageInfoModel.getUNREAD_SHOWME_LAST_HEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ImageLoad.loadUserRoundImage(mContext,BlurBitmapUtil.blurBitmap(mContext,bitmap,25f),imageView);
                    }
                });
            }


            TextView content = helper.getView(R.id.content);

            // Zero stands for no position. Both coordinates are parsed only when both strings are
            // non-empty, and the distance line is used only when both parsed values are non-zero
            // and a current location exists; otherwise a generic sentence is shown.
            double longitude = 0.0;
            double latitude = 0.0;
            if (!TextUtils.isEmpty(messageInfoModel.getUNREAD_SHOWME_LAST_LATITUDE()) && !TextUtils.isEmpty(messageInfoModel.getUNREAD_SHOWME_LAST_LONGITUDE())) {
                longitude = Double.parseDouble(messageInfoModel.getUNREAD_SHOWME_LAST_LONGITUDE());
                latitude = Double.parseDouble(messageInfoModel.getUNREAD_SHOWME_LAST_LATITUDE());
            }
            if (longitude != 0.0 && latitude != 0.0 && GDMapManager.getLocationEntity() != null) {
                // Role 2 gets its distance from calculateVirtual and any other role from
                // calculate, both measured from the user's current location to the viewer's.
                if(messageInfoModel.getUNREAD_SHOWME_LAST_ROLE() == 2) {
                    content.setText("距离你" + Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(), latitude, longitude) + "的她最近看过你哦");
                }else {
                    content.setText("距离你" + Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(), latitude, longitude) + "的她最近看过你哦");
                }
            }else {
                content.setText("有位女士关注你好久了哦！");
            }

        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only users who are neither VIP nor girls are stopped with the VIP dialog; VIPs
                // and girls go through.
                if (!UserManager.getManager().isVip()) {
                    if (!UserManager.getManager().isGirl()) {
                        VipDialog.showDialog(mContext);
                        return;
                    }
                }
                // The count is passed on, then the badge is hidden locally as the list is opened.
                String count = unread_number.getText().toString();
                unread_number.setText("");
                unread_number.setVisibility(View.GONE);
                // A blank badge is sent as "N" instead of a number.
                MineLikeActivity.launch(mContext,3,TextUtils.isEmpty(count) ? "N" : count);
            }
        });
    }

    private void proxyChatType(BaseViewHolder helper,ChatListModel chatList){
        ImageView imageView = helper.getView(R.id.imageView);
        TextView nickname = helper.getView(R.id.nickname);
        TextView content = helper.getView(R.id.content);
        TextView time = helper.getView(R.id.time);
        TextView unread_number = helper.getView(R.id.unread_number);


        ImageLoad.loadUserRoundImage(mContext,chatList.getHEAD_PORTRAIT(),imageView);

        nickname.setText(chatList.getNICKNAME());

        // The avatar has its own listener, so tapping it opens the peer's profile instead of the
        // chat opened by the row listener below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.Companion.launch(mContext,chatList.getCHAT_USER_ID());
            }
        });

        // Only type 1 shows the message text; types 2 to 5 show a bracketed label for image,
        // voice, video and location. Any other type leaves the previous text of the recycled view.
        if (chatList.getCONTENT_TYPE() == 1){
            content.setText(chatList.getCHARACTERS());
        }else if (chatList.getCONTENT_TYPE() == 2){
            content.setText("[图片]");
        }else if (chatList.getCONTENT_TYPE() == 3){
            content.setText("[语音]");
        }else if (chatList.getCONTENT_TYPE() == 4){
            content.setText("[视频]");
        }else if (chatList.getCONTENT_TYPE() == 5){
            content.setText("[位置]");
        }
        // A positive count is written on the badge; zero or less hides the badge without clearing
        // its text.
        if (chatList.getUNREAD_COUNT() > 0){
            unread_number.setVisibility(View.VISIBLE);
            unread_number.setText(""+chatList.getUNREAD_COUNT());
        }else {
            unread_number.setVisibility(View.GONE);
        }
        time.setText(Utils.formatTime(chatList.getLAST_UPDATE_TIME()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatActivity.noFilterLaunch(mContext,chatList.getCHAT_USER_ID(),chatList.getNICKNAME(),chatList.getHEAD_PORTRAIT());
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Vibrates through the activity that is current when the press happens.
                Utils.vibrator(ActivityManager.getInstance().currentActivity());

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setCancelClickListener(dialog -> dialog.dismiss());
                sweetAlertDialog.setContentText("删除与《"+chatList.getNICKNAME()+"》的聊天？");
                sweetAlertDialog.setTitleText("温馨提示");
                sweetAlertDialog.setConfirmText("删除");
                // On confirm, the chat-list entry is deleted first, then the row is removed at its
                // current adapter position, then the records keyed by the current user id and this
                // peer id are deleted, and finally event 10 is posted.
                sweetAlertDialog.setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    DBManager.removeChatListByUserId(chatList.getCHAT_USER_ID());
                    remove(helper.getAdapterPosition());
                    DBManager.deleteByUserId(UserManager.getManager().getUser().getUSERID(),chatList.getCHAT_USER_ID());
                    EventManager.post(10);
                });
                // Not cancelable, so the dialog closes only through its two buttons.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.show();
                // The long press is consumed, so lifting the finger does not also open the chat.
                return true;
            }
        });


    }

}
