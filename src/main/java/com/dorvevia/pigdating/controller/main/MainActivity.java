package com.dorvevia.pigdating.controller.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.initinfo.InitInfoActivity;
import com.dorvevia.pigdating.controller.login.LoginActivity;
import com.dorvevia.pigdating.controller.main.fragments.DynamicFragment;
import com.dorvevia.pigdating.controller.main.fragments.HomeFragment;
import com.dorvevia.pigdating.controller.main.fragments.MessageFragment;
import com.dorvevia.pigdating.controller.main.fragments.MineFragment;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * The launcher: no stored login opens LoginActivity, an unfinished profile InitInfoActivity,
 * otherwise the four tabs (home, feed, messages, mine) and the start-up jobs.
 */
public class MainActivity extends BaseActivity {

    private final String[] mTitles = {"首页", "动态", "消息", "我的"};
    private final Fragment[] mFragments = new Fragment[4];
    private CommonTabLayout mTabLayout;
    private int mCurrentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager manager = UserManager.getManager();
        if (!manager.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (manager.getUser().getGENDER() != 0 && manager.getUser().getGENDER() != 1) {
            startActivity(new Intent(this, InitInfoActivity.class));
            finish();
            return;
        }
        totalState();
        initTabs();
        tokenCheck();
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title, R.drawable.icon, R.drawable.icon));
        }
        mTabLayout = findViewById(R.id.mainTabLayout);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        showTab(0);
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DynamicFragment();
            case 2:
                return new MessageFragment();
            default:
                return new MineFragment();
        }
    }

    private void showTab(int position) {
        if (position == mCurrentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[position] == null) {
            mFragments[position] = createTab(position);
            transaction.add(R.id.mainFrameLayout, mFragments[position], mTitles[position]);
        } else {
            transaction.show(mFragments[position]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = position;
        mTabLayout.setCurrentTab(position);
    }

    /**
     * An expired token answers 444, which NetStateHandler turns into the sign-in dialog; it hands
     * replies only to a listener, so there is one though a valid token needs nothing.
     */
    private void tokenCheck() {
        new PigLoad<>().setInterface("/piguser/tokenCheck").setListener(model -> {
        }).get(false);
    }

    /**
     * The pickers of the mine tab are started from this activity, so their results come here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragments[3] != null) {
            mFragments[3].onActivityResult(requestCode, resultCode, data);
        }
    }
}
