/*
 * Lets the signed-in user edit their profile and avatar, then posts the changes to the server.
 * onCreate calls initView, which wires the views and prefills them from the cached user. It then
 * calls loadData, which fetches the server copy; proxyData overwrites the fields with it and
 * attaches the pickers and dialogs. Pickers and dialogs write their choices straight into the text
 * views, and the save handler reads those texts back, validates them and posts one map. The avatar
 * path runs through selectPhoto, onActivityResult, compression and upload, and leaves the uploaded
 * URL in imageUrl. Together with birthdayString, imageUrl holds a value that save sends instead of
 * reading a view.
 */
package com.dorvevia.pigdating.controller.edituser;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.utils.StringUtils;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.edituser.dialog.HobbiesSelectDialog;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.jguser.JGUserManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.CalendarDialog;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.ChatUserEntity;
import com.dorvevia.pigdating.service.model.UserEntity;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditUserActivity extends BaseActivity {
    ImageView headPortraitImageView;
    private EditText nicknameEditText;
    /**
     * Request code handed to the picture picker in selectPhoto and matched in onActivityResult to
     * recognise that picker's result.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    private LinearLayout headPortraitLinearLayout;
    private TextView birthdayTextView;
    private LinearLayout birthdayLinearLayout;
    private TextView hopeTextView;
    /**
     * Avatar URL sent as HEAD_PORTRAIT on save. It is set from the loaded profile and replaced
     * only when an upload succeeds with at least one URL, so while it is still null or empty the
     * save is refused.
     */
    String imageUrl;
    /**
     * Shows the height as plain digits; save parses this text with Integer.parseInt before
     * range-checking it.
     */
    private TextView heightEditText;
    private EditText descTextView;
    /**
     * Holds the weight, which save sends as WEIGHT.
     */
    private TextView widthEditText;
    private TextView educationTextView;
    private TextView yearTextView;
    private TextView jobTextView;
    private TextView likeTextView;
    /**
     * Birthday value that save checks and sends, kept apart from birthdayTextView's text. Only
     * proxyData and the calendar dialog set it, so the date initView shows from the cached user
     * does not by itself let a save through.
     */
    private String birthdayString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData because proxyData, called from loadData's callback,
        // writes into the fields initView assigns.
        initView();
        loadData();
    }

    /**
     * Fetches the current user's own profile by passing their id as LOOK_USERID. On failure the
     * server's message is shown, and the fields keep the cached values initView put there.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("LOOK_USERID", UserManager.getManager().getUser().getUSERID());
        new PigLoad<ChatUserEntity>()
                .setInterface("/piguser/getUserInfoByUserId")
                .setListener(ChatUserEntity.class, new PigLoad.IListener<ChatUserEntity>() {
                    @Override
                    public void onCallBack(XModel<ChatUserEntity> model) {
                        if (model.isSuccess()) {
                            proxyData(model.getData());
                        }else {
                            model.showDesc();
                        }
                    }
                })
                .get(map, true);
    }

    /**
     * Copies the server profile into the views and attaches the editors that need it. Until this
     * runs, taps on birthday, likes, hopes, job, height, weight, education or income do nothing
     * from this class, since their click listeners are set only here.
     */
    private void proxyData(ChatUserEntity data) {
        imageUrl = data.getHEAD_PORTRAIT();
        nicknameEditText.setText(data.getNICKNAME());
        birthdayTextView.setText(data.getBRITHDAY());
        birthdayString = data.getBRITHDAY();
        // The dialog's date goes into both birthdayString and the label, so the date shown is the
        // one save sends.
        birthdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialog calendarDialog = new CalendarDialog();
                calendarDialog.setListener(new CalendarDialog.ICalendarListener() {
                    @Override
                    public void onSure(int type,String date) {
                        birthdayString = date;
                        birthdayTextView.setText(date);
                    }
                });
                calendarDialog.show(getXSupportFragmentManager(),"CalendarDialog");
            }
        });

        // A value of zero or less counts as unset and leaves whatever initView wrote; if the field
        // stays empty, save demands a weight.
        if (data.getWEIGHT() > 0){
            widthEditText.setText(""+data.getWEIGHT());
        }

        // Same rule as weight: a height of zero or less keeps the prefilled text.
        if (data.getHEIGHT() > 0){
            heightEditText.setText(""+data.getHEIGHT());
        }

        educationTextView.setText(data.getEDUCATION());
        jobTextView.setText(data.getPROFESSION());
        yearTextView.setText(data.getYEAR_INCOME());
        descTextView.setText(data.getSIGNATURE());

        // Interests render as each CONTENT followed by ";", so two entries A and B give "A;B;".
        // That exact text, trailing separator included, is what save sends as LIKES.
        likeTextView.setText("");
        if (data.getINTEREST_LIST() != null && data.getINTEREST_LIST().size() > 0) {
            for (int i = 0; i < data.getINTEREST_LIST().size(); i++) {
                likeTextView.append(data.getINTEREST_LIST().get(i).getCONTENT() + ";");
            }
        }
        likeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HobbiesSelectDialog hobbiesSelectDialog = new HobbiesSelectDialog();
                // Preselection is rebuilt from data's INTEREST_LIST each time the dialog opens, so
                // it follows the loaded profile rather than the label's current text.
                List<String> select = new ArrayList<>();
                if (data.getINTEREST_LIST() != null) {
                    for (int i = 0; i < data.getINTEREST_LIST().size(); i++) {
                        select.add(data.getINTEREST_LIST().get(i).getCONTENT());
                    }
                }
                List<String> datas = new ArrayList<>();
                // Which options are offered depends on the gender UserManager reports for the
                // current user.
                if (UserManager.getManager().isBoy()) {
                    datas.add("大方");
                    datas.add("富二代");
                    datas.add("不差钱");
                    datas.add("不喝酒");
                    datas.add("不抽烟");
                    datas.add("小鲜肉");
                    datas.add("手控");
                    datas.add("声控");
                    datas.add("暖男");
                    datas.add("爱干净");
                    datas.add("看脸");
                    datas.add("老司机");
                    datas.add("硬汉");
                    datas.add("腹肌");
                    datas.add("高素质");
                    datas.add("爽快");
                    datas.add("会玩");
                    datas.add("只走肾");
                    datas.add("财富自由");
                }else {
                    datas.add("cosplay");
                    datas.add("会玩");
                    datas.add("声优");
                    datas.add("性感");
                    datas.add("新女郎");
                    datas.add("A4腰");
                    datas.add("模特");
                    datas.add("比较乖");
                    datas.add("气质");
                    datas.add("清纯甜美");
                    datas.add("温柔知性");
                    datas.add("爱干净");
                    datas.add("看脸");
                    datas.add("老司机");
                    datas.add("萌萌哒");
                    datas.add("高冷");
                    datas.add("高素质");
                    datas.add("本人");
                    datas.add("爽快");
                    datas.add("只走肾");
                }
                hobbiesSelectDialog.setDatas(datas);
                hobbiesSelectDialog.setSelectList(select);
                hobbiesSelectDialog.setListener(new HobbiesSelectDialog.IHobbiesSelectListener() {
                    @Override
                    public void onSure(List<String> selectList) {
                        // The label is cleared first so the new choice replaces the old text
                        // instead of adding to it. A null or empty selection leaves the label
                        // empty, and save then sends an empty LIKES.
                        likeTextView.setText("");
                        if (selectList != null && selectList.size() > 0){
                            for (int i = 0; i < selectList.size(); i++) {
                                likeTextView.append(selectList.get(i)+";");
                            }
                        }
                    }
                });
                hobbiesSelectDialog.show(getXSupportFragmentManager(),"HobbiesDialog");
            }
        });

        // Uses the same ";"-joined rendering as interests, built from LABEL_LIST; save sends it as
        // HOPES.
        hopeTextView.setText("");
        if (data.getLABEL_LIST() != null && data.getLABEL_LIST().size() > 0){
            for (int i = 0; i < data.getLABEL_LIST().size(); i++) {
                hopeTextView.append(data.getLABEL_LIST().get(i).getCONTENT()+";");
            }
        }
        hopeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the interests editor but reads LABEL_LIST and offers a different
                // gender-dependent list.
                HobbiesSelectDialog hobbiesSelectDialog = new HobbiesSelectDialog();
                List<String> select = new ArrayList<>();
                if (data.getLABEL_LIST() != null) {
                    for (int i = 0; i < data.getLABEL_LIST().size(); i++) {
                        select.add(data.getLABEL_LIST().get(i).getCONTENT());
                    }
                }
                List<String> datas = new ArrayList<>();
                if (UserManager.getManager().isBoy()) {
                    datas.add("cosplay");
                    datas.add("有气质");
                    datas.add("性感");
                    datas.add("会玩");
                    datas.add("高冷");
                    datas.add("嗲妹子");
                    datas.add("清纯");
                    datas.add("萝莉");
                    datas.add("妩媚");
                    datas.add("直爽");
                    datas.add("随性");
                    datas.add("性情");
                    datas.add("萌萌哒");
                    datas.add("爱干净");
                    datas.add("比较乖");
                    datas.add("温柔");
                }else {
                    datas.add("靠谱素质小哥哥");
                    datas.add("找我感情咨询");
                    datas.add("把自己出租了");
                    datas.add("口嗨互扰");
                    datas.add("土豪小哥哥在哪里");
                    datas.add("去旅游，要一起吗");
                    datas.add("可看照片，视频");
                    datas.add("最近可约");
                    datas.add("专治空虚寂寞");
                    datas.add("互相伤害呀");
                    datas.add("你的小可爱上线啦");
                    datas.add("长期相伴");
                    datas.add("诚意可聊");
                }
                hobbiesSelectDialog.setDatas(datas);
                hobbiesSelectDialog.setSelectList(select);
                hobbiesSelectDialog.setListener(new HobbiesSelectDialog.IHobbiesSelectListener() {
                    @Override
                    public void onSure(List<String> selectList) {
                        // Replaces the hopes text with the confirmed choice, joined with ";" the
                        // same way.
                        hopeTextView.setText("");
                        if (selectList != null && selectList.size() > 0){
                            for (int i = 0; i < selectList.size(); i++) {
                                hopeTextView.append(selectList.get(i)+";");
                            }
                        }
                    }
                });
                hobbiesSelectDialog.show(getXSupportFragmentManager(),"HobbiesDialog");
            }
        });
        jobTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The professions offered depend on gender. The picked item's text becomes
                // PROFESSION, which save requires to be non-empty.
                OptionPicker picker = new OptionPicker(EditUserActivity.this);
                if (UserManager.getManager().isBoy()) {
                    picker.setData("总裁","投资人","娱乐","高管","空少","公务员","CEO","金融","创业者","学生","其他");
                }else {
                    picker.setData("空乘","学生","演员","护士","主播","coscr","秘书","白领","老师","模特","其他");
                }
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        jobTextView.setText(item.toString());
                    }
                });
                // While the wheel scrolls, the title shows the formatted item under the selection,
                // giving live feedback before the user confirms.
                picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, Object item) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.getWheelView().setStyle(R.style.WheelStyleDemo);
                picker.show();
            }
        });
        heightEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPicker picker = new NumberPicker(EditUserActivity.this);
                picker.setOnNumberPickedListener(new OnNumberPickedListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        // Only the bare number goes into the label, e.g. 172, while the wheel
                        // shows "172 cm" through the formatter below. The unit must stay out of
                        // the label because save parses it with Integer.parseInt.
                        heightEditText.setText(item.toString());
                    }
                });
                picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                    @Override
                    public void onNumberSelected(int position, Number item) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.setFormatter(new WheelFormatter() {
                    @Override
                    public String formatItem(Object item) {
                        return item.toString()+" cm";
                    }
                });
                // Offers 140 to 200 in steps of 1, starting at 172; each of these values passes
                // save's check of more than 0 and less than 240.
                picker.setRange(140,200,1);
                picker.setDefaultValue(172);
                picker.setTitle("身高选择");
                picker.show();
            }
        });
        widthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPicker picker = new NumberPicker(EditUserActivity.this);
                picker.setOnNumberPickedListener(new OnNumberPickedListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        // As with height, the kg suffix appears only on the wheel, not in the
                        // label that save parses.
                        widthEditText.setText(item.toString());
                    }
                });
                picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                    @Override
                    public void onNumberSelected(int position, Number item) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.setFormatter(new WheelFormatter() {
                    @Override
                    public String formatItem(Object item) {
                        return item.toString()+" kg";
                    }
                });
                // Offers 30 to 100 kg, starting at 46, all inside save's check of more than 0 and
                // less than 300.
                picker.setRange(30,100,1);
                picker.setDefaultValue(46);
                picker.setTitle("体重选择");
                picker.show();
            }
        });
        educationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(EditUserActivity.this);
                // Education has no check at save, so an untouched empty label is sent as an empty
                // string.
                picker.setData("高中以下","高中","技术院校","专科院校","本科院校","本科","研究生","博士","教授");
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        educationTextView.setText(item.toString());
                    }
                });
                picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, Object item) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.getWheelView().setStyle(R.style.WheelStyleDemo);
                picker.show();
            }
        });
        yearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(EditUserActivity.this);
                // Income is likewise unchecked at save and may be sent empty.
                picker.setData("小于10w","10w-50w","50w-100w","100w-500w","大于500w");
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        yearTextView.setText(item.toString());
                    }
                });
                picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, Object item) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.getWheelView().setStyle(R.style.WheelStyleDemo);
                picker.show();
            }
        });
    }

    private void initView() {
        // Back closes the screen without saving, so edits not yet posted are discarded.
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        headPortraitImageView = findViewById(R.id.headPortraitImageView);
        headPortraitLinearLayout = findViewById(R.id.headPortraitLinearLayout);
        yearTextView = findViewById(R.id.yearTextView);
        likeTextView = findViewById(R.id.likeTextView);
        descTextView = findViewById(R.id.descTextView);
        // Tapping the avatar row starts the permission request and then the picture picker.
        headPortraitLinearLayout.setOnClickListener(v -> {
            selectPhoto();
        });
        // Checks run in the order avatar, nickname, birthday, height, weight, job. The first
        // failing check shows a toast and returns, so one tap gives at most one message and no
        // request.
        findViewById(R.id.saveTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageUrl stays unset until loadData succeeds or an upload completes, so a save
                // tapped before either stops here.
                if (StringUtils.isEmpty(imageUrl)){
                    XToast.show("头像不能为空");
                    return;
                }

                if (StringUtils.isEmpty(nicknameEditText.getText().toString())) {
                    XToast.show("昵称不能为空");
                    return;
                }

                if (StringUtils.isEmpty(birthdayString)) {
                    XToast.show("生日不能为空");
                    return;
                }

                String height = heightEditText.getText().toString();
                if (TextUtils.isEmpty(height)) {
                    XToast.show("身高不能为空");
                    return;
                }

                // The text is expected to be digits as written by the picker or the loaded value.
                // For example, "172" becomes 172, which passes because 0 < 172 < 240.
                int heightValue = Integer.parseInt(height);
                if (!(heightValue > 0 && heightValue < 240)) {
                    XToast.show("请正确填写身高(单位cm)");
                    return;
                }

                String weight = widthEditText.getText().toString();
                if (TextUtils.isEmpty(weight)) {
                    XToast.show("体重不能为空");
                    return;
                }

                // For example, "46" becomes 46, which passes because 0 < 46 < 300.
                int weightValue = Integer.parseInt(weight);
                if (!(weightValue > 0 && weightValue < 300)) {
                    XToast.show("请正确填写体重(单位kg)");
                    return;
                }

                // Education, income, likes, hopes and signature have no check and may be sent
                // empty.
                if (StringUtils.isEmpty(jobTextView.getText().toString())) {
                    XToast.show("职业不能为空");
                    return;
                }

                // Height and weight go as ints and the other fields as view text, with likes and
                // hopes as their ";"-joined strings.
                Map<String,Object> map = new HashMap<>();
                map.put("NICKNAME",nicknameEditText.getText().toString());
                map.put("BRITHDAY", birthdayString);
                map.put("HEAD_PORTRAIT",imageUrl);
                map.put("HEIGHT",heightValue);
                map.put("WEIGHT", weightValue);
                map.put("EDUCATION",educationTextView.getText().toString());
                map.put("PROFESSION",jobTextView.getText().toString());
                map.put("YEAR_INCOME",yearTextView.getText().toString());
                map.put("LIKES",likeTextView.getText().toString());
                map.put("HOPES", hopeTextView.getText().toString());
                map.put("SIGNATURE",descTextView.getText().toString());

                // On success the returned user replaces the cached one through UserManager.alert,
                // event 13 is posted and the screen closes. On failure the screen stays open with
                // the server message, so the user can retry.
                new PigLoad<UserEntity>().setInterface("/piguser/alertUserInfo")
                        .setListener(UserEntity.class, model -> {
                            if (model.isSuccess()) {
                                UserManager.getManager().alert(model.getData());
                                model.showDesc();
                                EventManager.post(13);
                                finish();
                            }else {
                                model.showDesc();
                            }
                        })
                        .post(map, true);
            }
        });
        // These two are looked up after the save listener is attached; that works because the
        // listener reads them only when tapped.
        hopeTextView = findViewById(R.id.hopeTextView);
        jobTextView = findViewById(R.id.jobTextView);


        // Prefills from the cached user so the screen is not blank while loadData runs; proxyData
        // later overwrites these fields with the server values.
        if (!TextUtils.isEmpty(UserManager.getManager().getUser().getPROFESSION())){
            jobTextView.setText(UserManager.getManager().getUser().getPROFESSION());
        }
        // The avatar image is shown from the cached user, but imageUrl is not set here, so the
        // save check still waits for loadData.
        ImageLoad.loadUserRoundImage(this,UserManager.getManager().getUser().getHEAD_PORTRAIT(),headPortraitImageView);
        nicknameEditText = findViewById(R.id.nicknameEditText);
        nicknameEditText.setText(UserManager.getManager().getUser().getNICKNAME());

        birthdayTextView = findViewById(R.id.birthdayTextView);
        birthdayLinearLayout = findViewById(R.id.birthdayLinearLayout);
        // Only the label is set here, not birthdayString, so this date alone does not satisfy the
        // birthday check at save.
        birthdayTextView.setText(UserManager.getManager().getUser().getBRITHDAY());

        heightEditText = findViewById(R.id.heightEditText);
        if (UserManager.getManager().getUser().getHEIGHT() > 0){
            heightEditText.setText(""+UserManager.getManager().getUser().getHEIGHT());
        }
        widthEditText = findViewById(R.id.widthEditText);
        if (UserManager.getManager().getUser().getWEIGHT() > 0) {
            widthEditText.setText("" + UserManager.getManager().getUser().getWEIGHT());
        }

        educationTextView = findViewById(R.id.educationTextView);


    }

    /**
     * Requests storage and camera permissions, then opens the picture picker with
     * RESULT_SELECT_PICTURE_CODE. The picker opens only when the callback reports exactly two
     * results, one per requested permission; otherwise nothing happens.
     */
    private void selectPhoto() {
        Utils.requestPermission(this, grantResults -> {
            if (grantResults.length == 2) {
                Utils.selectPicture(EditUserActivity.this,1,RESULT_SELECT_PICTURE_CODE);
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }


    /**
     * Progress dialog shared by the compress and upload callbacks. A new one is created for each
     * picked image and dismissed on each outcome.
     */
    XDialog alertDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and only the first chosen Uri is
        // used.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SELECT_PICTURE_CODE) {
                List<Uri> selected = Matisse.obtainResult(data);
                if (selected == null || selected.size() == 0)return;
                alertDialog = XDialog.create(this,true);
                alertDialog.show();
                // A picture that cannot be compressed closes the dialog with the upload failure's
                // message. Otherwise the local file path goes to JGUserManager before the upload
                // starts, and the progress dialog stays up until the upload reports success or
                // failure.
                ImageCompress.getInstance().compress(selected.get(0), (isSuccess, filePath, error) -> {
                    if (!isSuccess) {
                        alertDialog.dismiss();
                        XToast.show("图片上传失败，请更换图片重试");
                        return;
                    }
                    // JGUserManager gets the local path before the upload starts and is not told
                    // if the upload later fails.
                    JGUserManager.alertAvatar(filePath);
                    TencentCosManager.getInstance(EditUserActivity.this).upload(filePath, new TencentCosManager.IOnCallBack() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            alertDialog.dismiss();
                            // A success with no URLs only closes the dialog and leaves the preview
                            // and imageUrl unchanged.
                            if (urls != null && urls.size() != 0) {
                                // Preview uses the local file; the uploaded URL is what gets saved
                                ImageLoad.loadUserRoundImage(EditUserActivity.this,filePath,headPortraitImageView);
                                imageUrl = urls.get(0);
                            }
                        }

                        @Override
                        public void onProgress(float progress) {
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            // After a failure imageUrl keeps its previous value, so a save that
                            // follows sends the old avatar.
                            alertDialog.dismiss();
                            XToast.show("图片上传失败，请更换图片重试");
                        }
                    });
                });
            }
        }
    }


    public static int REQUEST_CODE_CROP_IMAGE = 70;

}
