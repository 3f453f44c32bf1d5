/*
 * Builds the signed-in user's own profile page: counters, VIP and certification state, and a
 * four-column grid of the user's photos and videos. On creation it binds views and fixed click
 * handlers once, then fetches the profile summary from the server. The same load runs on
 * pull-to-refresh and on two app events; each successful response is written into the views by
 * proxyData, handed to UserManager, and then gender-specific visibility is applied. The grid's add
 * button opens a media picker whose result arrives in onActivityResult: images are compressed and
 * uploaded to cloud storage, videos are length-checked and, when large, re-encoded on a worker
 * thread before upload. Every completed upload path ends in uploadPhoto, which registers the
 * storage URL with the server and prepends the returned entry to the grid.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.alertwechat.AlertWeChatActivity;
import com.dorvevia.pigdating.controller.authcenter.AuthCenterInfoActivity;
import com.dorvevia.pigdating.controller.customerservice.CustomerServiceActivity;
import com.dorvevia.pigdating.controller.edituser.EditUserActivity;
import com.dorvevia.pigdating.controller.invite.InviteActivity;
import com.dorvevia.pigdating.controller.main.adapter.MinePhotoAdapter;
import com.dorvevia.pigdating.controller.main.dialog.AuthDialog;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.minelike.MineLikeActivity;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.controller.question.QuestionActivity;
import com.dorvevia.pigdating.controller.setting.SettingActivity;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.controller.wallet.WalletActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.base.dialog.ChooseDialog;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.silicompressorr.SiliCompressor;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.core.view.videoeditor.utils.ExtractVideoInfoUtil;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.MineInfoEntity;
import com.dorvevia.pigdating.service.model.PhotoEntity;
import com.zhihu.matisse.Matisse;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseFragment for mView (the inflated root that proxyData searches), topReservedSpace
 * and the getLayoutId/init hooks. The two methods tagged with EventType are reached through the
 * event system by type number, not called from inside this class.
 */
