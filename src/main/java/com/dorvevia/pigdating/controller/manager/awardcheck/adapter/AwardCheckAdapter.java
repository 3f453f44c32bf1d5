/*
 * Binds each award-check entry to a row and turns the row's buttons into server calls. convert
 * fills the avatar, gender icon, nickname, VIP tag, time and payment text, then attaches three
 * click handlers. One sends ORDERID to /invite/orderCheck and only shows the reply's description.
 * The other two send the entry's ID to /invite/awardCheckResult, with IS_PASS Y directly or with
 * IS_PASS N plus a typed message from a dialog. After either of these two succeeds, the entry's
 * row is removed from the adapter's data.
 */
package com.dorvevia.pigdating.controller.manager.awardcheck.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.AwardCheckEntity;

import java.util.HashMap;
import java.util.Map;

public class AwardCheckAdapter extends XSingleAdapter<AwardCheckEntity> {
    public AwardCheckAdapter() {
        super(R.layout.award_check_item_layout);
    }

    /**
     * Runs on every bind, so the listeners are set again each time and capture the item now shown;
     * a recycled row never acts on the entry it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, AwardCheckEntity item) {
        ImageView mineImageView = helper.getView(R.id.mineImageView);
        ImageLoad.loadUserRoundImage(mContext,item.getUSER_HEAD_PORTRAIT(),mineImageView);

        ImageView genderImageView = helper.getView(R.id.genderImageView);
        // Gender 0 gets the nv icon; every other value gets nan.
        if (item.getUSER_GENDER()==0){
            genderImageView.setImageResource(R.drawable.nv);
        }else{
            genderImageView.setImageResource(R.drawable.nan);
        }

        TextView nickname = helper.getView(R.id.nickname);
        nickname.setText(item.getUSER_NICKNAME());

        ImageView vipTag = helper.getView(R.id.vipTag);
        // Only the exact string Y shows the tag; null or any other value hides it, and setting
        // GONE also clears a tag left visible on a recycled row.
        if ("Y".equals(item.getUSER_ISVIP())){
            vipTag.setVisibility(View.VISIBLE);
        }else{
            vipTag.setVisibility(View.GONE);
        }

        TextView timeTextView = helper.getView(R.id.timeTextView);
        timeTextView.setText(Utils.formatTime(item.getRECONCILIATION_TIME_1()));

        TextView saveTextView = helper.getView(R.id.saveTextView);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> param=new HashMap<>();
                param.put("ORDERID",item.getORDERID());
                // The request goes out as GET with the dialog shown; whatever the result, only the
                // description is shown and the list is left unchanged.
                new PigLoad<>().setInterface("/invite/orderCheck").setListener(model -> model.showDesc()).get(param,true);
            }
        });

        TextView content = helper.getView(R.id.content);
        // MONEY must parse as an int, or parseInt throws NumberFormatException while binding; the
        // number goes through Utils.changeF2Y before display. PAYTYPE "1" picks the first channel
        // label, and any other value, null included, picks the second.
        content.setText("支付金额："+ Utils.changeF2Y(Integer.parseInt(item.getMONEY()))+"元。支付渠道："+("1".equals(item.getPAYTYPE())?"支付宝":"微信"));

        TextView noPassTextView = helper.getView(R.id.noPassTextView);
        noPassTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // inflate with a non-null root attaches the layout to that new FrameLayout and
                // returns the FrameLayout, so dialogView is the wrapper and the findViewById calls
                // below search inside it.
                View dialogView = inflater.inflate(R.layout.award_check_no_pass_result_layout,new FrameLayout(mContext));
                builder.setView(dialogView);
                builder.setCancelable(true);
                // Created before the go button's listener is attached, so that listener can
                // dismiss this same dialog on success.
                AlertDialog finalDialog = builder.create();

                EditText editText = dialogView.findViewById(R.id.editText);
                View goButton = dialogView.findViewById(R.id.goButtonTextView);
                goButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty message is refused with a toast and nothing is sent; text of
                        // only spaces is not empty to TextUtils and is sent.
                        if (TextUtils.isEmpty(editText.getText().toString())){
                            XToast.show("内容不能为空");
                            return;
                        }
                        Map<String,String> param=new HashMap<>();
                        param.put("MESSAGE",editText.getText().toString());
                        param.put("ID",item.getID());
                        param.put("IS_PASS","N");
                        // Sent as POST with the request dialog shown; on failure the input dialog
                        // stays open, so the message can be edited and sent again.
                        new PigLoad<>().setInterface("/invite/awardCheckResult").setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                model.showDesc();
                                if (model.isSuccess()){
                                    finalDialog.dismiss();
                                    // The item is looked up at callback time, so the row removed
                                    // is this reward's, wherever it sits now; one no longer
                                    // listed is left alone.
                                    int position = getData().indexOf(item);
                                    if (position >= 0) remove(position);
                                }
                            }
                        }).post(param,true);
                    }
                });
                // Window attributes are changed after create and before show, centering the dialog
                // at wrap-content size.
                WindowManager.LayoutParams params = finalDialog.getWindow().getAttributes();
                params.gravity= Gravity.CENTER;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height=WindowManager.LayoutParams.WRAP_CONTENT;
                finalDialog.getWindow().setAttributes(params);
                // Replaces the default window background with a transparent one, so only the
                // inflated layout's own drawing is visible.
                finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                finalDialog.show();
            }
        });

        TextView passTextView = helper.getView(R.id.passTextView);
        // Approval has no confirmation step: a single tap posts IS_PASS Y for this entry's ID.
        passTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> param=new HashMap<>();
                param.put("ID",item.getID());
                param.put("IS_PASS","Y");
                new PigLoad<>().setInterface("/invite/awardCheckResult").setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        model.showDesc();
                        if (model.isSuccess()){
                            // As with rejection, the index is found when the reply arrives, and an
                            // entry no longer listed is skipped.
                            int position = getData().indexOf(item);
                            if (position >= 0) remove(position);
                        }
                    }
                }).post(param,true);
            }
        });
    }
}
