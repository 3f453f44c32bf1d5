/*
 * Builds the home screen: a city label kept current from the location service and from events, an
 * invite button, city-change entries, and a tab strip over a ViewPager of user-list fragments.
 * init chooses the page set from the signed-in user. Boys get three lists (online, distance,
 * newcomers), and everyone else gets four (online, distance, VIP boys, girls). Tab titles are
 * built in the same order, so a tab index equals a page index, and two listeners keep the tab
 * strip and the pager in step. For girl users, selecting page 3 opens a centred dialog each time.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.changecity.ChangeCityActivity;
import com.dorvevia.pigdating.controller.invite.InviteActivity;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.SexManDistanceUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.SexManNewGirlUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.SexManOnLineUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.SexWomanDistanceUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.SexWomanGrilUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.SexWomanOnLineUserFragment;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.SexWomanVipBoyUserFragment;
import com.dorvevia.pigdating.controller.main.adapter.ViewPagerAdapter;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvevia.pigdating.service.model.CityEntity;
import com.dorvevia.pigdating.service.model.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private CommonTabLayout mTabLayout;
    private ViewPager viewPager;
    final List<Fragment> fragments = new ArrayList<Fragment>();
    private TextView locationTitleTextView;
    private LinearLayout locationFrameLayout;
    private LinearLayout changeLocation;

    /**
     * Holds the most recent page-3 dialog; it is replaced each time a new one is built and is read
     * by that dialog's own button.
     */
    private AlertDialog dialog;

    /**
     * Event 4 carries the chosen CityEntity; its CITY replaces the label until a later location
     * callback or event writes the label again.
     */
    @EventType(type = 4)
    public void selectLocation(CityEntity entity) {
        locationTitleTextView.setText(entity.getCITY());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // The invite button opens InviteActivity.
        rootView.findViewById(R.id.inviteImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), InviteActivity.class));
            }
        });

        locationFrameLayout = rootView.findViewById(R.id.locationFrameLayout);
        locationFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City change is gated: VIP users go straight to ChangeCityActivity, and others
                // see VipDialog instead.
                if(UserManager.getManager().isVip()){
                    startActivity(new Intent(getContext(), ChangeCityActivity.class));
                }else{
                    VipDialog.showDialog(getContext());
                }
            }
        });
        topReservedSpace(rootView.findViewById(R.id.topView));
        LinearLayout alertLinearLayout = rootView.findViewById(R.id.alertLinearLayout);
        changeLocation = rootView.findViewById(R.id.changeLocation);

        // The alert row starts visible and the changeLocation row hidden; changeLocation's handler
        // opens ChangeCityActivity without the VIP check above.
        alertLinearLayout.setVisibility(View.VISIBLE);
        changeLocation.setVisibility(View.GONE);

        changeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangeCityActivity.class));
            }
        });
        viewPager = rootView.findViewById(R.id.viewPager);
        // A limit of 3 keeps every page alive in both layouts, because with 3 or 4 pages no page
        // is more than 3 away from the current one.
        viewPager.setOffscreenPageLimit(3);
        locationTitleTextView = rootView.findViewById(R.id.locationTitleTextView);
        // Requests a location from GDMapManager; when the callback fires with an entity, the label
        // shows its city, and a null entity leaves the label unchanged.
        GDMapManager.location(new GDMapManager.IMLocationChangedListener() {
            @Override
            public void onLocationChanged() {
                if (GDMapManager.getLocationEntity()!=null) {
                    locationTitleTextView.setText(GDMapManager.getLocationEntity().getCITY());
                }
            }
        });
        // Cleared so that running init again rebuilds the page list instead of appending to it.
        fragments.clear();
        String[] mTitles;
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // The add order, not the creation order, sets the positions: 0 is online and 1 is
        // distance, followed by newcomers for boys, or VIP boys and then girls for other users.
        if (UserManager.getManager().isBoy()) {
            SexManDistanceUserFragment distanceFragment = new SexManDistanceUserFragment();
            SexManOnLineUserFragment onLineFragment = new SexManOnLineUserFragment();
            SexManNewGirlUserFragment newGirlFragment = new SexManNewGirlUserFragment();
            fragments.add(onLineFragment);
            fragments.add(distanceFragment);
            fragments.add(newGirlFragment);
            mTitles = new String[]{"在线优先", "距离优先", "新人优先"};
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon, R.drawable.icon));
            }
        } else {
            SexWomanOnLineUserFragment onLineFragment = new SexWomanOnLineUserFragment();
            SexWomanDistanceUserFragment distanceFragment = new SexWomanDistanceUserFragment();
            SexWomanVipBoyUserFragment vipBoyFragment = new SexWomanVipBoyUserFragment();
            SexWomanGrilUserFragment girlFragment = new SexWomanGrilUserFragment();
            fragments.add(onLineFragment);
            fragments.add(distanceFragment);
            fragments.add(vipBoyFragment);
            fragments.add(girlFragment);
            // Position 3, "女生", exists only in this four-page branch, and the page-3 check in
            // onPageSelected relies on it.
            mTitles = new String[]{"在线优先", "距离优先", "VIP男生", "女生"};
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon, R.drawable.icon));
            }
        }

        mTabLayout = rootView.findViewById(R.id.tl_6);
        mTabLayout.setTabData(mTabEntities);
        // A tab tap scrolls the pager with animation, so it also triggers onPageSelected below;
        // reselecting a tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Moves the tab highlight to the new page, then, for girl users on page 3, builds and
            // shows a notice dialog; a tab tap and a swipe both reach this point.
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                if (UserManager.getManager().isGirl()) {
                    if (position == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Inflating with a throwaway LinearLayout as parent attaches the layout to
                        // it and returns that wrapper, so the layout root's params take effect;
                        // findViewById still finds the children inside it.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_gril_alert_dialog_layout, new LinearLayout(getContext()));
                        LinearLayout chatLinearLayout = view.findViewById(R.id.chatLinearLayout);
                        chatLinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the field, which is assigned by builder.create() below
                                // before the dialog is shown, so at tap time it refers to this
                                // same dialog.
                                dialog.dismiss();
                            }
                        });
                        builder.setView(view);
                        dialog = builder.create();
                        // Attributes are read after create() so the centre gravity and
                        // wrap-content size apply to this dialog's window; the transparent
                        // background lets the layout's own shape show.
                        WindowManager.LayoutParams windowsParams = dialog.getWindow().getAttributes();

                        windowsParams.gravity = Gravity.CENTER;
                        windowsParams.width = WindowManager.LayoutParams.WRAP_CONTENT;//对话框宽度
                        windowsParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
                        dialog.getWindow().setAttributes(windowsParams);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Uses the child fragment manager because the pages are nested in this fragment, then
        // opens on the online list at index 0.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Event 23 runs the location lookup again; appending "" turns a null city into the text "null"
     * instead of passing null to setText.
     */
    @EventType(type = 23)
    public void updateLocation() {
        GDMapManager.location(new GDMapManager.IMLocationChangedListener() {
            @Override
            public void onLocationChanged() {
                if (GDMapManager.getLocationEntity()!=null) {
                    locationTitleTextView.setText(GDMapManager.getLocationEntity().getCITY() + "");
                }
            }
        });
    }
}
