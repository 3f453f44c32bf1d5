/*
 * Shows a centered VIP upsell dialog with a transparent background. It combines a ViewPager2
 * carousel of feature slides with a horizontal list of price plans fetched from
 * "/piguser/gainVipPermissionsInfo". Each VipImageEntity becomes one VipImageShowFragment, and a
 * Timer advances the carousel every two seconds. The go button passes the plan selected in
 * OpenVipAdapter to PayDialog.openVip. The dialog registers with EventManager when built and gets
 * event type 90 in paySuccess; onStop unregisters it and cancels the timer.
 */
package com.dorvevia.pigdating.controller.main.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.dialog.vipfragment.VipImageShowFragment;
import com.dorvevia.pigdating.controller.openvip.adapter.OpenVipAdapter;
import com.dorvevia.pigdating.controller.openvip.dialog.PayDialog;
import com.dorvevia.pigdating.core.base.adapter.XViewPagerAdapter;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.OpenVipModel;
import com.dorvevia.pigdating.service.model.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator3;

public class VipDialog extends AlertDialog {

    //Vp部分
    private ViewPager2 viewPager;
    private RecyclerView vipTiemRecyclerView;
    private OpenVipAdapter adapter;
    private XViewPagerAdapter mPunchCardViewPagerAdapter;
    final List<Fragment> fragments = new ArrayList<>();
    /**
     * Carousel slides in page order; the loop near the end of the constructor turns each one into
     * a fragment.
     */
    private List<VipImageEntity> entities = new ArrayList<>();

