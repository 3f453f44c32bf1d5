/*
 * Collects the supplementary profile details for the authentication flow: WeChat ID, height,
 * weight, profession and signature. Fields are pre-filled from the cached user. Height and weight
 * are picked on number wheels and stored as text with a unit suffix. A profession can come from a
 * tag grid or from an option wheel, and each list depends on gender. On submit the text is
 * checked, the suffixes are stripped, and the values are posted to /piguser/authSupplementInfo.
 * The returned user replaces the cached one and the head-portrait screen opens; event 16 later
 * finishes this screen.
 */
package com.dorvevia.pigdating.controller.authcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.tencent.cos.xml.utils.StringUtils;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.authcenter.adapter.AuthCenterAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AuthCenterInfoActivity extends BaseActivity {

    private TextView goButtonTextView;
    private EditText wechatEditText;
    private EditText descTextView;
    private RecyclerView recyclerView;
    private AuthCenterAdapter adapter;
    private TextView jobTextView;
    /**
     * Although named as edit fields, these are plain TextViews filled only by the number pickers,
     * as text such as "172cm" or "46kg".
     */
    private TextView heightEditText;
    private TextView widthEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Accepts 5 to 19 characters of ASCII letters, digits, underscore or hyphen, so "abc_12"
     * passes and "abc.12" fails; null or empty input returns false before the regex runs.
     */
    public boolean isWX(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regx = "^[a-zA-Z0-9_-]{5,19}$";
        java.util.regex.Pattern p = Pattern.compile(regx);
        java.util.regex.Matcher m = p.matcher(str);
        return m.matches();
    }

    private void initView() {
        goButtonTextView = findViewById(R.id.goButtonTextView);
        // The listener is registered before the other views are looked up, which works because it
        // reads them only on click, after initView has finished.
        goButtonTextView.setOnClickListener(view -> {
            String wechat = wechatEditText.getText().toString();
            // The WeChat ID is optional; an empty value skips validation and is still sent as an
            // empty string. Combined with isWX, the accepted length is 6 to 19, because a
            // 20-character ID passes this length check but fails the regex.
            if (!TextUtils.isEmpty(wechat)){
                if (wechat.length() < 6 || wechat.length() > 20){
                    XToast.show("请正确填写微信号码");
                    return;
                }
                if (!isWX(wechat)){
                    XToast.show("请正确填写微信号码");
                    return;
                }
            }
            String height = heightEditText.getText().toString();
            if (TextUtils.isEmpty(height)){
                XToast.show("身高不能为空");
                return;
            }
            String weight = widthEditText.getText().toString();
            if (TextUtils.isEmpty(weight)){
                XToast.show("体重不能为空");
                return;
            }
            String job = jobTextView.getText().toString();
            if (StringUtils.isEmpty(job)){
                XToast.show("职业不能为空");
                return;
            }
            Map<String,Object> params = new HashMap<>();
            // The pickers write text such as "172cm", so removing the suffix leaves "172", which
            // parseInt turns into 172.
            params.put("HEIGHT",Integer.parseInt(height.replace("cm","")));
            params.put("WEIGHT",Integer.parseInt(weight.replace("kg","")));
            params.put("PROFESSION",jobTextView.getText().toString());
            params.put("WECHAT",wechat);
            params.put("SIGNATURE",descTextView.getText().toString());
            new PigLoad<>().setInterface("/piguser/authSupplementInfo").setListener(UserEntity.class, data -> {
              if (data.isSuccess()){
                  UserManager.getManager().alert(data.getData());
                  startActivity(new Intent(this, AuthCenterHeadPortraitActivity.class));
              }else {
                  data.showDesc();
              }
            }).post(params,true);
        });
        wechatEditText = findViewById(R.id.wechatEditText);
        descTextView = findViewById(R.id.descTextView);
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns give the male list of 8 tags two full rows, and the female list of 9 tags
        // three rows with one tag in the last.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AuthCenterAdapter();
        List<String> list = new ArrayList<>();
        if (UserManager.getManager().isBoy()){
            list.add("总裁");
            list.add("娱乐");
            list.add("高管");
            list.add("演员");
            list.add("空少");
            list.add("金融");
            list.add("学生");
            list.add("CEO");
        }else {
            list.add("老师");
            list.add("模特");
            list.add("空乘");
            list.add("演员");
            list.add("护士");
            list.add("学生");
            list.add("主播");
            list.add("秘书");
            list.add("白领");
        }
        adapter.setNewData(list);
        // Tapping a tag writes it straight into jobTextView; the view is assigned below, before
        // any tap can occur.
        adapter.setListener(new AuthCenterAdapter.AuthCenterListener() {
            @Override
            public void onClick(String job) {
                jobTextView.setText(job);
            }
        });
        recyclerView.setAdapter(adapter);
        jobTextView = findViewById(R.id.jobTextView);
        // Prefilling is skipped for an empty profession, so a user without one must pick one
        // before the submit check lets them through.
        if (!TextUtils.isEmpty(UserManager.getManager().getUser().getPROFESSION())){
            jobTextView.setText(UserManager.getManager().getUser().getPROFESSION());
        }
        heightEditText = findViewById(R.id.heightEditText);
        // Zero means no height is stored, which leaves the field blank so the submit check asks
        // for it; the same rule applies to weight below.
        if (UserManager.getManager().getUser().getHEIGHT() > 0){
            heightEditText.setText(UserManager.getManager().getUser().getHEIGHT() + "cm");
        }
        widthEditText = findViewById(R.id.widthEditText);
        if (UserManager.getManager().getUser().getWEIGHT() > 0){
            widthEditText.setText(UserManager.getManager().getUser().getWEIGHT() + "kg");
        }
        // WeChat and signature are set even when empty.
        wechatEditText.setText(UserManager.getManager().getUser().getWECHAT());
        descTextView.setText(UserManager.getManager().getUser().getSIGNATURE());
        jobTextView.setOnClickListener(view -> {
            OptionPicker picker = new OptionPicker(this);
            if (UserManager.getManager().isBoy()){
                // Each wheel offers 11 choices, more than the tag grid, and includes an "other"
                // entry.
                picker.setData("总裁", "投资人", "娱乐", "高管", "空少", "公务员","CEO","金融", "创业者", "学生","其他" );
            }else {
                picker.setData("空乘","学生", "演员", "护士","主播","coscr", "秘书", "白领","老师", "模特","其他" );
            }
            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int position, Object item) {
                    jobTextView.setText(item.toString());
                }
            });
            // While the wheel scrolls, the title shows the item currently selected; only the
            // picked listener above writes the final choice.
            picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position, Object o) {
                    picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                }
            });
            picker.getWheelView().setStyle(R.style.WheelStyleDemo);
            picker.show();
        });

        heightEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberPicker picker = new NumberPicker(AuthCenterInfoActivity.this);
                picker.setOnNumberPickedListener(new OnNumberPickedListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        heightEditText.setText(item.toString() + "cm");
                    }
                });
                picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                    @Override
                    public void onNumberSelected(int position, Number o) {
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                // The spaced " cm" is only the wheel label; onNumberPicked writes the suffix
                // without a space, the exact form the submit handler strips.
                picker.setFormatter(new WheelFormatter() {
                    @Override
                    public String formatItem(Object o) {
                        return o.toString() + " cm";
                    }
                });
                // Heights run from 140 to 200 in steps of 1, and the wheel opens on 172.
                picker.setRange(140,200,1);
                picker.setDefaultValue(172);
                picker.setTitle("身高选择");
                picker.show();
            }
        });
        widthEditText.setOnClickListener(view -> {
            NumberPicker picker = new NumberPicker(AuthCenterInfoActivity.this);
            picker.setOnNumberPickedListener((position, item) -> {
                widthEditText.setText(item.toString() + "kg");
            });
            picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                @Override
                public void onNumberSelected(int position, Number o) {
                    picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                }
            });
            picker.setFormatter(new WheelFormatter() {
                @Override
                public String formatItem(Object o) {
                    return o.toString() + " kg";
                }
            });
            // Weights run from 30 to 100 in steps of 1, and the wheel opens on 46; the spaced "
            // kg" label is only for display.
            picker.setRange(30,100,1);
            picker.setDefaultValue(46);
            picker.setTitle("体重选择");
            picker.show();
        });
    }

    /**
     * Bound to event type 16, which the head-portrait screen posts after a successful
     * authentication, so this earlier screen of the flow closes too.
     */
    @EventType(type = 16)
    public void eventFinishActivity() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center;
    }
}
