/*
 * Shows read-only score rows on a user profile: a title and a star bar sized from TOTAL_SCORE and
 * filled up to SCORE.
 */
package com.dorvevia.pigdating.controller.userinfo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.ScoreArrayModel;

public class UserInfoScoreAdapter extends XSingleAdapter<ScoreArrayModel> {
    public UserInfoScoreAdapter() {
        super(R.layout.user_info_score_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScoreArrayModel item) {
        RatingBar ratingbar = helper.getView(R.id.ratingbar);
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTITLE());
        // The cast drops any fraction: a TOTAL_SCORE of 5.0 gives five stars, and 4.5 gives four.
        ratingbar.setStarCount((int) item.getTOTAL_SCORE());
        ratingbar.setStar(item.getSCORE());
        // Turns off taps so the displayed ratings cannot be changed here.
        ratingbar.setmClickable(false);
    }
}
