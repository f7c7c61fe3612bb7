/*
 * A row of five star images that shows a rating by lighting the first N stars. Only the
 * two-argument constructor runs buildRatingBar, which inflates the layout, finds the five stars
 * and gives them one shared click listener. The other constructors leave the star fields null, so
 * setChoice, setChoiceImg, setClickAble and setImg need a bar built from attributes. setChoice
 * stores the count and repaints, while setImg only swaps drawables and resets every star.
 */
package com.rendatro.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendatro.R;

public class MyRatingBar extends LinearLayout {

    private ImageView star1, star2, star3, star4, star5;
    /**
     * Drawable resource ids: normalImg is drawn on unlit stars and choiceImg on lit ones. setImg
     * replaces both.
     */
    private int normalImg = R.drawable.judge_normal, choiceImg = R.drawable.judge_xiaolian;
    /**
     * Number of lit stars as last given to setChoice. It starts at 0, so no star is lit. Values
     * outside 1..5 are stored as given but light nothing.
     */
    int choice = 0;
    RatingBarClickListener onRatingBarClickListener = null;

    public void setOnRatingBarClickListener(RatingBarClickListener onRatingBarClickListener) {
        this.onRatingBarClickListener = onRatingBarClickListener;
    }

    /**
     * A single listener instance, built with this bar, is attached to all five stars.
     */
    private View.OnClickListener mDefOnClickListener = new RatingStarClickListener(this);

    private View view;

    public MyRatingBar(Context context) {
        super(context);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildRatingBar();
    }

    @SuppressLint("NewApi")
    public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void buildRatingBar(){
        // The layout is inflated without a parent, so after adding it the code sets MATCH_PARENT
        // params explicitly to make it fill the bar.
        view = LinearLayout.inflate(getContext(), R.layout.component_my_ratingbar,null);
        addView(view);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        // findViewById on the bar searches the child just added, so these lookups only succeed
        // after addView.
        star1= (ImageView) findViewById(R.id.rating_star1);
        star2= (ImageView) findViewById(R.id.rating_star2);
        star3= (ImageView) findViewById(R.id.rating_star3);
        star4= (ImageView) findViewById(R.id.rating_star4);
        star5= (ImageView) findViewById(R.id.rating_star5);

        star1.setOnClickListener(mDefOnClickListener);
        star2.setOnClickListener(mDefOnClickListener);
        star3.setOnClickListener(mDefOnClickListener);
        star4.setOnClickListener(mDefOnClickListener);
        star5.setOnClickListener(mDefOnClickListener);
    }

    /**
     * Every star goes back to normalImg. setChoiceImg calls this first, so stars lit by an
     * earlier, higher choice are cleared.
     */
    private void resetRatingBar() {
        star1.setImageDrawable(getResources().getDrawable(normalImg));
        star2.setImageDrawable(getResources().getDrawable(normalImg));
        star3.setImageDrawable(getResources().getDrawable(normalImg));
        star4.setImageDrawable(getResources().getDrawable(normalImg));
        star5.setImageDrawable(getResources().getDrawable(normalImg));
    }

    public int getChoice() {
        return choice;
    }

    /**
     * setChoiceImg alone repaints without touching choice, so getChoice reports only what was last
     * passed here.
     */
    public void setChoice(int choice) {
        this.choice = choice;
        setChoiceImg(choice);
    }

    /**
     * Example: with choice 3, all stars are reset, then star1 to star3 get choiceImg and star4 and
     * star5 keep normalImg. With 0 or 6, every star stays normal.
     */
    public void setChoiceImg(int choice) {
        resetRatingBar();
        if (choice == 1) {
            star1.setImageDrawable(getResources().getDrawable(choiceImg));
        } else if (choice == 2) {
            star1.setImageDrawable(getResources().getDrawable(choiceImg));
            star2.setImageDrawable(getResources().getDrawable(choiceImg));
        } else if (choice == 3) {
            star1.setImageDrawable(getResources().getDrawable(choiceImg));
            star2.setImageDrawable(getResources().getDrawable(choiceImg));
            star3.setImageDrawable(getResources().getDrawable(choiceImg));
        } else if (choice == 4) {
            star1.setImageDrawable(getResources().getDrawable(choiceImg));
            star2.setImageDrawable(getResources().getDrawable(choiceImg));
            star3.setImageDrawable(getResources().getDrawable(choiceImg));
            star4.setImageDrawable(getResources().getDrawable(choiceImg));
        } else if (choice == 5) {
            star1.setImageDrawable(getResources().getDrawable(choiceImg));
            star2.setImageDrawable(getResources().getDrawable(choiceImg));
            star3.setImageDrawable(getResources().getDrawable(choiceImg));
            star4.setImageDrawable(getResources().getDrawable(choiceImg));
            star5.setImageDrawable(getResources().getDrawable(choiceImg));
        }
    }

    public void setClickAble(boolean clickAble) {
        star1.setClickable(clickAble);
        star2.setClickable(clickAble);
        star3.setClickable(clickAble);
        star4.setClickable(clickAble);
        star5.setClickable(clickAble);
    }

    /**
     * Resets all stars to the new normal image without reapplying choice. The display shows no lit
     * stars until setChoice or setChoiceImg is called again.
     */
    public void setImg(int normalImg, int choiceImg) {
        this.normalImg = normalImg;
        this.choiceImg = choiceImg;
        resetRatingBar();
    }
}
