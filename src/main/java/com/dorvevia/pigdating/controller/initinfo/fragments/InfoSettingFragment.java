/*
 * Collects the new user's avatar, nickname, birthday and optional invite code, then saves them.
 * Tapping the photo frame asks for storage and camera permissions. If both are granted the picture
 * picker opens; if they are denied, a default avatar URL chosen by sex is used instead. A picked
 * image comes back through onActivityResult, is compressed and uploaded to Tencent COS, and the
 * first URL is kept in imageUrl. The go button requires imageUrl, a nickname and a birthday, then
 * posts them with sex to "/piguser/setInitInfo". On success it updates the stored user and opens
 * MainActivity.
 */
package com.dorvevia.pigdating.controller.initinfo.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.jguser.JGUserManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.permission.PermissionListener;
import com.dorvevia.pigdating.core.view.CalendarDialog;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserEntity;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoSettingFragment extends BaseFragment {

    /**
     * selectPhoto passes this code to the picker, and onActivityResult compares against it.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    public static int REQUEST_CODE_CROP_IMAGE = 70;
    ImageView selectImageView;
    private EditText nickname;
    private TextView birthday;
    private EditText inviteCode;
    /**
     * Set through setSex before the fragment is shown. A value of 0 picks the female default
     * avatar; any other value picks the male one.
     */
    private int sex;
    private String birthdayString;
    /**
     * Remote avatar address sent as HEAD_PORTRAIT. It stays empty until an upload succeeds or the
     * denied-permission default is set, and the go button refuses to submit while it is empty.
     */
    String imageUrl;
    XDialog alertDialog;

    /**
     * Returns this so the call can be chained inside the fragment transaction.
     */
    public InfoSettingFragment setSex(int sex){
        this.sex = sex;
        return this;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        view.findViewById(R.id.selectFrameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });

        selectImageView = view.findViewById(R.id.selectImageView);
        nickname = view.findViewById(R.id.nickname);
        birthday = view.findViewById(R.id.birthday);
        inviteCode = view.findViewById(R.id.inviteCode);

        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialog calendarDialog = new CalendarDialog();
                calendarDialog.setListener(new CalendarDialog.ICalendarListener() {
                    @Override
                    public void onSure(int type, String date) {
                        birthdayString = date;
                        // The dialog's date string is shown as it is, and the submit later reads
                        // it back from this TextView.
                        birthday.setText(date);
                    }
                });
                calendarDialog.show(getChildFragmentManager(),"CalendarDialog");
            }
        });

        view.findViewById(R.id.goButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: avatar, nickname, birthday. The first empty one shows
                // its message and stops the submit. The invite code may be empty and is then sent
                // as "".
                if(TextUtils.isEmpty(imageUrl)){
                    XToast.show("头像不能为空");
                    return;
                }
                if(TextUtils.isEmpty(nickname.getText().toString())){
                    XToast.show("昵称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(birthday.getText().toString())){
                    XToast.show("生日不能为空");
                    return;
                }
                Map<String,String> params = new HashMap<String,String>();
                // sex is sent as a decimal string, so 1 becomes "1".
                params.put("GENDER",String.valueOf(sex));
                params.put("NICKNAME",nickname.getText().toString());
                params.put("BRITHDAY",birthday.getText().toString());
                params.put("HEAD_PORTRAIT",imageUrl);
                params.put("INVITE_CODE",inviteCode.getText().toString());
                new PigLoad<UserEntity>().setInterface("/piguser/setInitInfo")
                .setListener(UserEntity.class, new PigLoad.IListener<UserEntity>() {
                    @Override
                    public void onCallBack(XModel<UserEntity> xModel) {
                        if(xModel.isSuccess()){
                            // On success the returned user updates the JG nickname and the local
                            // user record. MainActivity then opens and the host activity finishes,
                            // so back does not return to setup.
                            JGUserManager.alertNickname(xModel.getData().getNICKNAME());
                            UserManager.getManager().alert(xModel.getData());
                            startActivity(new Intent(getContext(),MainActivity.class));
                            getActivity().finish();
                        }else {
                            xModel.showDesc();
                        }
                    }
                }).post(params,true);
            }
        });
    }

    private void selectPhoto(){
        Utils.requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // The picker opens only when both requested permissions come back granted. It asks
                // for one picture under RESULT_SELECT_PICTURE_CODE.
                if(permissions.length == 2){
                    Utils.selectPicture(getActivity(),1,RESULT_SELECT_PICTURE_CODE);
                }
            }
            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                {
                    // Without the permissions a default avatar matching the chosen sex is used
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                            getContext(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setConfirmText("知道了");
                    sweetAlertDialog.setTitleText("温馨提示");
                    sweetAlertDialog.setContentText("您拒绝了存储卡和相机权限，我们暂时为您设置了默认头像，感谢理解。");
                    sweetAlertDialog.setConfirmClickListener(dialog -> dialog.dismiss());
                    sweetAlertDialog.setCancelable(true);
                    sweetAlertDialog.show();

                    // imageUrl is set directly, so the go button's avatar check passes without any
                    // upload.
                    if (sex == 0) {
                        imageUrl = "https://assets.example/def/sex_female_selected_icon.png";
                    } else {
                        imageUrl = "https://assets.example/def/sex_male_selected_icon.png";
                    }
                    ImageLoad.loadUserRoundImage(getContext(),imageUrl,selectImageView);
                }
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the picker are handled. Cancelled results and other request
        // codes are ignored.
        if(resultCode ==  Activity.RESULT_OK){
            if(requestCode==RESULT_SELECT_PICTURE_CODE){
                List<Uri> uris = Matisse.obtainResult(data);
                if(uris!=null && uris.size()!=0){
                    // A dialog covers compressing and uploading; a failed compression and both
                    // upload outcomes dismiss it.
                    alertDialog = XDialog.create(getContext(),true);
                    alertDialog.show();
                    // Only the first picked Uri is used.
                    ImageCompress.getInstance().compress(uris.get(0), (isOk, compressedPath, throwable) -> {
                        if (!isOk) {
                            alertDialog.dismiss();
                            XToast.show("图片上传失败，请更换图片重试");
                            return;
                        }
                        // The JG avatar is updated from the local compressed file before the
                        // upload outcome is known.
                        JGUserManager.alertAvatar(compressedPath);
                        TencentCosManager.getInstance(getContext()).upload(compressedPath,
                            new TencentCosManager.IOnCallBack() {
                                @Override
                                public void onSuccess(List<String> urls) {
                                    alertDialog.dismiss();
                                    // An empty URL list still closes the dialog but leaves
                                    // imageUrl and the preview unchanged.
                                    if(urls!=null && urls.size()!=0){
                                        // The preview is drawn from the local compressed file.
                                        // imageUrl gets the remote URL that the submit sends.
                                        ImageLoad.loadUserRoundImage(getContext(),
                                                compressedPath, selectImageView);
                                        imageUrl = urls.get(0);
                                    }
                                }
                                @Override
                                public void onProgress(float v) {
                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest,
                                                   CosXmlClientException e,
                                                   CosXmlServiceException e1) {
                                    alertDialog.dismiss();
                                    XToast.show("图片上传失败，请更换图片重试");
                                }
                            });
                    });
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.info_setting_fragment_layout;
    }
}
