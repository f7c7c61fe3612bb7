/*
 * A horizontal tab bar that inflates a container holding a row of tabs and one shared index image,
 * and tracks which tab is selected. Callers add tabs one at a time with addNavChildText, then call
 * finishAdd once to size and style them. After that, setSelected restyles the old and new tab,
 * scrolls the new one into view, and either slides the shared index image under it or gives it the
 * selected background. reset clears the tabs so the cycle can start again.
 */
package com.rendatro.ui.component;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;

/**
 * tabbar 只能单行伸展 
 */
public class ScrollTabBar extends ElasticHScrollView {
	
	private Context mContext;
	private LinearLayout mNavLayout;
	private OnSelectListener mScrollTabSelectedListener;
	private ImageView mSelctedIndexImg;
	
	/**
	 * Lets finishAdd run once; only reset sets it back to true.
	 */
	private boolean mFinishAdd = true;
	/**
	 * 当前选中tab
	 */
	private int mCurSelected = 0;
	
	/**
	 * Pixel text size of a tab read just before it is enlarged, used to restore the previously
	 * selected tab; 0 means none has been recorded yet.
	 */
	private float mNormalTextSize = 0;
	
	/**
	 * Index 0 is the normal text color and index 1 the selected one.
	 */
	private int[] mTextColorState = new int[] {0xFF6D6D6D, 0xFF2384E9};
	
	private int mSelectedBgRes = R.drawable.transparent;
	
	private boolean mShowIndexImg = true;
	
	public ScrollTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public ScrollTabBar(Context context) {
		super(context);
		
		init();
	}
	
	private void addNavChildView(View v) {
	    mNavLayout.addView(v);
	    // The tag is the tab's position in the row, since it is read as the child count right
	    // after adding.
	    v.setTag(mNavLayout.getChildCount() - 1);
	    v.setOnClickListener(new ScrollTabClickListener(this));
	}

	private void init() {
	    mContext = getContext();
	    // The shared index image and the tab row both come from this inflated layout, so every
	    // other method depends on init having run in a constructor.
	    RelativeLayout tabView = (RelativeLayout) LinearLayout.inflate(mContext, R.layout.component_tabbar_layout, null);
	    mSelctedIndexImg = (ImageView) tabView.findViewById(R.id.tabbar_selected_index_image);
	    mNavLayout = (LinearLayout) tabView.findViewById(R.id.tabbar_layout);

	    addView(tabView);
	}
	
	public void addNavChildText(String text, String weekText, int tabRightImgRes) {
	    View textView = LinearLayout.inflate(mContext, R.layout.component_tabbar_tab_item, null);
	    TextView tab_item_text = (TextView) textView.findViewById(R.id.tab_item_text);
	    TextView tab_item_week_text = (TextView) textView.findViewById(R.id.week_text);
        tab_item_text.setText(text);
        tab_item_week_text.setText(weekText);
        // A resource id of 0 means no right-side drawable.
        if (tabRightImgRes != 0) {
        	tab_item_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabRightImgRes, 0);
        }

	    addNavChildView(textView);

