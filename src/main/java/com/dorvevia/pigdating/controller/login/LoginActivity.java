/*
 * Drives login, where the visible path is WeChat authorization gated on the agreement checkbox.
 * Every WeChat entry point checks isCheck first. When it is false, showUserAgreement opens a
 * dialog whose agree button ticks the box and then runs the same steps: report policy consent to
 * MobSDK, start the WeChat request in regToWx and save the permissions setting. secondsVerify
 * sends the tokens SecVerify returns to the server instead. Both server logins post to a /piguser
 * endpoint, store the returned user through UserManager and route by GENDER: 0 or 1 opens
 * MainActivity, and any other value opens InitInfoActivity.
 */
package com.dorvevia.pigdating.controller.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mob.MobSDK;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.initinfo.InitInfoActivity;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.web.WebActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * isCheck and this image always change together, and isCheck alone decides whether login skips
     * the agreement dialog.
     */
    private ImageView checkImageView;
    private boolean isCheck = false;
    /**
     * Created for each WeChat request in regToWx; wxChatLogin dismisses it when the result
     * arrives.
     */
    private XDialog xDialog;
    private IWXAPI api;
    /**
     * Holds the latest agreement dialog so its buttons, wired before it is created, can dismiss
     * it. Each showUserAgreement call replaces it.
     */
    private AlertDialog aAlertDialog = null;
    private TextView wxLoginTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalState();
        // The API must exist before initView wires the buttons, because every login button can
        // reach regToWx, which uses it.
        api = WXAPIFactory.createWXAPI(this, ConfigConstant.WX_APP_ID, false);
        api.registerApp(ConfigConstant.WX_APP_ID);
        initView();
    }


    /**
     * Stops with a toast when WeChat is absent, so no spinner is left showing. Otherwise it shows
     * xDialog and sends an authorization request with scope snsapi_userinfo. The answer does not
     * return here: wxChatLogin, registered for event type 2, receives a code string.
     */
    private void regToWx() {
        if (!api.isWXAppInstalled()) {
            XToast.show("手机未安装微信，请先安装微信。");
            return;
        }
        xDialog = XDialog.create(this);
        xDialog.show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    @EventType(type = 2)
    public void wxChatLogin(final String code) {
        // WeChat has answered, so its spinner goes whatever the server says; the request shows
        // its own. xDialog exists only if regToWx got past the install check, hence the null
        // test.
        if (xDialog!=null && xDialog.isShowing()){
            xDialog.dismiss();
        }
        // The server reads the WeChat code under the key CODE.
        Map<String, String> map = new HashMap<>();
        map.put("CODE", code);
        new PigLoad<UserEntity>().setInterface("/piguser/wxLogin")
                .setListener(UserEntity.class, new PigLoad.IListener<UserEntity>() {
                    @Override
                    public void onCallBack(XModel<UserEntity> xModel) {
                        // On success the user is stored before the next screen opens, and finish()
                        // drops the login screen so Back does not return to it. A GENDER of 0 or 1
                        // opens MainActivity; anything else, for example 2, opens
                        // InitInfoActivity.
                        if (xModel.isSuccess()) {
                            UserManager.getManager().login(xModel.getData());
                            if (xModel.getData().getGENDER() == 0||xModel.getData().getGENDER() == 1){
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }else{
                                startActivity(new Intent(LoginActivity.this, InitInfoActivity.class));
                                finish();
                            }
                        } else {
                            // On failure the model shows its own description and the user stays
                            // here to retry.
                            xModel.showDesc();
                        }
                    }
                }).post(map, true);
    }

    private void initView() {
        wxLoginTextView = findViewById(R.id.wxLoginTextView);
        wxLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box already ticked, consent is reported and WeChat starts at once.
                // Otherwise the agreement must be accepted first, and its runnable repeats these
                // three calls. The same sequence appears again in the other-login dialog, so a
                // change to it has to be made in all four places.
                if (isCheck){
                    MobSDK.submitPolicyGrantResult(true, null);
                    regToWx();
                    AppSetting.savePermissionsSetting(true);
                }else {
                    showUserAgreement(new Runnable() {
                        @Override
                        public void run() {
                            MobSDK.submitPolicyGrantResult(true, null);
                            regToWx();
                            AppSetting.savePermissionsSetting(true);
                        }
                    });
                }
            }
        });
        checkImageView = findViewById(R.id.checkImageView);
        checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCheck){
                    checkImageView.setImageResource(R.drawable.weixuanzhong);
                    isCheck = false;

                }else{
                    checkImageView.setImageResource(R.drawable.xuanzhong);
                    isCheck = true;
                }
            }
        });
        // Each screen starts unticked regardless of the layout's default image.
        checkImageView.setImageResource(R.drawable.weixuanzhong);
        isCheck = false;

        // 用户服务协议
        findViewById(R.id.userTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launch(LoginActivity.this,"https://static.example/banner/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html");
            }
        });

        // 隐私政策
        findViewById(R.id.privateTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launch(LoginActivity.this,"https://static.example/banner/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html");
            }
        });

        TextView otherLoginWay = findViewById(R.id.phoneLoginTextView);
        otherLoginWay.setText("其他登录方式");
        otherLoginWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explains that only WeChat login is offered. setCancelable(false) means Back or
                // an outside tap cannot close it, so confirm is the only way out, and it leads
                // into the same consent check as the WeChat button.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity.this,SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setConfirmText("确定");
                sweetAlertDialog.setTitleText("温馨提示");
                sweetAlertDialog.setContentText("为充分保障用户隐私，我们暂定使用手机号注册，目前仅支持微信登录，并可随时注销账号，请放心登录。");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (isCheck){
                            MobSDK.submitPolicyGrantResult(true, null);
                            regToWx();
                            AppSetting.savePermissionsSetting(true);
                        }else {
                            showUserAgreement(new Runnable() {
                                @Override
                                public void run() {
                                    MobSDK.submitPolicyGrantResult(true, null);
                                    regToWx();
                                    AppSetting.savePermissionsSetting(true);
                                }
                            });
                        }
                    }
                });
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.show();
            }
        });
    }

    /**
     * Configures the SecVerify page before calling verify so the settings apply when it opens. In
     * pageCallback, only the listed codes lead to the error dialog. onComplete posts opToken,
     * operator and token with clientType ANDROID to /piguser/secondVerify and routes by GENDER as
     * wxChatLogin does. Unlike wxChatLogin, neither branch calls finish(), so LoginActivity stays
     * beneath the next screen.
     */
    private void secondsVerify() {
        UiSettings.Builder builder = new UiSettings.Builder();
        builder.setNavCloseImgHeight(48);
        builder.setNavCloseImgWidth(48);
        builder.setLoginBtnTextId(R.string.login_text);
        builder.setCheckboxScaleX(1.5f);
        builder.setCheckboxScaleY(1.5f);
        builder.setSwitchAccHidden(true);
        SecVerify.setUiSettings(builder.build());
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code,String s) {
                // 无法取得手机号的页面错误码
                if (code == 6119102 || code == 6119122 || code == 6119142 || code == 6119126 || code == 6119146
                        || code == 6119162 || code == 6119166) {
                    // The SDK's own message s is appended in brackets so its reason stays visible
                    // to the user.
                    showDialog("请开启手机卡流量并确保手机卡正常可用，否则无法获取手机号。(" + s + ")");
                }
            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                data.getOperator();
                Map<String, String> map = new HashMap<>();
                map .put("opToken", data.getOpToken());
                map .put("operator",data.getOperator());
                map .put("token", data.getToken());
                map.put("clientType", "ANDROID");
                new PigLoad<UserEntity>().setInterface("/piguser/secondVerify")
                        .setListener(UserEntity.class, new PigLoad.IListener<UserEntity>() {
                            @Override
                            public void onCallBack(XModel<UserEntity> xModel) {
                                if (xModel.isSuccess()) {
                                    UserManager.getManager().login(xModel.getData());
                                    if (xModel.getData().getGENDER() == 0||xModel.getData().getGENDER() == 1){
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    }else{
                                        startActivity(new Intent(LoginActivity.this, InitInfoActivity.class));
                                    }
                                } else {
                                    xModel.showDesc();
                                }
                            }
                        }).post(map, true);
            }

            @Override
            public void onFailure(VerifyException e) {

            }
        });
    }

    /**
     * Error dialog with a single confirm button. Because setCancelable is false, only that button
     * closes it.
     */
    private void showDialog(String message) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.setTitleText("手机号获取失败");
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    /**
     * Builds the consent dialog: body text with two tappable, coloured ranges that open pages in
     * WebActivity, plus two buttons. Cancel just closes the dialog and leaves isCheck false. Agree
     * ticks the checkbox, sets isCheck and then runs runnable.
     */
    private void showUserAgreement(Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.user_agreement_layout, null);
        TextView content = view.findViewById(R.id.content);
        // Without LinkMovementMethod the ClickableSpans below would be drawn but would not react
        // to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder clickSpan = new SpannableStringBuilder();
        clickSpan.append("请务必阅读并充分理解《用户协议》和《隐私协议》各条款式，包括但不限于：为了向您提供及通讯、资料查看等，我们需要收集您的设备信息、操作日志等个人信息。您可以在设置中查看、变更及回收授权。可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        // The ranges 95–101 and 102–108 are character offsets into the text appended above, six
        // characters each with one character between them. Editing that text means recounting
        // them, and an end past the text length makes setSpan throw.
        clickSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(LoginActivity.this,"https://static.example/banner/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html");
            }
        },95,101,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the clickable span, so the coloured text is exactly the tappable
        // text.
        clickSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#62D1C3")),95,101,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(LoginActivity.this,"https://static.example/banner/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html");
            }
        },102,108,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#62D1C3")),102,108,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(clickSpan);

        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; runnable does not run and the checkbox keeps its
                // state.
                aAlertDialog.dismiss();
            }
        });

        TextView sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and consent is recorded before runnable runs, so regToWx
                // starts with isCheck already true.
                aAlertDialog.dismiss();
                checkImageView.setImageResource(R.drawable.xuanzhong);
                isCheck = true;
                runnable.run();
            }
        });
        builder.setView(view);
        // aAlertDialog is assigned only here, after the listeners that use it are set, which works
        // because no button can be tapped before show().
        aAlertDialog = builder.create();
        aAlertDialog.show();
    }

}
