/*
 * Lets the user pick man or woman and confirm the choice once. Tapping a picture stores 1 for man
 * or 0 for woman in sex, swaps both pictures to mark the pick, and changes the go arrow image. The
 * go button refuses while sex is still -1. Otherwise it shows a warning dialog naming the choice,
 * and only the dialog's confirm button passes sex to the listener set through
 * setSexSelectListener.
 */
package com.dorvevia.pigdating.controller.initinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.initinfo.InitInfoActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.view.snackbar.XToast;

public class SexSelectFragment extends BaseFragment{

    private ImageView goButton;
    /**
     * -1 means nothing has been chosen yet. The go button checks for it before any dialog opens.
     */
    private int sex = -1;
    private InitInfoActivity.ISexSelectListener mISexSelectListener;


    @Override
    protected void init(View view, Bundle savedInstanceState) {
        ImageView manImageView = view.findViewById(R.id.manImageView);
        ImageView womanImageView = view.findViewById(R.id.womanImageView);
        goButton = view.findViewById(R.id.goButton);

        manImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                manImageView.setImageResource(R.drawable.ic_male_1);
                womanImageView.setImageResource(R.drawable.ic_female_2);
                // Both taps set the same arrow image, so after the first choice the arrow no
                // longer changes.
                goButton.setImageResource(R.drawable.ic_arrow_right_3);
            }
        });

        womanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 0;
                manImageView.setImageResource(R.drawable.ic_male_2);
                womanImageView.setImageResource(R.drawable.ic_female_1);
                goButton.setImageResource(R.drawable.ic_arrow_right_3);
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sex == -1){
                    XToast.show("请先选择性别");
                }else {
                    // With no listener set, the go button does nothing after a choice is made.
                    if(mISexSelectListener!=null){
                        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(),
                                SweetAlertDialog.WARNING_TYPE);
                        pDialog.setCancelText("我要更改");
                        // Cancel only closes the dialog and keeps sex, so the user can tap the
                        // other picture and press go again.
                        pDialog.setCancelClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                        });
                        pDialog.setConfirmText("确认选择");
                        pDialog.setTitleText("温馨提示");
                        if(sex == 1){
                            pDialog.setContentText("你当前选择的是<精英男士>,确认性别后不可更改哦!");
                        }else {
                            pDialog.setContentText("你当前选择的是<魅力女生>,确认性别后不可更改哦!");
                        }
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mISexSelectListener.onSexListener(sex);
                            }
                        });
                        // Back and outside taps cannot close the dialog, so only its two buttons
                        // end it.
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Returns Fragment so the call can be passed straight to replace() when the activity builds
     * its transaction.
     */
    public Fragment setSexSelectListener(InitInfoActivity.ISexSelectListener mISexSelectListener){
        this.mISexSelectListener = mISexSelectListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sex_select_fragment_layout;
    }
}
