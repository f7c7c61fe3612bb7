package com.rendatro.ui.component;

import android.view.View;

import com.rendatro.R;

/**
 * Turns a tap on one of MyRatingBar's five stars into that rating: the stars up to it light up,
 * then the bar's listener, if any, hears the rating.
 */
class RatingStarClickListener implements View.OnClickListener {
    final MyRatingBar bar;

    RatingStarClickListener(MyRatingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        int rating = 0;
        switch (v.getId()) {
            case R.id.rating_star1:
                rating = 1;
                break;
            case R.id.rating_star2:
                rating = 2;
                break;
            case R.id.rating_star3:
                rating = 3;
                break;
            case R.id.rating_star4:
                rating = 4;
                break;
            case R.id.rating_star5:
                rating = 5;
                break;
        }
        bar.setChoice(rating);
        if (bar.onRatingBarClickListener != null) {
            bar.onRatingBarClickListener.onRatingClick(rating);
        }
    }
}