public class MineFragment extends BaseFragment {
    private LinearLayout mineUserLinearLayout;
    private LinearLayout settingLinearLayout;
    /**
     * Hidden in initView and shown again by proxyData only for a certified user whose
     * ISVIP_SHOW_WECHAT flag is "N".
     */
    private TextView wechatStateTextView;
    private LinearLayout authcenterLinearLayout;
    private TextView authStateTextView;
    /**
     * Holds the count text that is passed to MineLikeActivity in mode 4; filled by proxyData.
     */
    private TextView mineShowUnLockTextView;
    /**
     * Holds the count text that is passed to MineLikeActivity in mode 3, which only VIP or girl
     * users can open.
     */
    private TextView showUnLockMeTextView;
    private NestedScrollView nestedScrollView;
    /**
     * Set to GONE by proxyData on every load and by uploadPhoto after every added item.
     */
    private TextView photoDescTV;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_layout;
    }
    
    /**
     * linear_layout is the grid's add-media button; proxyData installs its click listener on each
     * load, replacing the previous one. nvshenLayout is shown only for GENDER 0 with
     * IS_HIGH_APPEARANCE_LEVEL "Y", and proxyBoy forces it hidden.
     */
    private LinearLayout linear_layout,nvshenLayout;
    /**
     * openViewLinearLayout opens OpenVipActivity; readLL triggers the server-side reset of the
     * burned-photo count.
     */
    private LinearLayout openViewLinearLayout,readLL;
    
    private ImageView headImageView;

    /**
     * Written both by the readLL reset handler and by proxyData, so whichever runs last decides
     * the shown count.
     */
    TextView burnedTextView;

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Must run before loadData, because loadData's callback writes into the fields that
        // initView assigns.
        initView(rootView);
        // Passes false as isShowDialog, so the first load runs without a blocking dialog.
        loadData(false);
    }

    private LinearLayout mineLinearLayout;
    private FrameLayout nicknameFrameLayout;
    private TextView nicknameTextView;
    private ImageView isRealCertification;
    private TextView diamondTextView;
    private TextView likeMeTV;
    private TextView myLikeTV;
    private TextView descTextView;
    private TextView openTextView;

    /**
     * Looks up every view once and wires the handlers that do not depend on server data. Handlers
     * that check certification, VIP or gender ask UserManager at click time, so they see whatever
     * the latest loadData stored.
     */
    private void initView(View rootView) {
        readLL=rootView.findViewById(R.id.readLL);

        View showWelfareTextView = rootView.findViewById(R.id.showWelfareTextView);
        showWelfareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), InviteActivity.class));
            }
        });
        // Calls /setting/aKeyResetReadPhoto with get(true); showDesc runs whether or not the call
        // succeeds, so the server's message is shown in both cases.
        readLL.setOnClickListener(view -> {
            new PigLoad<>().setInterface("/setting/aKeyResetReadPhoto").setListener(new PigLoad.IListener<Object>() {
                @Override
                public void onCallBack(XModel<Object> model) {
                    if (model.isSuccess()){
                        // Sets the label locally instead of reloading, using the same zero-count
                        // text that proxyData writes when BURNING_COUNT is 0 or less.
                        burnedTextView.setText("0人焚毁了照片");
                    }
                    model.showDesc();
                }
            }).get(true);
        });

        settingLinearLayout=rootView.findViewById(R.id.settingLinearLayout);
        settingLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),SettingActivity.class));
            }
        });
        wechatStateTextView=rootView.findViewById(R.id.wechatStateTextView);
        // Stays hidden until proxyData has a response to decide from.
        wechatStateTextView.setVisibility(View.GONE);
        mineUserLinearLayout=rootView.findViewById(R.id.mineUserLinearLayout);
        mineUserLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own public profile using the stored user's USERID, so it needs
                // UserManager to already hold a user.
                UserInfoActivity.Companion.launch(getActivity(),UserManager.getManager().getUser().getUSERID());
            }
        });
        View customerServiceLinearLayout=rootView.findViewById(R.id.customerServiceLinearLayout);
        customerServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),CustomerServiceActivity.class));
            }
        });

        authStateTextView=rootView.findViewById(R.id.authStateTextView);
        authcenterLinearLayout=rootView.findViewById(R.id.authcenterLinearLayout);
        authcenterLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the "Y" literal means a null flag counts as uncertified and opens
                // AuthCenterInfoActivity instead of the toast.
                if ("Y".equals(UserManager.getManager().getUser().getIS_IMMORTAL_CERTIFICATION())){
                    XToast.show("已经完成认证啦！");
                }else{
                    startActivity(new Intent(getContext(),AuthCenterInfoActivity.class));
                }
            }
        });

        showUnLockMeTextView=rootView.findViewById(R.id.showUnLockMeTextView);
        mineShowUnLockTextView=rootView.findViewById(R.id.mineShowUnLockTextView);
        LinearLayout mineWalletLinearLayout = rootView.findViewById(R.id.mineWalletLinearLayout);
        mineWalletLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),WalletActivity.class));
            }
        });
        rootView.findViewById(R.id.mineLikeLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer picks the list that MineLikeActivity shows: 1 here, 2 and 3 for the
                // gated lists below, and 4 for mineShowUnLock. Each call passes the matching
                // counter's current text along.
                MineLikeActivity.launch(getContext(),1,myLikeTV.getText().toString());
            }
        });
        rootView.findViewById(R.id.likeMeLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only VIP or girl users reach mode 2; everyone else gets VipDialog. Both flags
                 // are read from UserManager at click time.
                 if(UserManager.getManager().isVip()||UserManager.getManager().isGirl()){

                MineLikeActivity.launch(getContext(),2,likeMeTV.getText().toString());
            }else {
                        VipDialog.showDialog(getContext());
                    }
            }
        });
        rootView.findViewById(R.id.showUnLockMeLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getManager().isVip()||UserManager.getManager().isGirl()){

                    MineLikeActivity.launch(getContext(),3,showUnLockMeTextView.getText().toString());
                }else{
                    VipDialog.showDialog(getContext());
                }
            }
        });
        rootView.findViewById(R.id.mineShowUnLockLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 4 has no VIP or gender gate, unlike modes 2 and 3.
                MineLikeActivity.launch(getContext(),4,mineShowUnLockTextView.getText().toString());
            }
        });
        photoDescTV=rootView.findViewById(R.id.photoDescTV);
        linear_layout=rootView.findViewById(R.id.linear_layout);
        mineLinearLayout=rootView.findViewById(R.id.mineLinearLayout);
        mineLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EditUserActivity.class));
            }
        });
        TextView nicknameBorderTextView=rootView.findViewById(R.id.nicknameTextView2);
                Utils.typefaceStroke(nicknameBorderTextView);
       openViewLinearLayout=rootView.findViewById(R.id.openViewLinearLayout);
       openViewLinearLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               startActivity(new Intent(getContext(), OpenVipActivity.class));
           }
       });
        Utils.typefaceDinBold(rootView.findViewById(R.id.title1));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title2));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title3));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title4));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title5));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title6));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title7));
        Utils.typefaceDinBold(rootView.findViewById(R.id.title8));
        Utils.typefaceDinBold(rootView.findViewById(R.id.customerServiceTitle));
        rootView.findViewById(R.id.questionLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), QuestionActivity.class));
            }
        });
        topReservedSpace(rootView.findViewById(R.id.topView));
        burnedTextView=rootView.findViewById(R.id.burnedTextView);
        nvshenLayout=rootView.findViewById(R.id.nvshenLayout);
        diamondTextView=rootView.findViewById(R.id.diamondTextView);
        isRealCertification=rootView.findViewById(R.id.isRealCertification);
        myLikeTV=rootView.findViewById(R.id.myLikeTV);
        photoRecyclerView=rootView.findViewById(R.id.photoRecyclerView);
        // Four columns combined with the eight-item cap in proxyData's add handler means the grid
        // holds at most two full rows.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        minePhotoAdapter=new MinePhotoAdapter();
        photoRecyclerView.setAdapter(minePhotoAdapter);
        // The empty-state text is chosen once, from the gender stored at view creation; a later
        // gender change in UserManager does not update it.
        if (UserManager.getManager().isBoy()){
            minePhotoAdapter.setNoDataDesc("有照片更加吸引女士哦");
        }else {
            minePhotoAdapter.setNoDataDesc("有照片更加吸引男士哦");
        }

        headImageView=rootView.findViewById(R.id.headImageView);
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads without a dialog; both loadData callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        likeMeTV=rootView.findViewById(R.id.likeMeTV);
        nicknameTextView=rootView.findViewById(R.id.nicknameTextView);
        descTextView=rootView.findViewById(R.id.descTextView);
        openTextView=rootView.findViewById(R.id.openTextView);
    }

    private RecyclerView photoRecyclerView;
    private MinePhotoAdapter minePhotoAdapter;
    private XNewRefreshLayout refreshLayout;

    /**
     * Sends a GET to /piguser/mineInfo and parses the reply as MineInfoEntity. On success the
     * views are filled first, then USER_INFO is handed to UserManager.alert, and only after that
     * is isBoy checked to pick proxyBoy or proxyGirl. isShowDialog is passed straight to get.
     */
    private void loadData(boolean isShowDialog) {
        new PigLoad<MineInfoEntity>()
                .setInterface("/piguser/mineInfo")
                .setListener(MineInfoEntity.class, new PigLoad.IListener<MineInfoEntity>() {
                    @Override
                    public void onCallBack(XModel<MineInfoEntity> model) {
                        // The spinner is stopped before the success check, so it ends on a failed
                        // reply too; onError stops it for request errors.
                        if(refreshLayout != null) refreshLayout.setRefreshing(false);
                        if (model.isSuccess()) {
                            proxyData(model.getData());
                            UserManager.getManager().alert(model.getData().getUSER_INFO());
                            if(UserManager.getManager().isBoy()){
                                proxyBoy();
                            }else {
                                proxyGirl();
                            }
                        }else{
                            // On a failed reply only the server message is shown; every view keeps
                            // the values from the previous successful load.
                            model.showDesc();
                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        if(refreshLayout != null) refreshLayout.setRefreshing(false);
                    }
                })
                .get(isShowDialog);
    }

    /**
     * Shows the change-WeChat row changeWXLL and its companion view changeWXV; proxyData decides
     * what clicking the row does.
     */
    private void proxyGirl() {
        mView.findViewById(R.id.changeWXLL).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.changeWXV).setVisibility(View.VISIBLE);
    }

    /**
     * Runs after proxyData, so for boys the nvshenLayout decision made in proxyData is overridden
     * and the layout ends up hidden.
     */
    private void proxyBoy() {
        nvshenLayout.setVisibility(View.GONE);
        mView.findViewById(R.id.changeWXLL).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.changeWXV).setVisibility(View.VISIBLE);

    }

    /**
     * Writes every counter, label and status view from one response, and re-installs the click
     * listeners for changeWXLL and linear_layout on each call. Expects getUSER_INFO to be
     * non-null, since almost every line reads from it.
     */
    private void proxyData(MineInfoEntity mineInfoEntity) {
        if ("Y".equals(mineInfoEntity.getUSER_INFO().getISVIP())){
            mView.findViewById(R.id.vipTag).setVisibility(View.VISIBLE);
        }else{
            mView.findViewById(R.id.vipTag).setVisibility(View.GONE);
        }
        // Both flags must match: certification "Y" with display flag "N" shows the hidden-WeChat
        // label, while Y/Y, N/N or a null flag hide it.
        if("Y".equals(mineInfoEntity.getUSER_INFO().getIS_IMMORTAL_CERTIFICATION()) && "N".equals(mineInfoEntity.getUSER_INFO().getISVIP_SHOW_WECHAT())){
            wechatStateTextView.setVisibility(View.VISIBLE);
            wechatStateTextView.setText("微信已隐藏");
        }else {
            wechatStateTextView.setVisibility(View.GONE);
        }
        mView.findViewById(R.id.changeWXLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boys always open AlertWeChatActivity; anyone else must be certified ("Y") or
                // gets AuthDialog instead.
                if(UserManager.getManager().isBoy()){
                    startActivity(new Intent(getContext(),AlertWeChatActivity.class));
                }else {
                    if ("Y".equals(UserManager.getManager().getUser().getIS_IMMORTAL_CERTIFICATION())) {
                        startActivity(new Intent(getContext(),AlertWeChatActivity.class));
                    }else {
                        AuthDialog.showDialog(getContext());
                    }
                }
            }
        });
        // These two counts are printed as they come, with no clamping to zero, unlike the counters
        // below.
        showUnLockMeTextView.setText(String.valueOf(mineInfoEntity.getSHOW_UN_LOCK_ME_COUNT()));
        mineShowUnLockTextView.setText(String.valueOf(mineInfoEntity.getMINE_SHOW_UN_LOCK_COUNT()));
        // Only positive counts are printed; zero or negative values show as "0". For example,
        // DIAMOND -3 displays "0" and 12 displays "12".
        if (mineInfoEntity.getDIAMOND() > 0){
            diamondTextView.setText(""+ mineInfoEntity.getDIAMOND());
        }else{
            diamondTextView.setText("0");
        }
        if (mineInfoEntity.getMINE_LIKE_COUNT() > 0){
            myLikeTV.setText(""+mineInfoEntity.getMINE_LIKE_COUNT());
        }else{
            myLikeTV.setText("0");
        }
        if (mineInfoEntity.getLIKE_ME_COUNT() > 0){
            likeMeTV.setText(""+mineInfoEntity.getLIKE_ME_COUNT());
        }else{
            likeMeTV.setText("0");
        }

        // The count is placed in front of the fixed label text, so BURNING_COUNT 5 shows "5"
        // followed by that text; a count of 0 or less uses the zero form.
        if (mineInfoEntity.getBURNING_COUNT() > 0){
            burnedTextView.setText(mineInfoEntity.getBURNING_COUNT()+"人焚毁了照片");
        }else{
            burnedTextView.setText("0人焚毁了照片");
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the placeholder
        // signature.
        if (TextUtils.isEmpty(mineInfoEntity.getUSER_INFO().getSIGNATURE())){
            descTextView.setText("这个人很懒，什么都没有留下");
        }else{
            descTextView.setText(mineInfoEntity.getUSER_INFO().getSIGNATURE());
        }

        nicknameTextView.setText(mineInfoEntity.getUSER_INFO().getNICKNAME());
       // With ISVIP "Y" and an EXPIRE_TIME, the text is the stampToTime date followed by the
       // expiry suffix. With "Y" but no VIP_INFO or no time, it is the renewal text. Any other
       // ISVIP value gives the open-VIP text.
       if ("Y".equals(mineInfoEntity.getUSER_INFO().getISVIP())){
            if (mineInfoEntity.getVIP_INFO() != null && !TextUtils.isEmpty(mineInfoEntity.getVIP_INFO().getEXPIRE_TIME())){
                openTextView.setText(stampToTime(mineInfoEntity.getVIP_INFO().getEXPIRE_TIME()) + "到期");
            }else {
                openTextView.setText("续费VIP");
            }
        }else{
            openTextView.setText("开通VIP");
        }
        // The certification block below sets isRealCertification in both of its branches, so the
        // final visibility follows IS_IMMORTAL_CERTIFICATION.
        if ("Y".equals(mineInfoEntity.getUSER_INFO().getIS_HEAD_PORTRAIT_REAL())){
            isRealCertification.setVisibility(View.GONE);
        }
        if ("Y".equals(mineInfoEntity.getUSER_INFO().getIS_IMMORTAL_CERTIFICATION())){
            isRealCertification.setVisibility(View.VISIBLE);
            authStateTextView.setText("已认证");
        }else{
            isRealCertification.setVisibility(View.GONE);
            authStateTextView.setText("未认证");
        }
        // Requires the appearance flag "Y" and GENDER 0; for boys, proxyBoy hides the layout
        // afterwards anyway.
        if("Y".equals(mineInfoEntity.getUSER_INFO().getIS_HIGH_APPEARANCE_LEVEL()) && mineInfoEntity.getUSER_INFO().getGENDER() == 0){
            nvshenLayout.setVisibility(View.VISIBLE);
        }else{
            nvshenLayout.setVisibility(View.GONE);
        }
        ImageLoad.loadUserRoundImage(getContext(),mineInfoEntity.getUSER_INFO().getHEAD_PORTRAIT(),headImageView);

        // A null or empty list replaces the adapter data with a fresh empty list, so stale items
        // from an earlier load do not remain.
        if (mineInfoEntity.getPHOTO_LIST() != null && mineInfoEntity.getPHOTO_LIST().size() > 0){
            minePhotoAdapter.setNewData(mineInfoEntity.getPHOTO_LIST());
            photoDescTV.setVisibility(View.GONE);
        }else{
            minePhotoAdapter.setNewData(new ArrayList<>());
            photoDescTV.setVisibility(View.GONE);
        }

        linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images and videos share the adapter data, so together they count toward the
                // limit of eight. At eight items the toast shows and the chooser never opens.
                if (minePhotoAdapter.getData().size() >= 8){
                    XToast.show("最多上传8张图片");
                    return;
                }
                // The callback receives the chosen label and compares it with the same two
                // literals passed as the dialog options below. Permission for storage and camera
                // is requested before the picker opens.
                ChooseDialog chooseDialog = new ChooseDialog(choice -> {
                    if (choice.equals("上传图片")){
                        // Picks at most one image under RESULT_SELECT_PICTURE_CODE, which
                        // onActivityResult matches.
                        Utils.requestPermission(getActivity(),
                                data -> Utils.selectPicture(getActivity(),1,RESULT_SELECT_PICTURE_CODE),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

                    }else if (choice.equals("上传视频")){
                        // Repeats the capacity check before the video picker. With 7 items, 8 - 7
                        // = 1 > 0, so the picker opens with RESULT_SELECT_VIDEO_CODE.
                        if (8 - minePhotoAdapter.getData().size() > 0){
                            Utils.requestPermission(getActivity(),
                                    data -> Utils.selectVideo(getActivity(),1,RESULT_SELECT_VIDEO_CODE),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

                        }else{
                            XToast.show("最多上传8张图片");
                        }

                    }
                },"上传图片","上传视频");
                chooseDialog.show(getFragmentManager(),"ChooseDialog");
            }
        });
    }

    /**
     * Reads time as decimal epoch milliseconds; non-numeric text throws NumberFormatException to
     * the caller. The date is formatted as yyyy-MM-dd in the device's default time zone, so "0"
     * becomes 1970-01-01 in UTC zones. A new formatter is made on every call, so no formatter
     * state is shared.
     */
    public static String stampToTime(String time){
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
        //实例化时间对象
        Long aDuration = new Long(time);
        Date date = new Date(aDuration);
        return format.format(date);
    }


    /**
     * Event type 90 handler; the int argument is ignored and the profile is reloaded without a
     * dialog.
     */
    @EventType(type = 90)
    public void paySuccess(int msg){
        loadData(false);
    }

    /**
     * Event type 13 handler; reloads the profile without a dialog.
     */
    @EventType(type = 13)
    public void refreshMineInfo(){
        loadData(false);
    }
   /**
    * A loading dialog shared by both upload paths. Each new pick replaces it, and the upload
    * callbacks dismiss through this field when they fire rather than through a captured copy.
    */
   XDialog aAlertDialog;

    /**
     * Request code for the image picker; it must differ from the video code so onActivityResult
     * can tell the two results apart.
     */
    public static final int RESULT_SELECT_PICTURE_CODE=999;

    public static final int RESULT_SELECT_VIDEO_CODE=1000;



    /**
     * The two if blocks are independent. A result matching neither code, or one that was not
     * RESULT_OK, does nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> selectList = Matisse.obtainResult(data);
            // A null or empty selection returns before any dialog is shown, so there is nothing
            // left to dismiss.
            if(selectList == null || selectList.size() == 0) return;
            aAlertDialog=XDialog.create(getContext(),true);
            aAlertDialog.show();
            // Compresses the selected images first, then uploads the compressed list. Only
            // list.get(0) is used afterwards, which matches the picker limit of one.
            ImageCompress.getInstance().compress(selectList, compressedList ->
                    TencentCosManager.getInstance(getContext()).upload(compressedList, new TencentCosManager.IOnCallBack() {
                        @Override
                        public void onSuccess(List<String> list) {
                            aAlertDialog.dismiss();

                            // After upload the user must answer the burn-after-reading question.
                            // "否" registers the photo with IS_MOMENT "N" and "是" registers it with
                            // "Y"; both use PHOTO_TYPE "1" and PHOTO_URL.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setCancelText("否");
                            sweetAlertDialog.setCancelClickListener(dialog -> {
                                dialog.dismiss();
                                Map<String,String> map = new HashMap<>();
                                map.put("PHOTO_URL",list.get(0));
                                map.put("IS_MOMENT","N");
                                map.put("PHOTO_TYPE","1");
                                uploadPhoto(map);
                            });
                            sweetAlertDialog.setConfirmText("是");
                            sweetAlertDialog.setTitleText("温馨提示");
                            sweetAlertDialog.setContentText("是否为阅后即焚照片？");
                            sweetAlertDialog.setConfirmClickListener(dialog -> {
                                dialog.dismiss();
                                Map<String,String> map = new HashMap<>();
                                map.put("PHOTO_URL",list.get(0));
                                map.put("IS_MOMENT","Y");
                                map.put("PHOTO_TYPE","1");
                                uploadPhoto(map);
                            });
                            // Not cancelable, so the user must press one of the two buttons, and
                            // each button leads to uploadPhoto.
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.show();
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            // An upload failure only closes the loading dialog; no message is
                            // shown and nothing is sent to the server.
                            aAlertDialog.dismiss();
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    }));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SELECT_VIDEO_CODE) {
            // The dialog is shown before the duration check, so every early exit below has to
            // dismiss it.
            aAlertDialog=XDialog.create(getContext(),true);
            aAlertDialog.show();
            List<String> selectList = Matisse.obtainPathResult(data);

            ExtractVideoInfoUtil extractVideoInfoUtil = new ExtractVideoInfoUtil(selectList.get(0));
            String duration = extractVideoInfoUtil.getVideoLength();
            // The length is parsed as a long and compared in milliseconds, matching the 30-second
            // limit in the toast. 31500 is rejected; exactly 30000 passes, because the test is
            // strictly greater than.
            if (Long.valueOf(duration) > 30000L){
                XToast.show("视频时长不能超过30秒");
                aAlertDialog.dismiss();
                return;
            }

            // Files under 10 * 1024 = 10240, in the unit that gainFileSize returns, are uploaded
            // as they are without re-encoding.
            if (Utils.gainFileSize(selectList.get(0)) < 10 * 1024){
                TencentCosManager.getInstance(getContext()).upload(selectList.get(0), new TencentCosManager.IOnCallBack() {
                    @Override
                    public void onSuccess(List<String> list) {
                        aAlertDialog.dismiss();
                        Map<String,String> map = new HashMap<>();
                        // Videos are registered under VIDEOURL with PHOTO_TYPE "2" and are always
                        // IS_MOMENT "N"; there is no burn-after-reading prompt on this path.
                        map.put("VIDEOURL",list.get(0));
                        map.put("IS_MOMENT","N");
                        map.put("PHOTO_TYPE","2");
                        uploadPhoto(map);
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        aAlertDialog.dismiss();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
                // Returns here so that a small file is not also re-encoded and uploaded a second
                // time.
                return;
            }

            // Larger files are handled on a worker thread, where width and height are read from
            // the file's metadata.
            ThreadManager.getInstance().runCacheThread(() -> {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(selectList.get(0));
                int width = Integer.valueOf(media.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.valueOf(media.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                try {
                    // Re-encodes at the source width and height into the public Pictures
                    // directory, then uploads the new file path instead of the original.
                    String filePath = SiliCompressor.with(getActivity()).compressVideo(selectList.get(0), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), width, height,1200000);
                    TencentCosManager.getInstance(getContext()).upload(filePath, new TencentCosManager.IOnCallBack() {
                        @Override
                        public void onSuccess(List<String> list) {
                            aAlertDialog.dismiss();
                            Map<String,String> map = new HashMap<>();
                            map.put("VIDEOURL",list.get(0));
                            map.put("IS_MOMENT","N");
                            map.put("PHOTO_TYPE","2");
                            uploadPhoto(map);
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            aAlertDialog.dismiss();
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
                } catch (URISyntaxException e) {
                    // A URISyntaxException from compressVideo ends the flow: the trace is printed,
                    // the dialog is closed, and nothing is uploaded.
                    e.printStackTrace();
                    aAlertDialog.dismiss();
                }
            });
        }
    }


    /**
     * Sends the map as a POST to /setting/updatePhoto with a dialog. On success the returned
     * PhotoEntity is inserted at index 0, so the newest item comes first and counts toward the
     * eight-item cap without a reload. On failure the server's message is shown.
     */
    final void uploadPhoto(Map<String,String> map){
        new PigLoad<PhotoEntity>()
                .setInterface("/setting/updatePhoto")
                .setListener(PhotoEntity.class, new PigLoad.IListener<PhotoEntity>() {
                    @Override
                    public void onCallBack(XModel<PhotoEntity> model) {
                            if (model.isSuccess()){
                                minePhotoAdapter.addData(0,model.getData());
                                photoDescTV.setVisibility(View.GONE);
                            }else{
                               model.showDesc();
                            }
                    }
                })
                .post(map,true);
    }

}
