package com.rendatro.ui.component;

public interface RatingBarClickListener {
    /**
     * Receives the rating the user tapped, 1 to 5.
     */
    void onRatingClick(int rating);
}
