/*
 * Shows and edits the user's one-key message setting, which is a text plus a distance range chosen
 * from fixed labels. On start it loads the current setting from the server and fills the form,
 * then picks the buttons from the IS_OPEN flag: open shows save and stop, closed or absent shows
 * only open. Open and save both check the text and the distance label, then post them with the
 * label turned into a numeric code by getDisType. Opening and stopping post event 22 with "Y" or
 * "N" so other screens learn the new state; opening also closes this screen.
 */
package com.dorvevia.pigdating.controller.akeymessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.AKeyMessageModel;

import java.util.HashMap;
import java.util.Map;

public class AKeyMessageActivity extends BaseActivity {

    /**
     * The chosen distance is kept only as this view's label text; getDisType turns it back into a
     * code when the form is sent.
     */
    private TextView disTypeTextView;
    private EditText descTextView;
    private TextView openButtonTextView;
    private TextView saveButtonTextView;
    private TextView stopButtonTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_akey_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because the loadData callback writes to the views that initView
        // looks up.
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {
              finish();
           }
        });
        saveButtonTextView = findViewById(R.id.saveButtonTextView);
        disTypeTextView = findViewById(R.id.disTypeTextView);
        descTextView = findViewById(R.id.descTextView);
        openButtonTextView = findViewById(R.id.openButtonTextView);
        stopButtonTextView = findViewById(R.id.stopButtonTextView);
        disTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionPicker picker = new OptionPicker(AKeyMessageActivity.this);
                // Because only the picked text is kept, these labels must stay identical to the
                // cases in getDisType; a changed string would map to 0 and block sending.
                picker.setData("5公里内的男士", "10公里内的男士", "15公里内的男士", "20公里内的男士", "25公里内的男士", "30公里内的男士");
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        // Sets the label only when a choice is confirmed; cancelling the picker
                        // leaves the previous text.
                        disTypeTextView.setText(item.toString());
                    }
                });
                picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, Object item) {
                        // While the wheel scrolls, the title shows the item under the cursor,
                        // before anything is confirmed.
                        picker.getTitleView().setText(picker.getWheelView().formatItem(position));
                    }
                });
                picker.getWheelView().setStyle(R.style.WheelStyleDemo);
                picker.show();
            }
        });
        stopButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping sends an empty body; the server identifies the setting without form
                // fields.
                new PigLoad<>()
                        .setInterface("/setting/stopAKeyMessage")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                model.showDesc();
                                if (model.isSuccess()) {
                                    // A successful stop leaves the screen open and reloads it, so
                                    // only the open button shows again.
                                    EventManager.post(22, "N");
                                    loadData();
                                }
                            }
                        })
                        .post(new HashMap(), true);
            }
        });
        saveButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same checks run before open: an empty text or an unrecognised distance label
                // shows a toast and sends nothing.
                String desc = descTextView.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    XToast.show("内容不能为空");
                    return;
                }
                int disType = getDisType(disTypeTextView.getText().toString());
                if (disType == 0) {
                    XToast.show("请选择距离");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("MESSAGE", desc);
                // The code goes as a string, for example the 10 km label gives getDisType 2 and is
                // sent as "2".
                map.put("DISTANCE_TYPE", String.valueOf(disType));
                new PigLoad<>()
                        .setInterface("/setting/alertAKeyMessage")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                // A save only shows the server's message; it posts no event and
                                // does not reload, so the buttons stay as they were.
                                model.showDesc();
                            }
                        })
                        .post(map,true);
            }
        });
        openButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = descTextView.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    XToast.show("内容不能为空");
                    return;
                }
                int disType = getDisType(disTypeTextView.getText().toString());
                if (disType == 0) {
                    XToast.show("请选择距离");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("MESSAGE", desc);
                map.put("DISTANCE_TYPE", String.valueOf(disType));
                new PigLoad<>()
                        .setInterface("/setting/openAKeyMessage")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                model.showDesc();
                                if (model.isSuccess()) {
                                    // Only a successful open announces "Y" and closes the screen;
                                    // on failure the form stays for another try.
                                    EventManager.post(22, "Y");
                                    finish();
                                }
                            }
                        })
                        .post(map,true);
            }
        });
    }

    /**
     * Maps a picker label to its distance code, 1 for the 5 km label up to 6 for the 30 km label.
     * Any other text returns 0, which callers treat as "no distance chosen". That includes the
     * placeholder and the 50 km label that loadData can show for code 7, since the picker does not
     * offer it.
     */
    private int getDisType(String label) {
        switch (label) {
            case "5公里内的男士": {
                return 1;
            }
            case "10公里内的男士": {
                return 2;
            }
            case "15公里内的男士": {
                return 3;
            }
            case "20公里内的男士": {
                return 4;
            }
            case "25公里内的男士": {
                return 5;
            }
            case "30公里内的男士": {
                return 6;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Branches on the returned IS_OPEN value: "Y" fills the form and shows save and stop, "N"
     * fills the form and shows only open, and anything else, including missing data, shows only
     * open.
     */
    private void loadData() {
        new PigLoad<AKeyMessageModel>()
                .setInterface("/setting/selectAKeyMessage")
                .setListener(AKeyMessageModel.class, new PigLoad.IListener<AKeyMessageModel>() {
                    @Override
                    public void onCallBack(XModel<AKeyMessageModel> model) {
                        if (model.isSuccess()) {
                            if (model.getData() != null && "Y".equals(model.getData().getIS_OPEN())) {
                                switch (model.getData().getDISTANCE_TYPE()) {
                                    case 1: {
                                        disTypeTextView.setText("5公里内的男士");
                                        break;
                                    }
                                    case 2: {
                                        disTypeTextView.setText("10公里内的男士");
                                        break;
                                    }
                                    case 3: {
                                        disTypeTextView.setText("15公里内的男士");
                                        break;
                                    }
                                    case 4: {
                                        disTypeTextView.setText("20公里内的男士");
                                        break;
                                    }
                                    case 5: {
                                        disTypeTextView.setText("25公里内的男士");
                                        break;
                                    }
                                    case 6: {
                                        disTypeTextView.setText("30公里内的男士");
                                        break;
                                    }
                                    // Code 7 can be displayed but has no picker entry, so saving
                                    // with it unchanged is rejected by getDisType.
                                    case 7: {
                                        disTypeTextView.setText("50公里内的男士");
                                        break;
                                    }
                                    // Any unknown code shows the placeholder text, which
                                    // getDisType maps to 0, so the user must pick a distance
                                    // before sending.
                                    default: {
                                        disTypeTextView.setText("请选择");
                                        break;
                                    }
                                }
                                descTextView.setText(model.getData().getMESSAGE());

                                openButtonTextView.setVisibility(View.GONE);
                                saveButtonTextView.setVisibility(View.VISIBLE);
                                stopButtonTextView.setVisibility(View.VISIBLE);

                            } else if (model.getData() != null && "N".equals(model.getData().getIS_OPEN())) {
                                // A closed setting still prefills the saved distance and text, so
                                // reopening it needs no retyping.
                                switch (model.getData().getDISTANCE_TYPE()) {
                                    case 1: {
                                        disTypeTextView.setText("5公里内的男士");
                                        break;
                                    }
                                    case 2: {
                                        disTypeTextView.setText("10公里内的男士");
                                        break;
                                    }
                                    case 3: {
                                        disTypeTextView.setText("15公里内的男士");
                                        break;
                                    }
                                    case 4: {
                                        disTypeTextView.setText("20公里内的男士");
                                        break;
                                    }
                                    case 5: {
                                        disTypeTextView.setText("25公里内的男士");
                                        break;
                                    }
                                    case 6: {
                                        disTypeTextView.setText("30公里内的男士");
                                        break;
                                    }
                                    case 7: {
                                        disTypeTextView.setText("50公里内的男士");
                                        break;
                                    }
                                    default: {
                                        disTypeTextView.setText("请选择");
                                        break;
                                    }
                                }
                                descTextView.setText(model.getData().getMESSAGE());
                                openButtonTextView.setVisibility(View.VISIBLE);
                                saveButtonTextView.setVisibility(View.GONE);
                                stopButtonTextView.setVisibility(View.GONE);
                            } else {
                                // With no data, or an IS_OPEN other than "Y" or "N", the form
                                // fields are left untouched.
                                openButtonTextView.setVisibility(View.VISIBLE);
                                saveButtonTextView.setVisibility(View.GONE);
                                stopButtonTextView.setVisibility(View.GONE);
                            }
                        } else {
                            // On failure only the server message is shown, and the button
                            // visibility keeps its layout default.
                            model.showDesc();
                        }
                    }
                })
                .get(true);
    }

}
