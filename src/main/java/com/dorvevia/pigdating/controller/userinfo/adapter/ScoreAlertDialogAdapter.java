/*
 * Binds editable score rows for the rating dialog: each row shows a title and a clickable star
 * bar. Rating changes are written straight back into the bound ScoreArrayModel, which is how
 * ScoreAlertDialog later collects the chosen scores.
 */
package com.dorvevia.pigdating.controller.userinfo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.service.model.ScoreArrayModel;

public class ScoreAlertDialogAdapter extends XSingleAdapter<ScoreArrayModel> {
    public ScoreAlertDialogAdapter() {
        super(R.layout.score_alert_dialog_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScoreArrayModel scoreArrayModel) {
        TextView title = helper.getView(R.id.title);
        title.setText(scoreArrayModel.getTITLE());
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setmClickable(true);
        // The listener captures the item from this bind, so rating changes land on the item the
        // row currently shows.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                scoreArrayModel.setSCORE(ratingCount);
            }
        });
    }
}
