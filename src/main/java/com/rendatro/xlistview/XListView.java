package com.rendatro.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendatro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull to refresh and load more.
 * <p>
 * Pull to refresh is off until setPullRefreshEnable gives it a listener. Pulling the first row
 * down uncovers the header; let go once the whole header shows, and the header stays in its
 * loading state while the listener reloads, until stopRefresh. Unless NotRefreshAtBegin is
 * called, the first layout with pull to refresh on starts a refresh by itself.
 * <p>
 * Load more is off until setPullLoadEnable gives it a listener; then the footer shows, and
 * scrolling to the last row or tapping the footer calls the listener once, with the footer in its
 * loading state, until stopLoadMore. isablePullLoad turns it off (when there is no next page) and
 * on again.
 */
public class XListView extends ListView {

    /** The header moves by the finger's distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    private static final int HEADER_NORMAL = 0;
    private static final int HEADER_READY = 1;
    private static final int HEADER_REFRESHING = 2;

    /** The caller's scroll listener, which XListViewScrollListener passes events to. */
    OnScrollListener scrollListener;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private LinearLayout headerView;
    private View headerContainer;
    private View headerContent;
    private ImageView headerArrow;
    private ProgressBar headerProgressBar;
    private TextView headerHintText;
    private TextView headerTimeLabel;
    private TextView headerTimeText;
    private int headerState = HEADER_NORMAL;
    private int headerVisibleHeight;

    private View footerContent;
    private ProgressBar footerProgressBar;
    private TextView footerHintText;

    private boolean enablePullRefresh;
    private boolean pullRefreshing;
    private boolean refreshAtBegin = true;
    private boolean enablePullLoad;
    private boolean pullLoading;

    /** Last raw y of the finger, -1 when no gesture is tracked. */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(new XListViewScrollListener(this));

        // The header layout sits in a wrapper whose child height is the part pulled into view; a
        // list row of height 0 would be measured at full size.
        headerView = new LinearLayout(context);
        headerContainer = View.inflate(context, R.layout.xlistview_header, null);
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
        headerArrow = (ImageView) headerContainer.findViewById(R.id.xlistview_header_arrow);
        headerProgressBar = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
        headerHintText = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
        headerTimeLabel = (TextView) headerContainer.findViewById(R.id.xlistview_header_time_text);
        headerTimeText = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView, null, false);

        View footerView = View.inflate(context, R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHintText = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new XListViewFooterClickListener(this));
        footerContent.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
    }

    /**
     * Turns pull to refresh on; listener hears each refresh.
     */
    public void setPullRefreshEnable(OnRefreshListener listener) {
        onRefreshListener = listener;
        enablePullRefresh = true;
    }

    /**
     * Turns load more on and shows the footer; listener hears each load.
     */
    public void setPullLoadEnable(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        isablePullLoad(true);
    }

    /**
     * Turns load more on, with the footer shown and ready, or off, with the footer hidden.
     */
    public void isablePullLoad(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            setFooterLoading(false);
            footerContent.setVisibility(View.VISIBLE);
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first layout from starting a refresh; the caller loads the first page itself.
     */
    public void NotRefreshAtBegin() {
        refreshAtBegin = false;
    }

    /**
     * Hides the last-refresh time in the header.
     */
    public void hideRefreshTime() {
        headerTimeLabel.setVisibility(View.GONE);
        headerTimeText.setVisibility(View.GONE);
    }

    /**
     * Ends a refresh: the header closes, and its time shows now as the last refresh.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            setHeaderState(HEADER_NORMAL);
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * Ends a load: the footer is ready for the next one.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterLoading(false);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    void startLoadMore() {
        if (enablePullLoad && !pullLoading) {
            pullLoading = true;
            setFooterLoading(true);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        setHeaderState(HEADER_REFRESHING);
        setHeaderVisibleHeight(headerContent.getHeight());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (refreshAtBegin && enablePullRefresh) {
            refreshAtBegin = false;
            startRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // With the first row at the top, pulling down uncovers the header and pushing
                // up covers it again; the list is kept at its top meanwhile.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (headerVisibleHeight > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight((int) (headerVisibleHeight + deltaY / OFFSET_RATIO));
                    setHeaderState(headerVisibleHeight > headerContent.getHeight() ? HEADER_READY : HEADER_NORMAL);
                    setSelection(0);
                }
                break;
            default:
                lastY = -1;
                if (enablePullRefresh && !pullRefreshing && headerVisibleHeight > 0) {
                    if (headerVisibleHeight > headerContent.getHeight()) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderVisibleHeight(int height) {
        headerVisibleHeight = Math.max(0, height);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        lp.height = headerVisibleHeight;
        headerContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (state == headerState) {
            return;
        }
        if (state == HEADER_REFRESHING) {
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.INVISIBLE);
            headerProgressBar.setVisibility(View.VISIBLE);
            headerHintText.setText(R.string.xlistview_header_hint_loading);
        } else {
            headerArrow.setVisibility(View.VISIBLE);
            headerProgressBar.setVisibility(View.INVISIBLE);
            // The arrow points down to pull, and turns up once letting go would refresh.
            headerArrow.animate().rotation(state == HEADER_READY ? 180 : 0).setDuration(180).start();
            headerHintText.setText(state == HEADER_READY
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        headerState = state;
    }

    private void setFooterLoading(boolean loading) {
        footerProgressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        footerHintText.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        footerHintText.setText(R.string.xlistview_footer_hint_normal);
    }
}