    //计时器
    private Timer timer = new Timer();
    /**
     * Protected, so outside this package and subclasses the dialog is opened through showDialog.
     */
    protected VipDialog(Context context) {
        super(context);
        EventManager.register(this);
        // Both branches add eight slides with the same images in the same order; only the fourth,
        // sixth and eighth titles and descriptions differ by isBoy.
        if (UserManager.getManager().isBoy()){
            entities.add(new VipImageEntity(R.drawable.lun4,"尊享身份","VIP专属标识，异性更青睐跟您沟通"));
            entities.add(new VipImageEntity(R.drawable.lun1,"解锁微信","VIP用户可解锁，成为真正的朋友"));
            entities.add(new VipImageEntity(R.drawable.lun2,"随时畅聊","VIP用户无障碍沟通"));
            entities.add(new VipImageEntity(R.drawable.lun3,"新人推荐","随时查看每天同城新入女神"));
            entities.add(new VipImageEntity(R.drawable.lun5,"阅后即焚","查看隐秘照片时间更长"));
            entities.add(new VipImageEntity(R.drawable.lun6,"查看资料","VIP可无限查看女生资料"));
            entities.add(new VipImageEntity(R.drawable.lun7,"隐身模式","不方便的时候，避免被打扰"));
            entities.add(new VipImageEntity(R.drawable.ic_recharge_cover_15,"修改定位","支持修改自己的定位，查看异地小姐姐"));
        }else {
            entities.add(new VipImageEntity(R.drawable.lun4,"尊享身份","VIP专属标识，异性更青睐跟您沟通"));
            entities.add(new VipImageEntity(R.drawable.lun1,"解锁微信","VIP用户可解锁，成为真正的朋友"));
            entities.add(new VipImageEntity(R.drawable.lun2,"随时畅聊","VIP用户无障碍沟通"));
            entities.add(new VipImageEntity(R.drawable.lun3,"VIP男士筛选","过滤无效社交，筛选出优质男士"));
            entities.add(new VipImageEntity(R.drawable.lun5,"阅后即焚","查看隐秘照片时间更长"));
            entities.add(new VipImageEntity(R.drawable.lun6,"修改定位","支持修改自己的定位，结识异地男士"));
            entities.add(new VipImageEntity(R.drawable.lun7,"隐身模式","不方便的时候，避免被打扰"));
            entities.add(new VipImageEntity(R.drawable.ic_recharge_cover_15,"一键打招呼","避免繁琐，一键给多人发消息"));
        }
        //轮播图
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ActivityManager.getInstance().currentActivity()!=null) {
                    ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int page = viewPager.getCurrentItem();
                            int tags = mPunchCardViewPagerAdapter.getItemCount();
                            // Wrap-around: with 8 pages, on page 7 tags == 8 == page + 1, so it
                            // returns to page 0; otherwise it moves on, e.g. from 3 to 4.
                            if (tags == page + 1) {
                                viewPager.setCurrentItem(0, true);
                                return;
                            }
                            viewPager.setCurrentItem(page + 1, true);
                        }
                    });
                }
            }
        },2000,2000);
        // With a non-null root and no attachToRoot argument, LayoutInflater attaches the layout to
        // the new FrameLayout and returns that FrameLayout, so dialogView is the wrapper and the
        // layout's root parameters are honored.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.open_vip_dialog_layout,new FrameLayout(context));
        setView(dialogView);
        viewPager = (ViewPager2) dialogView.findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so the next slide is
        // already laid out when the timer scrolls.
        viewPager.setOffscreenPageLimit(3);

        vipTiemRecyclerView = dialogView.findViewById(R.id.vipTiemRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // Starts empty and is filled later by loadData, so a tap on the go button before the
        // response arrives reads the selection from an empty adapter.
        adapter = new OpenVipAdapter();

        vipTiemRecyclerView.setLayoutManager(linearLayoutManager);
        vipTiemRecyclerView.setAdapter(adapter);

        dialogView.findViewById(R.id.goButtonTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time, not taken from the constructor's
                // context.
                PayDialog.openVip(ActivityManager.getInstance().currentActivity(),adapter.getSelectId());
            }
        });
        // All three overrides only call super, so this callback changes no behavior.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        for (int i = 0; i < entities.size(); i++) {
            VipImageShowFragment vipImageShowFragment = new VipImageShowFragment();
            vipImageShowFragment.setEntity(entities.get(i));
            fragments.add(vipImageShowFragment);
        }
        // Each fragment already holds its entity, which its init applies once ViewPager2 creates
        // its view.
        mPunchCardViewPagerAdapter = new XViewPagerAdapter(ActivityManager.getInstance().currentActivity(), fragments);
        viewPager.setAdapter(mPunchCardViewPagerAdapter);
        viewPager.setCurrentItem(0);
        CircleIndicator3 indicator = dialogView.findViewById(R.id.indicator);
        // Registering the indicator's observer keeps its dot count in step if the adapter's data
        // changes after setViewPager.
        indicator.setViewPager(viewPager);
        mPunchCardViewPagerAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());

        // WRAP_CONTENT plus the transparent background lets the layout's own shape show instead of
        // the default dialog frame.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        // The request starts as soon as the dialog is built, before show is called.
        loadData();
    }

    /**
     * A non-static inner class, so each instance holds a reference to the VipDialog that created
     * it.
     */
    public class VipImageEntity {
        private int imageRes;
        private String title;
        private String desc;

        public VipImageEntity(int imageRes, String title, String desc) {
            this.imageRes = imageRes;
            this.title = title;
            this.desc = desc;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static void showDialog(Context context){
        new VipDialog(context).show();
    }

    /**
     * On success with a non-null plan list, the first plan is marked selected (if the list is
     * non-empty) before the list goes to the adapter, giving the go button a default plan; an
     * empty list still replaces the adapter data. A successful response with a null list leaves
     * the adapter unchanged. On failure showDesc reports the error.
     */
    private void loadData() {
        new PigLoad<OpenVipModel>()
                .setInterface("/piguser/gainVipPermissionsInfo")
                .setListener(OpenVipModel.class, new PigLoad.IListener<OpenVipModel>() {
                    @Override
                    public void onCallBack(XModel<OpenVipModel> data) {
                        if (data.isSuccess()){
                            if (data.getData().getVIP_PRICE_DATAS()!=null){
                                if (data.getData().getVIP_PRICE_DATAS().size()>0) {
                                    data.getData().getVIP_PRICE_DATAS().get(0).setSelect(true);
                                }
                                adapter.setNewData(data.getData().getVIP_PRICE_DATAS());
                            }
                        }else {
                            data.showDesc();
                        }

                    }
                })
                .get(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in the constructor, so paySuccess stops being delivered
        // after the dialog stops.
        EventManager.unRegister(this);
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Delivered by EventManager for event type 90; only res == 1 counts, and any other value
     * leaves the dialog open.
     */
    @EventType(type = 90)
    public void paySuccess(int res){
        if (res == 1){
            XToast.success("会员已开通");
            UserEntity userEntity = UserManager.getManager().getUser();
            // The cached user is marked VIP and written back through UserManager.alert before the
            // dialog closes.
            userEntity.setISVIP("Y");
            UserManager.getManager().alert(userEntity);
            dismiss();
        }
    }
}
