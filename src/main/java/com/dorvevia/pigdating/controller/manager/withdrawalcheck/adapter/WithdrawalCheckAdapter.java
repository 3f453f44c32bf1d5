/*
 * Binds one withdrawal-audit row and carries the reviewer's actions on it. convert fills the
 * avatar, gender icon, nickname, VIP tag, time and amount from the WithdrawalAuditEntity. It also
 * hides a nested list that the save button fills with that user's orders. The pass button, and the
 * dialog behind the no-pass button, post to the same audit-result endpoint; they differ by IS_PASS
 * and by a MESSAGE that only no-pass sends. On success the row is taken out of this adapter's
 * data. Every listener is set again on each bind, so a recycled row's buttons act on the item
 * bound last.
 */
package com.dorvevia.pigdating.controller.manager.withdrawalcheck.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.awardcheck.adapter.AwardCheckAdapter;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.AwardCheckModel;
import com.dorvevia.pigdating.service.model.WithdrawalAuditEntity;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalCheckAdapter extends XSingleAdapter<WithdrawalAuditEntity> {

    public WithdrawalCheckAdapter() {
        super(R.layout.withdrawal_check_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalAuditEntity item) {

        ImageView mineImageView = helper.getView(R.id.mineImageView);
        ImageLoad.loadUserRoundImage(mContext, item.getUSER_HEAD_PORTRAIT(),mineImageView);
        ImageView genderImageView = helper.getView(R.id.genderImageView);
        // Only 0 picks the nv drawable; every other value shows nan.
        if(item.getUSER_GENDER() == 0){
            genderImageView.setImageResource(R.drawable.nv);
        }else {
            genderImageView.setImageResource(R.drawable.nan);
        }
        TextView nickname = helper.getView(R.id.nickname);
        nickname.setText(item.getUSER_NICKNAME());
        ImageView vipImageView = helper.getView(R.id.vipTag);
        // "Y" is compared against the flag, not the other way round, so a null flag hides the tag
        // rather than throwing.
        if("Y".equals(item.getUSER_ISVIP())){
            vipImageView.setVisibility(View.VISIBLE);
        }else {
            vipImageView.setVisibility(View.GONE);
        }

        TextView timeTextView = helper.getView(R.id.timeTextView);
        timeTextView.setText(Utils.formatTime(item.getCHECK_WITHDRAWAL_4()));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The list is hidden on every bind so a recycled row does not keep showing orders loaded
        // for an earlier item; any old adapter stays set until the next fetch replaces it.
        recyclerView.setVisibility(View.GONE);
        TextView saveTextView = helper.getView(R.id.saveTextView);
        // The orders are fetched through the award-check endpoint and model, and each response
        // gets a fresh AwardCheckAdapter in the nested list, which it then shows. A failed
        // response is ignored without any message.
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> param = new HashMap<>();
                // The orders are requested by the row's user id, the same key the pass and no-pass
                // posts send.
                param.put("WITHDRAWAL_USERID",item.getUSERID());
                new PigLoad<AwardCheckModel>()
                        .setInterface("/invite/withdrawalAuditByOrderList")
                        .setListener(AwardCheckModel.class, model -> {
                            if(model.isSuccess()){
                                AwardCheckAdapter adapter = new AwardCheckAdapter();
                                recyclerView.setAdapter(adapter);
                                adapter.setNewData(model.getData().getDATAS());
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        })
                        .get(param,true);
            }
        });

        TextView contentTextView = helper.getView(R.id.content);
        // The label is built from fixed text, the figure Utils.changeF2Y returns for MONEYS, and a
        // trailing unit.
        String content = "提现金额："+ Utils.changeF2Y(item.getMONEYS()) + "元";
        contentTextView.setText(content);

        TextView noPassTextView = helper.getView(R.id.noPassTextView);
        noPassTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder =  new AlertDialog.Builder(mContext);
                // With a non-null parent, this two-argument inflate attaches the layout to the new
                // FrameLayout and returns that FrameLayout; it becomes the dialog's view, and the
                // lookups below search inside it.
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.award_check_no_pass_result_layout,new FrameLayout(mContext));
                builder.setView(dialogView);
                builder.setCancelable(true);
                // The dialog is created here but not shown, so that its window can be centered and
                // sized below before show.
                AlertDialog finalDialog = builder.create();
                EditText editText = dialogView.findViewById(R.id.editText);
                View goButtonTextView = dialogView.findViewById(R.id.goButtonTextView);
                goButtonTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank input stops here with a toast and keeps the dialog open, so only a
                        // non-empty reason is ever sent as MESSAGE.
                        if(TextUtils.isEmpty(editText.getText().toString())){
                            XToast.show("内容不能为空");
                            return;
                        }
                        Map<String,String> param = new HashMap<>();
                        param.put("MESSAGE",editText.getText().toString());
                        param.put("WITHDRAWAL_USERID",item.getUSERID());
                        param.put("IS_PASS","N");
                        new PigLoad<Object>()
                                .setInterface("/invite/withdrawalAuditResult")
                                .setListener(new PigLoad.IListener<Object>() {
                                    @Override
                                    public void onCallBack(XModel<Object> objectXModel) {
                                        // showDesc runs on success and failure alike; after a
                                        // failure the dialog stays open, so the same reason can be
                                        // sent again.
                                        objectXModel.showDesc();
                                        if(objectXModel.isSuccess()){
                                            finalDialog.dismiss();
                                            // The item is looked up when the response arrives, so
                                            // the row removed is this request's, wherever it sits
                                            // now; one no longer listed is left alone.
                                            int position = getData().indexOf(item);
                                            if (position >= 0) remove(position);
                                        }
                                    }
                                }).post(param,true);
                    }
                });
                // The window is centered and wraps its content, and its background is made
                // transparent so only the inflated layout's own background shows.
                WindowManager.LayoutParams params = finalDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                finalDialog.getWindow().setAttributes(params);
                finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                finalDialog.show();
            }
        });

        TextView passTextView = helper.getView(R.id.passTextView);
        passTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> param = new HashMap<>();
                param.put("WITHDRAWAL_USERID",item.getUSERID());
                // Pass sends no MESSAGE and opens no dialog, so one tap posts the result at once.
                param.put("IS_PASS","Y");
                new PigLoad<Object>()
                        .setInterface("/invite/withdrawalAuditResult")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> objectXModel) {
                                objectXModel.showDesc();
                                if(objectXModel.isSuccess()){
                                    // As with no-pass, the row is looked up again when the reply
                                    // arrives and is removed only if it is still listed.
                                    int position = getData().indexOf(item);
                                    if (position >= 0) remove(position);
                                }
                            }
                        }).post(param,true);
            }
        });
    }
}
