/*
 * Horizontal bottom tab bar on ElasticHScrollView. addNavChild appends a tab view and, at the same
 * index, its normal and focused image resources in mImgStates; finishAdd then sizes the tabs and
 * draws the selected one. setSelected repaints the old and new tab and can report both indices to
 * an OnProgressChangedListener, and setRedpoint adds a BadgeView per tab that showRedpoint and
 * hideRedpoint toggle by index. Clicks go through a BottomTabClickListener built with this bar.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends ElasticHScrollView {

    /**
     * True until finishAdd runs once; reset sets it back so the next finishAdd lays out again.
     */
    private boolean mFinishAdd = true;
    private int mCurSelected = 0;
    private Context mContext;
    /**
     * Replaced by finishAdd only when a non-zero resource is passed.
     */
    private int mSelectedBgRes = R.drawable.transparent;
    private LinearLayout mNavLayout;
    /**
     * Per tab, left is the normal image and right the focused image, in the same order as
     * mNavLayout's children.
     */
    private ArrayList<BottomTabInfo> mImgStates = new ArrayList<BottomTabInfo>();
    private Rect mBgDrawablePadding = new Rect();
    private boolean mShowIndexImg = true;
    /**
     * Both colours start equal, so until setTextState is called the focused tab's text matches the
     * others.
     */
    private int mNormalTextColor = 0xff949494;
    private int mFocusTextColor = 0xff949494;
    private OnProgressChangedListener mOnBottomTabBarSelectListener;
    /**
     * One badge per tab after setRedpoint, in tab order; empty before, so showRedpoint and
     * hideRedpoint do nothing then.
     */
    private List<BadgeView> bads = new ArrayList<BadgeView>();

    public BottomTabBar(Context context) {
        super(context);
        init();
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void addNavChildView(View view) {
        mNavLayout.addView(view);
        // The tag is the child index, matching the tab's entry in mImgStates because addNavChild
        // appends both in the same call.
        view.setTag(mNavLayout.getChildCount() - 1);
        view.setOnClickListener(new BottomTabClickListener(this));
    }

    private void init() {
        mContext = getContext();
        mNavLayout = (LinearLayout) inflate(mContext, R.layout.component_bottombar_layout, null);
        addView(mNavLayout);
    }
    
    /**
     * Shows the normal image; the focused one is applied later by finishAdd or setSelected. An
     * empty title hides the text so only the image shows.
     */
    public void addNavChild(String title, int pos, int imgsrc, int imgsrc_focus) {
        View view = inflate(mContext, R.layout.component_bottombar_layout_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.bottombar_image);
        img.setImageResource(imgsrc);
        // Padding values are raw pixels.
        img.setPadding(30, 0, 30, 0);
        TextView text = (TextView) view.findViewById(R.id.bottombar_text);
        text.setText(title);
        if (TextUtils.isEmpty(title)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }
        
        BottomTabInfo info = new BottomTabInfo(this);
        info.left = imgsrc;
        info.right = imgsrc_focus;
        mImgStates.add(info);
        addNavChildView(view);
    }

    /**
     * Runs once until reset. Tabs are resized only when the last one ends left of this view's
     * right edge; before layout both are 0, so nothing changes. Each tab then gets totalwidth /
     * count pixels, e.g. 1000 over 3 gives 333 each with 1 left over, and the tab at mCurSelected
     * gets its focused image and colour.
     */
    public void finishAdd(int totalwidth, int backgroundSelected) {
        if (mFinishAdd) {
            if (backgroundSelected != 0) {
                mSelectedBgRes = backgroundSelected;
            }
            
            mFinishAdd = false;
            int count = mNavLayout.getChildCount();
            if (count != 0) {
                View lastView = getNavChildView(count - 1);
                if (lastView.getRight() < getRight()) {
                    for (int i = 0; i < count; i++) {
                        View view = getNavChildView(i);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                totalwidth / count, LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(lp);
                        ImageView img = (ImageView) view.findViewById(R.id.bottombar_image);
                        TextView text = (TextView) view.findViewById(R.id.bottombar_text);
                        
                        if (mCurSelected == i) {
                            img.setImageResource(mImgStates.get(i).right);
                            text.setTextColor(mFocusTextColor);
                        } else {
                            img.setImageResource(mImgStates.get(i).left);
                            text.setTextColor(mNormalTextColor);
                        }
                    }
                }
            }
        }
    }

    public int getCurrentSelectedPosition() {
        return mCurSelected;
    }
    
    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public View getNavChildView(int index) {
        if (index < 0 || index >= mNavLayout.getChildCount()) {
            return null;
        }
        return mNavLayout.getChildAt(index);
    }


    public LinearLayout getmNavLayout() {
        return mNavLayout;
    }

    /**
     * No-op before setRedpoint; afterwards i must be a valid index into bads or get throws.
     */
    public void hideRedpoint(int i) {
        if (bads.size() > 0) {
            bads.get(i).hide();
        }
    }

    public boolean isShowIndexImg() {
        return mShowIndexImg;
    }

    public void reset() {
        mFinishAdd = true;
    }
    
    /**
     * Only stores the index without repainting; finishAdd uses it for the first drawing and
     * setSelected compares against it.
     */
    public void setCurSelected(int curSelected){
    	this.mCurSelected = curSelected;
    }

    public void setOnBottomTabSelectedListener(OnProgressChangedListener listener) {
        mOnBottomTabBarSelectListener = listener;
    }

    /**
     * Appends one badge per current tab, so tabs added afterwards get none.
     */
    public void setRedpoint() {
        for (int i = 0; i < mNavLayout.getChildCount(); i++) {
            View view = mNavLayout.getChildAt(i);
            ImageView img = (ImageView) view.findViewById(R.id.bottombar_image);
            BadgeView bev = new BadgeView(mContext, img);
            bev.setBadgePosition(2);
            bev.setTextSize(7f);
            bads.add(bev);
        }
    }

    /**
     * Does nothing if the tab is already selected, so no event is sent. Only the new and previous
     * tabs are repainted; an out-of-range index still moves mCurSelected but repaints and notifies
     * nothing. The listener runs inside the loop, so when the new index is lower it fires before
     * the old tab is cleared.
     */
    public void setSelected(int tabSelected, boolean sendEvent) {
        if (mCurSelected != tabSelected) {
            int lastSelected = mCurSelected;
            mCurSelected = tabSelected;
            for (int i = 0; i < mNavLayout.getChildCount(); i++) {
                View view = mNavLayout.getChildAt(i);
                ImageView img = (ImageView) view.findViewById(R.id.bottombar_image);
                TextView text = (TextView) view.findViewById(R.id.bottombar_text);
                if (i == tabSelected) {
                    img.setImageResource(mImgStates.get(i).right);
                    text.setTextColor(mFocusTextColor);
                    if (sendEvent && mOnBottomTabBarSelectListener != null) {
                        mOnBottomTabBarSelectListener.onProgressChanged(lastSelected, tabSelected);
                    }
                } else if (i == lastSelected) {
                    img.setImageResource(mImgStates.get(i).left);
                    text.setTextColor(mNormalTextColor);
                }
            }
        }
    }


    public void setShowIndexImg(boolean showIndexImg) {
        mShowIndexImg = showIndexImg;
    }

    /**
     * Applies at the next finishAdd or setSelected; tabs already drawn keep their colours.
     */
    public void setTextState(int normalColor, int focusColor) {
        mNormalTextColor = normalColor;
        mFocusTextColor = focusColor;
    }

    public void showRedpoint(int i) {
        if (bads.size() > 0) {
            bads.get(i).show();
        }
    }

}
