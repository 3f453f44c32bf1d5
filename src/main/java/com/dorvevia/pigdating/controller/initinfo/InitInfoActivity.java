/*
 * Runs the first-run profile setup. On creation it asks "/piguser/isAccountInit" whether the
 * account is already set up. If IS_INIT is "Y" it closes itself and opens MainActivity; otherwise
 * it shows SexSelectFragment in frame_layout. A confirmed choice from that fragment is stored in
 * sex and replaced by an InfoSettingFragment given that value. Activity results are handed to that
 * fragment. A network error shows netErrorView, whose refresh button repeats the same check.
 */
package com.dorvevia.pigdating.controller.initinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.initinfo.fragments.InfoSettingFragment;
import com.dorvevia.pigdating.controller.initinfo.fragments.SexSelectFragment;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.view.NetErrorView;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.InitInfoEntity;

public class InitInfoActivity extends BaseActivity {

    /**
     * Set only by the sex fragment's callback. SexSelectFragment reports 1 for the man picture and
     * 0 for the woman picture.
     */
    private int sex;
    private FrameLayout frame_layout;
    /**
     * Kept so that onActivityResult can pass results on. It stays null until a sex is confirmed.
     */
    private InfoSettingFragment mInfoSettingFragment;
    private NetErrorView netErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frame_layout = findViewById(R.id.frame_layout);
        netErrorView = findViewById(R.id.netErrorView);
        netErrorView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
        // The location call gets a null listener, so nothing on this screen waits for its result.
        GDMapManager.location(null);
    }

    private void loadData(){
        new PigLoad<InitInfoEntity>()
                .setInterface("/piguser/isAccountInit")
                .setListener(InitInfoEntity.class, new PigLoad.IListener<InitInfoEntity>() {
                    @Override
                    public void onError(RequestState state) {
                        netErrorView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onCallBack(XModel<InitInfoEntity> xModel) {
                        // Any reply hides the error view, even one whose isSuccess is false. In
                        // that case only the server's description is shown.
                        netErrorView.setVisibility(View.GONE);
                        if (!xModel.isSuccess()) {
                            xModel.showDesc();
                        } else {
                            if("Y".equals(xModel.getData().getIS_INIT())){
                                // An account that is already set up skips both setup fragments.
                                finish();
                                startActivity(new Intent(InitInfoActivity.this, MainActivity.class));
                            } else {
                                // commitAllowingStateLoss lets the transaction commit even if the
                                // reply arrives after the activity state was saved, at the cost of
                                // losing that change on restore.
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.frame_layout, new SexSelectFragment().setSexSelectListener(
                                                new ISexSelectListener() {
                                                    @Override
                                                    public void onSexListener(int sex) {
                                                        InitInfoActivity.this.sex = sex;
                                                        switchFragment();
                                                    }
                                                }),
                                                "SexSelectFragment")
                                        .commitAllowingStateLoss();
                            }
                        }
                    }
                }).get();
    }

    /**
     * Each call builds a new InfoSettingFragment with the top_in/top_out animations and replaces
     * whatever frame_layout holds. The field is overwritten, so results go to the newest fragment.
     */
    private void switchFragment(){
        mInfoSettingFragment = new InfoSettingFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.top_in,R.anim.top_out)
                .replace(R.id.frame_layout,
                mInfoSettingFragment.setSex(sex),"InfoSettingFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InfoSettingFragment starts its picker through getActivity(), so the picker's result
        // reaches this activity and is passed on to the fragment here.
        if(mInfoSettingFragment!=null){
            mInfoSettingFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init_info;
    }

    /**
     * SexSelectFragment uses this callback to report a confirmed sex back to the activity.
     */
    public interface ISexSelectListener{
        void onSexListener(int sex);
    }
}
