package com.rendatro.ui.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendatro.R;
import com.rendatro.bean.ADInfo;

import java.util.ArrayList;

/**
 * Banner: a pager of images that moves on to the next one every few seconds, starting over after
 * the last, with a row of dots marking the current image. The owner's BannerCallback loads the
 * images and handles taps. Cycling pauses while a finger is on the banner.
 */
public class ImageCycleView extends FrameLayout {

    /** Time each image stays before the next one. */
    static final long CYCLE_DELAY = 3000;

    private ViewPager pager;
    private LinearLayout pointLayout;
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    private final Runnable cycleRunnable = new ImageCycleRunnable(this);

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pager = new ViewPager(context);
        pager.setOnPageChangeListener(new ImageCyclePageListener(this));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(pointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Shows one page per entry of infos, from the first, and starts cycling. callback loads each
     * entry's fileUrl into its page and hears taps on the pages.
     */
    public void setImageResources(ArrayList<ADInfo> infos, BannerCallback callback) {
        this.infos = infos;
        pointLayout.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            ImageView point = new ImageView(getContext());
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            pointLayout.addView(point, lp);
        }
        pager.setAdapter(new ImageCycleAdapter(getContext(), infos, callback));
        pager.setCurrentItem(0);
        onPageChanged(0);
        startImageCycle();
    }

    /**
     * Places the dots: alignment is TabAlignment.MODE_LEFT, MODE_CENTER or MODE_RIGHT along the
     * bottom edge, and left, top, right and bottom are their margins in dp.
     */
    public void setPoint(Activity activity, int alignment, int left, int top, int right, int bottom) {
        float density = activity.getResources().getDisplayMetrics().density;
        LayoutParams lp = (LayoutParams) pointLayout.getLayoutParams();
        if (alignment == TabAlignment.MODE_LEFT) {
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (alignment == TabAlignment.MODE_RIGHT) {
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        lp.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        pointLayout.setLayoutParams(lp);
    }

    /**
     * Marks the dot of the image now shown.
     */
    void onPageChanged(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((ImageView) pointLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.point_white_s : R.drawable.point_white_n);
        }
    }

    /**
     * Moves to the next image, or back to the first after the last, and schedules the next move.
     */
    void showNextImage() {
        if (infos.size() > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size());
        }
        postDelayed(cycleRunnable, CYCLE_DELAY);
    }

    private void startImageCycle() {
        removeCallbacks(cycleRunnable);
        postDelayed(cycleRunnable, CYCLE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(cycleRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startImageCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (infos.size() > 0) {
            startImageCycle();
        }
    }
}
