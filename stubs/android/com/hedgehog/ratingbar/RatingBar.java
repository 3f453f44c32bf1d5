// Stand-in for hedgehog's RatingBar: only the members this app calls; not the library's code.
// Stars are drawn as the text characters "★" (filled) and "☆" (empty); XML attributes are not read.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of stars. When clickable, tapping star i sets the rating to i + 1 and reports it. */
public class RatingBar extends LinearLayout {
    private static final int STAR_COLOR = 0xFFFFB400;

    private int starCount = 5;
    private float star;
    private boolean clickable;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildStars();
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(starCount, 0);
        buildStars();
    }

    /** Shows this rating: a star is filled when at least half of it is reached. */
    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(star, starCount));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i + 0.5f <= this.star ? "\u2605" : "\u2606");
        }
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            final int rating = i + 1;
            TextView starView = new TextView(getContext());
            starView.setTextSize(20);
            starView.setTextColor(STAR_COLOR);
            starView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        setStar(rating);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(starView);
        }
        setStar(star);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
