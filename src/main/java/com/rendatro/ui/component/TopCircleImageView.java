package com.rendatro.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rendatro.R;

/**
 * ImageView with rounded corners, by default the two top ones. roundWidth and roundHeight are the
 * corner radii; topc_style picks the corners as a sum of CORNER_* flags (3, both top corners, when
 * unset).
 */
public class TopCircleImageView extends ImageView {

    static final int CORNER_TOP_LEFT = 1;
    static final int CORNER_TOP_RIGHT = 2;
    static final int CORNER_BOTTOM_LEFT = 4;
    static final int CORNER_BOTTOM_RIGHT = 8;

    private int corners = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    private float roundWidth;
    private float roundHeight;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public TopCircleImageView(Context context) {
        super(context);
        roundWidth = roundHeight = 5 * getResources().getDisplayMetrics().density;
    }

    public TopCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float defaultRadius = 5 * getResources().getDisplayMetrics().density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopCircleImageView);
        corners = ta.getInt(R.styleable.TopCircleImageView_topc_style, corners);
        roundWidth = ta.getDimension(R.styleable.TopCircleImageView_roundWidth, defaultRadius);
        roundHeight = ta.getDimension(R.styleable.TopCircleImageView_roundHeight, defaultRadius);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radii go clockwise from the top left, an x and a y radius per corner.
        float[] radii = new float[8];
        setCorner(radii, 0, CORNER_TOP_LEFT);
        setCorner(radii, 2, CORNER_TOP_RIGHT);
        setCorner(radii, 4, CORNER_BOTTOM_RIGHT);
        setCorner(radii, 6, CORNER_BOTTOM_LEFT);

        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);

        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void setCorner(float[] radii, int index, int corner) {
        if ((corners & corner) != 0) {
            radii[index] = roundWidth;
            radii[index + 1] = roundHeight;
        }
    }
}
