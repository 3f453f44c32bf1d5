/*
 * Binds one application per row: avatar, gender icon, nickname, VIP and certification badges,
 * apply time, and the NEW_WECHAT text with its image. Each row has three actions. Save copies the
 * text and, once storage permission is granted, downloads the image. Reject opens a dialog of four
 * fixed reasons and posts the chosen one with PASS_STATE 2, while pass posts PASS_STATE 1 with an
 * empty OPINION. Both actions post to "/setting/handleApplyAlertWx", and on success the row is
 * removed by looking up its item again.
 */
package com.dorvevia.pigdating.controller.manager.alertwechat.adapter;

import android.Manifest;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.ShowImageView;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.ImageDownTask;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.permission.PermissionListener;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.ApplyAlertWechatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAlertWechatAdapter extends XSingleAdapter<ApplyAlertWechatEntity> {

    public ApplyAlertWechatAdapter() {
        super(R.layout.apply_alert_wechat_item_layout);
    }

    /**
     * Runs each time a row is bound; the click listeners are set anew on every bind, so a recycled
     * view acts on the item it currently shows, not an earlier one.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ApplyAlertWechatEntity item) {
        ImageView mineImageView = helper.getView(R.id.mineImageView);
        ImageLoad.loadUserRoundImage(mContext, item.getHEAD_PORTRAIT(), mineImageView);
        ImageView genderImageView = helper.getView(R.id.genderImageView);
        // Only a GENDER of 0 gets the nv drawable; every other value, including unexpected ones,
        // shows nan.
        if (item.getGENDER() == 0) {
            genderImageView.setImageResource(R.drawable.nv);
        } else {
            genderImageView.setImageResource(R.drawable.nan);
        }
        TextView nickname = helper.getView(R.id.nickname);
        nickname.setText(item.getNICKNAME());
        ImageView vipTag = helper.getView(R.id.vipTag);
        // "Y".equals(...) takes null without failing, so a missing or non-"Y" flag hides the badge
        // with GONE and frees its space.
        if ("Y".equals(item.getISVIP())) {
            vipTag.setVisibility(View.VISIBLE);
        } else {
            vipTag.setVisibility(View.GONE);
        }
        ImageView isRealCertification = helper.getView(R.id.isRealCertification);
        if ("Y".equals(item.getIS_IMMORTAL_CERTIFICATION())) {
            isRealCertification.setVisibility(View.VISIBLE);
        } else {
            isRealCertification.setVisibility(View.GONE);
        }
        TextView timeTextView = helper.getView(R.id.timeTextView);
        timeTextView.setText(Utils.formatTime(item.getAPPLY_TIME()));

        TextView saveTextView = helper.getView(R.id.saveTextView);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied before permission is asked, so the copy happens even if the
                // user then refuses storage access.
                Utils.copy(mContext ,item.getNEW_WECHAT());
                // The permission request is hosted by the activity ActivityManager reports as
                // current, not by mContext.
                Utils.requestPermission(ActivityManager.getInstance().currentActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        // The image download starts only from permissionGranted; a refusal leaves
                        // just the copied text.
                        new ImageDownTask().execute(item.getWECHAT_IMAGE());
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        TextView content = helper.getView(R.id.content);
        content.setText(item.getNEW_WECHAT());

        final ImageView wechatImageView = helper.getView(R.id.wechatImageView);
        ImageLoad.load(mContext, item.getWECHAT_IMAGE(), wechatImageView);
        wechatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the thumbnail opens the same WECHAT_IMAGE URL at full size, anchored on
                // the tapped view.
                ShowImageView.show(wechatImageView, item.getWECHAT_IMAGE());
            }
        });


        TextView noPassTextView = helper.getView(R.id.noPassTextView);
        noPassTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // With a non-null root and no attach flag, inflate attaches the layout to the
                // throwaway FrameLayout and returns that FrameLayout; findViewById below still
                // reaches the RecyclerView inside it.
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.no_pass_apply_alert_wx_dialog_layout, new FrameLayout(mContext));
                builder.setView(contentView);
                builder.setCancelable(true);
                // The dialog is built before the reason listener is set so that the listener can
                // close it as soon as a reason is tapped.
                final AlertDialog finalDialog = builder.create();
                RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                NoPassApplyAlertWxDialogAdapter adapter = new NoPassApplyAlertWxDialogAdapter();
                List<String> list = new ArrayList<>();
                // These four strings are the only reasons offered; the tapped one is sent
                // unchanged as OPINION.
                list.add("微信与图片不是同一个微信！");
                list.add("微信号码与小猪佳缘性别不符！");
                list.add("微信图片无法识别！");
                list.add("微信号码无法识别！");
                adapter.setListener(new NoPassApplyAlertWxDialogAdapter.NoPassListener() {
                    @Override
                    public void onListener(final String content) {
                        // The dialog closes before the request goes out, so a failed request
                        // leaves the row in place and the user can reject again.
                        finalDialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        map.put("OPINION", content);
                        map.put("ID", item.getID());
                        // PASS_STATE 2 marks a rejection; the pass handler sends 1 to the same
                        // endpoint.
                        map.put("PASS_STATE", String.valueOf(2));
                        new PigLoad<Object>().setInterface("/setting/handleApplyAlertWx")
                                .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                if (model.isSuccess()) {
                                    // The item is looked up when the response arrives, so the
                                    // row removed is this request's, wherever it sits now; one no
                                    // longer listed is left alone.
                                    int position = getData().indexOf(item);
                                    if (position >= 0) ApplyAlertWechatAdapter.this.remove(position);
                                }
                                // The server's description is shown for both outcomes, after any
                                // row removal.
                                model.showDesc();
                            }
                        }).post(map, true);
                    }
                });
                adapter.setNewData(list);
                recyclerView.setAdapter(adapter);

                // The window attributes are changed after create() and before show(): the dialog
                // is centred and sized to its content, and the transparent background leaves only
                // the layout's own drawing visible.
                final WindowManager.LayoutParams params = finalDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                finalDialog.getWindow().setAttributes(params);
                finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                finalDialog.show();
            }
        });
        TextView passTextView = helper.getView(R.id.passTextView);
        passTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("ID", item.getID());
                map.put("PASS_STATE", String.valueOf(1));
                // A pass carries no reason, so OPINION is sent as an empty string and not left
                // out.
                map.put("OPINION", "");
                new PigLoad<Object>().setInterface("/setting/handleApplyAlertWx")
                        .setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        model.showDesc();
                        if (model.isSuccess()) {
                            // As in the reject handler, the item is looked up again when the
                            // response arrives, so a shifted row is still found and a missing one
                            // is left alone.
                            int position = getData().indexOf(item);
                            if (position >= 0) ApplyAlertWechatAdapter.this.remove(position);
                        }
                    }
                }).post(map, true);
            }
        });
    }
}
