/*
 * Builds the posts screen: a banner carousel filled from the server, a two-page pager of
 * DynamicPostsFragment lists ("ALL" and "NEAR") under a tab strip, a button that opens
 * SendPostsActivity, and a selector for which sex of posts the list shows. init wires every view,
 * picks the starting sex code from the signed-in user, and starts the banner request last. The tab
 * strip and the ViewPager move each other through their listeners. The sex field is shared by the
 * selector dialog, the label and the list fragments.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.dialog.SelectSexDialog;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.DynamicPostsFragment;
import com.dorvevia.pigdating.controller.sendposts.SendPostsActivity;
import com.dorvevia.pigdating.controller.web.WebActivity;
import com.dorvevia.pigdating.controller.main.adapter.ViewPagerAdapter;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.BannerEntity;
import com.dorvevia.pigdating.service.model.BannerModel;
import com.dorvevia.pigdating.service.model.TabEntity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment {

    /**
     * Label beside the selector; it reads "女生" when sex is 0 and "男生" otherwise, and is written
     * both in init and after each dialog choice.
     */
    private TextView selectTextView;
    private CommonTabLayout mTabLayout;
    /**
     * The adapter is attached only after a successful banner request, so the banner has no slides
     * until then.
     */
    private Banner<BannerEntity, BannerImageAdapter<BannerEntity>> banner;
    private ViewPager viewPager;
    private DynamicPostsFragment allPostsFragment;
    private DynamicPostsFragment nearPostsFragment;
    /**
     * Page list handed to ViewPagerAdapter; its add order fixes the page indexes that the tab
     * strip uses.
     */
    final List<Fragment> fragments = new ArrayList<Fragment>();
    private LinearLayout selectLinearLayout;
    /**
     * Sex code of the posts shown: boys start at 0 and every other user at 1; 0 pairs with the
     * label "女生" and 1 with "男生".
     */
    int sex=0;
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        banner = rootView.findViewById(R.id.bannerLayout1);
        // Ties the banner to this fragment's lifecycle so the banner follows the fragment instead
        // of being managed by hand.
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(getContext()));
        topReservedSpace(rootView.findViewById(R.id.topView));
        viewPager = rootView.findViewById(R.id.viewPager);
        // There are only two pages, so this limit keeps both list fragments alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(2);
        mTabLayout = rootView.findViewById(R.id.tl_6);
        selectLinearLayout=rootView.findViewById(R.id.selectLinearLayout);
        selectTextView=rootView.findViewById(R.id.selectTextView);
        selectLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSexDialog dialog=new SelectSexDialog();
                // Hands the dialog the current code before it is shown.
                dialog.setSex(sex);
                dialog.setListener(new SelectSexDialog.IListener() {
                    @Override
                    public void onListener(int selectedSex) {
                        sex=selectedSex;
                        allPostsFragment.setPOST_SEX(sex);
                        if (selectedSex == 0) {
                            selectTextView.setText("女生");
                        }else {
                            selectTextView.setText("男生");
                        }
                    }
                });
                dialog.show(getFragmentManager(),"SelectSexDialog");
            }
        });
        rootView.findViewById(R.id.sendPostsImageView).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SendPostsActivity.class));
        });
        // Cleared first so that running init again does not append a second pair of pages.
        fragments.clear();

        // Default filter: a boy user gets code 0 with label "女生", and anyone else gets 1 with
        // "男生"; both pages receive the same code and differ only in their "ALL"/"NEAR" argument.
        if (UserManager.getManager().isBoy()) {
            allPostsFragment = new DynamicPostsFragment("ALL",0);
            nearPostsFragment = new DynamicPostsFragment("NEAR",0);
            sex=0;
            selectTextView.setText("女生");
        }else {
            allPostsFragment = new DynamicPostsFragment("ALL",1);
            nearPostsFragment = new DynamicPostsFragment("NEAR",1);
            sex=1;
            selectTextView.setText("男生");
        }
        // Page 0 is the ALL list and page 1 the NEAR list, in the same order as the titles below.
        fragments.add(allPostsFragment);
        fragments.add(nearPostsFragment);

        // Two titles for the two pages; each tab uses the same drawable for its selected and
        // unselected icon.
        String[] mTitles = {"全部", "附近"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int j = 0; j < mTitles.length; j++) {
            mTabEntities.add(new TabEntity(mTitles[j], R.drawable.icon, R.drawable.icon));
        }
        mTabLayout.setTabData(mTabEntities);
        // A tab tap scrolls the pager with animation to the same index; reselecting a tab does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swipes move the tab highlight back, so together with the tab listener both widgets stay
        // on the same index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // Runs after the pager is set up; its result touches only the banner view.
        loadBannerInif();
    }

    /**
     * Sends a GET to "/post/getBannerList" and parses the reply as BannerModel. On success the
     * banner gets a new image adapter over the returned DATAS list and becomes visible. On failure
     * the banner is hidden, so an empty carousel is never left on screen.
     */
    private void loadBannerInif() {
        new PigLoad<BannerModel>()
                .setInterface("/post/getBannerList")
                .setListener(BannerModel.class, new PigLoad.IListener<BannerModel>() {
                    @Override
                    public void onCallBack(XModel<BannerModel> callback) {
                        if (callback.isSuccess()) {
                            banner.setAdapter(new BannerImageAdapter<BannerEntity>(callback.getData().getDATAS()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                                    // Each slide loads its image with a rounding value of 8 and,
                                    // when tapped, opens WebActivity with that entry's WEB_URL.
                                    ImageLoad.loadImageForRounded(getContext(), data.getBANNER_IMAGEURL(), holder.imageView, 8);
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WebActivity.launch(getContext(), data.getWEB_URL());
                                        }
                                    });
                                }
                            });
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                })
                .get(false);
    }

    /**
     * Layout inflated by BaseFragment for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dynamic2_fragment_layout;
    }
}
