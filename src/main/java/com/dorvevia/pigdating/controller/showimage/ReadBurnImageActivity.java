/*
 * Shows a swipeable pager of burn-after-reading photos and videos, opened through launch with a
 * serialized list of PhotoModel and a starting page. onCreate builds one fragment per model, in
 * list order, and hands them to a ViewPager2 adapter. The static currentIndex is shared with
 * ReadBurnVideoFragment. It is set from the intent before any page is created and updated on every
 * page change, so a video page can tell during its own init whether it is the visible one.
 * Selecting a video page starts that video, and selecting any other page pauses every video
 * fragment.
 */
package com.dorvevia.pigdating.controller.showimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.fragment.ReadBurnImageFragment;
import com.dorvevia.pigdating.controller.showimage.fragment.ReadBurnVideoFragment;
import com.dorvevia.pigdating.core.base.adapter.XViewPagerAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.service.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class ReadBurnImageActivity extends BaseActivity {
    /**
     * Holds the pages in pager order; onPageSelected indexes it by pager position, so it must
     * match the adapter's list.
     */
    final List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 viewPager;
    /**
     * Static so ReadBurnVideoFragment.init can read it without a reference to this activity; it
     * holds the last selected page of whichever instance set it most recently.
     */
    public static int currentIndex = 0;

    /**
     * The list goes in as a Serializable extra, so PhotoModel must be serializable; currentPage
     * should be a valid index into the pages that onCreate will build.
     */
    public static void launch(Context context, String nickName, ArrayList<PhotoModel> shows, int currentPage) {
        Intent intent = new Intent(context, ReadBurnImageActivity.class);
        intent.putExtra("MODEL", shows);
        intent.putExtra("NICKNAME", nickName);
        intent.putExtra("CURRENT_PAGE", currentPage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_burn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fragments are built so that a video fragment created for the starting
        // page sees itself as current and starts playing in its init.
        currentIndex = getIntent().getIntExtra("CURRENT_PAGE", 0);
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadBurnImageActivity.this.finish();
            }
        });
        // The MODEL extra is assumed present; a launch without it would fail on
        // photoModels.size().
        List<PhotoModel> photoModels = (List<PhotoModel>) getIntent().getSerializableExtra("MODEL");
        for (int i = 0; i < photoModels.size(); i++) {
            // Type 1 gets an image fragment and type 2 a video fragment; a model of any other type
            // gets no page at all.
            if (photoModels.get(i).getItemType() == 1){
                ReadBurnImageFragment readBurnImageFragment = new ReadBurnImageFragment();
                readBurnImageFragment.setModel(photoModels.get(i));
                // Passes the index in the model list, which the video fragment compares with
                // currentIndex to decide whether to autoplay.
                readBurnImageFragment.setCurrentIndex(i);
                fragments.add(readBurnImageFragment);
            }else  if (photoModels.get(i).getItemType() == 2){
                ReadBurnVideoFragment readBurnVideoFragment = new ReadBurnVideoFragment();
                readBurnVideoFragment.setModel(photoModels.get(i));
                readBurnVideoFragment.setCurrentIndex(i);
                fragments.add(readBurnVideoFragment);
            }

        }
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to two pages on each side of the current one created, so neighbours run their
        // init before they are shown; this is why video pages check currentIndex instead of always
        // playing.
        viewPager.setOffscreenPageLimit(2);
        XViewPagerAdapter pagerAdapter = new XViewPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                // Only the newly selected video is started here; other videos are paused only when
                // a non-video page is selected.
                if (fragments.get(position) instanceof ReadBurnVideoFragment) {
                    ((ReadBurnVideoFragment) fragments.get(position)).startPlay();
                } else {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof ReadBurnVideoFragment) {
                            ((ReadBurnVideoFragment) fragments.get(i)).stopPlay();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Jumps without animation; the page callback is already registered, but the fragment may
        // not exist yet, in which case startPlay does nothing and the fragment's own init starts
        // playback.
        viewPager.setCurrentItem(getIntent().getIntExtra("CURRENT_PAGE", 0), false);
    }

}