	    // The tab just added sits at position mCurSelected when the count equals mCurSelected + 1,
	    // so only that tab shows its own index image, for example the first tab when mCurSelected
	    // is 0.
	    if (mNavLayout.getChildCount() == mCurSelected + 1 && mShowIndexImg) {
	    	textView.findViewById(R.id.tab_selected_index_image).setVisibility(View.VISIBLE);
	    }
	}
	
	public void finishAdd(int width, int selectedBgRes) {
		if (mFinishAdd) {
			// A selectedBgRes of 0 keeps the background already stored.
			if(selectedBgRes != 0) mSelectedBgRes = selectedBgRes;
			mFinishAdd = false;
			final int childCount = mNavLayout.getChildCount();
			if (childCount == 0)
				return;
	
			for (int i = 0; i < childCount; i++) {
				final View v = getNavChildView(i);//textView
				final TextView tab_item_text = (TextView) v.findViewById(R.id.tab_item_text);
				// Each tab gets one seventh of the given width, so 700 px gives 100 px tabs and
				// seven of them fill it.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width/7, LinearLayout.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(layoutParams);
				if (mCurSelected == i) {
					tab_item_text.setTextColor(mTextColorState[1]);
					mNormalTextSize = tab_item_text.getTextSize();
					// The single-argument setTextSize uses scaled units, while mNormalTextSize
					// above is in pixels.
					tab_item_text.setTextSize(24.f);
					tab_item_text.setBackgroundResource(mSelectedBgRes);
				} else {
					tab_item_text.setTextColor(mTextColorState[0]);
					tab_item_text.setBackgroundResource(0);
				}
	
				if (i == childCount - 1) {
					// Clears the right-side drawable on the last tab only.
					tab_item_text.setCompoundDrawables(null, null, null, null);
				}
			}
		}
		
	}

	public int getCurrentSelectedPosition() {
		return mCurSelected;
	}
	
	public View getNavChildView(int childIndex) {
		if (childIndex >= 0 && childIndex < mNavLayout.getChildCount()) {
			return mNavLayout.getChildAt(childIndex);
		}
		// Returns null for an index outside the tab row.
		return null;
	}
	
	public LinearLayout getmNavLayout() {
		return mNavLayout;
	}

	public boolean isShowIndexImg() {
		return mShowIndexImg;
	}

	public void reset() {
		// Letting finishAdd run again is needed because the tabs added after this are new and
		// unstyled.
		mFinishAdd = true;
		
		mCurSelected = 0;
		resetScrollState();
		mSelctedIndexImg.setVisibility(View.INVISIBLE);
		
		if(mNavLayout.getChildCount() > 0) {
			mNavLayout.removeAllViews();
		}
		requestLayout();
	}
	
	public void setCurSelected(int curSelected) {
		// Changes only the stored index and restyles nothing; addNavChildText and finishAdd read
		// it when they style tabs.
		mCurSelected = curSelected;
	}

	public void setOnScrollTabSelectedListener(OnSelectListener scrollTabSelectedListener) {
	    mScrollTabSelectedListener = scrollTabSelectedListener;
	}

	@SuppressLint("NewApi")
	public void setSelected(int index, boolean notify) {
	    // Selecting the tab that is already current does nothing, and no listener is called.
	    if (mCurSelected != index) {
	        final int size = mNavLayout.getChildCount();
	        for (int i = 0; i < size; i++) {
	            View v = mNavLayout.getChildAt(i);//textView
	            if (i == index) {
	                TextView tab_item_text = (TextView) v.findViewById(R.id.tab_item_text);
	                // 滚动到相应的位置
	                if (v.getRight() - getScrollX() > getRight()) {
	                    // Scrolls right just enough that the tab's right edge meets the view's
	                    // right edge; with scroll 0, view right 400 and tab right 480, it scrolls
	                    // by 80.
	                    scrollBy(v.getRight() - getScrollX() - getRight(), 0);
	                } else if (v.getLeft() < getScrollX()) {
	                    scrollBy(v.getLeft() - getScrollX(), 0);
	                }
	                	                
	                tab_item_text.setTextColor(mTextColorState[1]);
	                // The size is read before the tab is enlarged, so it holds the unselected size
	                // that is later restored to the old tab.
	                mNormalTextSize = tab_item_text.getTextSize();
	                tab_item_text.setTextSize(24.f);
	                
	                View preView = mNavLayout.getChildAt(mCurSelected);
	                if (mShowIndexImg) {
	                    mSelctedIndexImg.setVisibility(View.VISIBLE);
	                    // 移动到相应的位置
	                    mSelctedIndexImg.getLayoutParams().width = v.getWidth();
	                    // The shared image is given the tab's width and slides from the old tab's
	                    // left edge to the new one's over 150 ms.
	                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSelctedIndexImg, "translationX", preView.getLeft(), v.getLeft()).setDuration(150);
	                    animator.start();
	                    animator.addListener(new IndexAnimatorListener(this));
	                } else {
	                	tab_item_text.setTextColor(mTextColorState[1]);
	                	tab_item_text.setSelected(true);
	                	tab_item_text.setTextSize(24.f);
	                	tab_item_text.setBackgroundResource(mSelectedBgRes);
	                }
	
	                if (notify && mScrollTabSelectedListener != null) {
	                    mScrollTabSelectedListener.onSelected(index);
	                }
	            } else if (i == mCurSelected) {
	                v.setSelected(false);
	                TextView tab_item_text = (TextView) v.findViewById(R.id.tab_item_text);
	                tab_item_text.setTextColor(mTextColorState[0]);
	                // The size is restored in pixels to match how getTextSize reported it.
	                if (mNormalTextSize > 0) tab_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
	                tab_item_text.setSelected(false);
	                tab_item_text.setBackgroundResource(0);
	                v.findViewById(R.id.tab_selected_index_image).setVisibility(View.INVISIBLE);
	            }
	        }

	        // mCurSelected is updated only after the loop, because the loop uses the old value to
	        // find the tab to clear; an index with no tab still clears the old tab and is stored.
	        mCurSelected = index;
	    }
	}
	
	public void setShowIndexImg(boolean showIndexImg) {
		this.mShowIndexImg = showIndexImg;
	}

	public void setTextColorState(int[] selector) {
		// The array needs at least two entries, because index 0 and index 1 are read.
		mTextColorState = selector;
	}
	
	
}
