/*
 * Footer for a swipe-to-load list showing the load-more state through a text, a progress bar and a
 * success icon. The overridden SwipeLoadMoreFooterLayout hooks update these views: onMove switches
 * the prompt by drag distance, onLoadMore shows the spinner, and onComplete swaps it for the
 * success icon. The views are looked up in onFinishInflate, so the footer must be inflated from a
 * layout holding those ids before any hook runs.
 */
package com.rendatro.swipview.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.rendatro.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;
    /**
     * Field initialisers run after the super constructor, so getResources is available here; this
     * is the pull distance at which the prompt changes.
     */
    private int mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    
    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("加载中");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once loading is complete, moves leave the views alone so the success icon stays shown.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // The code negates yScrolled, so an upward pull arrives negative: with mFooterHeight
            // 100, -120 gives 120 >= 100 and the release prompt, while -60 keeps the pull-up
            // prompt.
            if (-yScrolled >= mFooterHeight) {
            	tvLoadMore.setText("释放加载");
            } else {
                tvLoadMore.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }
}
