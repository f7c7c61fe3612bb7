/*
 * Builds the page-dot row in code: the constructors fix the per-side spacing and the row's gravity
 * once, and each addPoint call rebuilds every dot with that spacing.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendatro.R;

/**
 * A row of page dots, one of them marked as current. side_padding is the space around each dot,
 * side_padding_left/top/right/bottom override it per side, and gravity places the row
 * (TabAlignment.MODE_LEFT, MODE_CENTER or MODE_RIGHT; centred when unset).
 */
public class ChoicePoint extends LinearLayout {

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public ChoicePoint(Context context) {
        super(context);
        // 4 dp in pixels, truncated: at density 2.0 this is 8 px, at 1.5 it is 6 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        setAlignment(TabAlignment.MODE_CENTER);
    }

    public ChoicePoint(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChoicePoint);
        int padding = ta.getDimensionPixelSize(R.styleable.ChoicePoint_side_padding,
                (int) (4 * getResources().getDisplayMetrics().density));
        // Each side falls back to side_padding, which itself falls back to 4 dp, so setting only
        // side_padding_left leaves the other three at side_padding.
        paddingLeft = ta.getDimensionPixelSize(R.styleable.ChoicePoint_side_padding_left, padding);
        paddingTop = ta.getDimensionPixelSize(R.styleable.ChoicePoint_side_padding_top, padding);
        paddingRight = ta.getDimensionPixelSize(R.styleable.ChoicePoint_side_padding_right, padding);
        paddingBottom = ta.getDimensionPixelSize(R.styleable.ChoicePoint_side_padding_bottom, padding);
        int alignment = ta.getInt(R.styleable.ChoicePoint_gravity, TabAlignment.MODE_CENTER);
        ta.recycle();

        setAlignment(alignment);
    }

    private void setAlignment(int alignment) {
        setOrientation(HORIZONTAL);
        if (alignment == TabAlignment.MODE_LEFT) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (alignment == TabAlignment.MODE_RIGHT) {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            // Any value other than the left and right modes, including unknown ones, centres the
            // row.
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Replaces the dots with count new ones; the one at current (0-based) is marked.
     */
    public void addPoint(int count, int current) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            // Exactly one dot is marked only when current lies in 0..count-1; e.g. addPoint(3, 1)
            // marks the middle dot, while addPoint(3, 3) marks none and count 0 leaves an empty
            // row.
            point.setImageResource(i == current ? R.drawable.point_orange_s : R.drawable.point_orange_n);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins of neighbours add up, so with 8 px on each side two dots sit 16 px apart.
            lp.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addView(point, lp);
        }
    }
}
