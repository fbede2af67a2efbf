/*
 * A row of five star ImageViews built in the constructor. Tapping a star calls setRating with its
 * 1-based position. setRating repaints every star and passes that number to the optional listener.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.CommonRes;

/**
 * A row of five stars. Tapping the n-th star fills stars 1..n and reports n to the listener.
 */
public class HrRatingBar extends LinearLayout {

    public interface RatingChangeListener {
        void onRatingChange(float ratingStar);
    }

    private RatingChangeListener listener;

    public HrRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(CommonRes.star_default);
            // The loop value is copied into a local so each lambda captures its own value, 1 to 5.
            int rating = i;
            star.setOnClickListener(v -> setRating(rating));
            addView(star);
        }
    }

    public void setRatingChangeListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(int rating) {
        // Child i (counted from 0) is filled when i < rating. A rating of 3 fills children 0, 1
        // and 2 and clears 3 and 4.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? CommonRes.star_selected : CommonRes.star_default);
        }
        // The stars repaint even with no listener set. The listener always receives a whole
        // number, 1 to 5, as a float.
        if (listener != null) {
            listener.onRatingChange(rating);
        }
    }
}
