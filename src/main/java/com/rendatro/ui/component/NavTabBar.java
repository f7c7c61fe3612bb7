/*
 * A tab bar of text items above a shared indicator image. Tabs are added one at a time with
 * addNavChildText, each tagged with its index. finishAdd then runs once to size every tab and
 * style the selected one. setSelected restyles the old and new tabs, scrolls the new one into
 * view, slides the indicator and can notify the listener. reset clears the tabs and rearms
 * finishAdd, so the usual order is reset, then addNavChildText repeatedly, then finishAdd.
 * mCurSelected, mTextColorState and the two text sizes are shared by all of these steps.
 */
package com.rendatro.ui.component;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;

/**
 * 导航栏封装类
 * 
 */
public class NavTabBar extends LinearLayout {
	/**
	 * 选中项指示器
	 */
	private ImageView mSelctedIndexImg;
	/**
	 * 各选项的容器
	 */
	private LinearLayout mNavLayout;
	/**
	 * 添加文本完成
	 */
	private boolean mFinishAdd = true;
	/**
	 * 选择的项(0--n-1)
	 */
	private int mCurSelected = 0;
	/**
	 * Tab字体颜色
	 */
	private int[] mTextColorState = { 0xFF666666, 0xFF36CEFF };
	/**
	 * 选中项的背景颜色
	 */
	private int mSelectedBgRes =  R.color.white;
	private Context mContext;
	/**
	 * 选择改变监听
	 */
	private OnIndexChangedListener mOnNavTabBarSelectListener;
	/**
	 * 是否显示指示器
	 */
	private boolean mShowIndexImg = true;
	/**
	 * 字体大小
	 */
	private int mTextSize = -1;
	/**
	 * -1 means unset. The first addNavChildText call fills both sizes with defaults, but only
	 * while mTextSize is still -1.
	 */
	private int mChoiceTextSize = -1;

	/**
	 * 每项padding，只在不为子项平分宽度的情况下有效
	 */
	private int mTextPadding = 80;

	public NavTabBar(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public NavTabBar(Context context) {
		super(context);
		init();
	}

	/**
	 * 将子视图添加到导航栏
	 * 
	 * @param childView
	 *            子视图
	 */
	private void addNavChildView(View childView) {
		mNavLayout.addView(childView);
		// Tabs are appended at the end, so the tag equals the item's position counting from 0.
		childView.setTag(mNavLayout.getChildCount() - 1);
		childView.setOnClickListener(new NavTabClickListener(this));
	}

	private void init() {
		mContext = getContext();
		// The layout is inflated without a parent. The indicator and the tab row are looked up in
		// it before it is added to this bar.
		RelativeLayout navView = (RelativeLayout) LinearLayout.inflate(mContext,
                R.layout.component_navbar_layout, null);
		mSelctedIndexImg = (ImageView) navView
				.findViewById(R.id.navbar_selected_index_image);
		
		mNavLayout = (LinearLayout) navView.findViewById(R.id.navbar_layout);
		addView(navView);
	}

	/**
	 * 添加选项栏目
	 * 
	 * @param text
	 *            栏目文本
	 * @param resBgIndexImg
	 *            当前选中项的指示器图片
	 */
	public void addNavChildText(String text, int resBgIndexImg) {

		View item = LinearLayout.inflate(mContext,
                R.layout.component_navbar_tab_item, null);

		TextView textView = (TextView) item.findViewById(R.id.item_text);
		textView.setText(text);

		// Defaults for this overload are 16 normal and 18 selected. The other overload uses 18 and
		// 20.
		if (mTextSize == -1) {
			mTextSize = 16;
			mChoiceTextSize = 18;
		}

		textView.setTextSize(mTextSize);

		ImageView indexImg = (ImageView) item
				.findViewById(R.id.selected_index_image);
		indexImg.setImageDrawable(getResources().getDrawable(resBgIndexImg));
		// The shared indicator ends up with the drawable of the most recently added tab.
		mSelctedIndexImg.setImageDrawable(getResources().getDrawable(
				resBgIndexImg));

		addNavChildView(item);

		// The child count equals mCurSelected + 1 only right after the tab at index mCurSelected
		// is added. Only that tab gets its own indicator and selected styling; for example, with
		// mCurSelected 0 it is the first tab.
		if (mNavLayout.getChildCount() == mCurSelected + 1 && mShowIndexImg) {

			item.findViewById(R.id.selected_index_image).setVisibility(
					VISIBLE);
			textView.setTextColor(mTextColorState[1]);
			textView.setTextSize(mChoiceTextSize);
		}
	
	}
	

	/**
	 * Same as the other overload, but a non-zero textImage is drawn to the right of the text and
	 * the text padding is cleared.
	 */
	public void addNavChildText(String text, int textImage,
			int resBgIndexImg) {

		View item = LinearLayout.inflate(mContext,
                R.layout.component_navbar_tab_item, null);

		TextView textView = (TextView) item.findViewById(R.id.item_text);
		textView.setText(text);

		if (mTextSize == -1) {
			mTextSize = 18;
			mChoiceTextSize = 20;
		}

		textView.setTextSize(mTextSize);

		ImageView indexImg = (ImageView) item
				.findViewById(R.id.selected_index_image);
		indexImg.setImageDrawable(getResources().getDrawable(resBgIndexImg));
		mSelctedIndexImg.setImageDrawable(getResources().getDrawable(
				resBgIndexImg));

		if (textImage != 0) {
		 
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, textImage, 	0);
		}
		textView.setPadding(0, 0, 0, 0);
		addNavChildView(item);

		if (mNavLayout.getChildCount() == mCurSelected + 1 && mShowIndexImg) {

			item.findViewById(R.id.selected_index_image).setVisibility(
					VISIBLE);
			textView.setTextColor(mTextColorState[1]);
			textView.setTextSize(mChoiceTextSize);
		}

	}

	/**
	 * 完成添加
	 * 
	 * @param screenWidth
	 *            屏幕宽度
	 * @param resBgId
	 *            选中项背景色
	 */
	public void finishAdd(int screenWidth, int resBgId,
			boolean averageChildWidth, int count) {
		// The guard makes this run once. Later calls do nothing until reset sets mFinishAdd back
		// to true.
		if (mFinishAdd) {
			if (resBgId != 0) {
				mSelectedBgRes = resBgId;
			}

			mFinishAdd = false;
			int cnt = mNavLayout.getChildCount();

			if (cnt != 0) {

				int textWidth;

				for (int i = 0; i < cnt; ++i) {

					View tabView = getNavChildView(i);
					TextView textView = (TextView) tabView
							.findViewById(R.id.item_text);

					textWidth = (int) textView.getPaint().measureText(
							(String) textView.getText());

					// With averageChildWidth, the width comes from the caller's count, not from
					// the number of tabs: 1080 / 4 gives 270 each. Otherwise a tab is its text
					// width plus mTextPadding, for example 120 + 80 = 200.
					if (averageChildWidth) {
						tabView.setLayoutParams(new LinearLayout.LayoutParams(
								screenWidth / count, LayoutParams.MATCH_PARENT));
					} else {
						tabView.setLayoutParams(new LinearLayout.LayoutParams(
								textWidth + mTextPadding,
								LayoutParams.MATCH_PARENT));
					}

					// 标记当前选中
					if (mCurSelected == i) {
						textView.setTextColor(mTextColorState[1]);
						textView.setBackgroundResource(mSelectedBgRes);
                        textView.setTextSize(mChoiceTextSize);
					} else {
						textView.setTextColor(mTextColorState[0]);
						textView.setBackgroundResource(0);
					}

					// The last tab loses its compound drawables, so right-side images only appear
					// between tabs.
					if (i == cnt - 1) {
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 	0, 0);
					}

				}
			}
		}
	}

	/**
	 * 获取当前选择项的索引
	 * 
	 * @return 索引
	 */
	public int getCurrentSelectedPosition() {
		return mCurSelected;
	}

	/**
	 * Returns null for any index outside the current tabs.
	 */
	public View getNavChildView(int index) {
		if (index < 0 || index >= mNavLayout.getChildCount())
			return null;
		return mNavLayout.getChildAt(index);
	}

	public LinearLayout getmNavLayout() {
		return mNavLayout;
	}

	public boolean isShowIndexImg() {
		return mShowIndexImg;
	}

	/**
	 * 重置选项卡
	 */
	public void reset() {
		// Lets finishAdd run again, returns the selection to 0, hides the shared indicator and
		// drops all tabs.
		mFinishAdd = true;
		mCurSelected = 0;
		mSelctedIndexImg.setVisibility(INVISIBLE);

		if (mNavLayout.getChildCount() > 0) {
			mNavLayout.removeAllViews();
		}
		requestLayout();
	}

	public void setTextColor(int normalColor, int selectedColor) {
		mTextColorState[0] = normalColor;
		mTextColorState[1] = selectedColor;
	}

	/**
	 * Only stores the index and restyles nothing. Set it before adding tabs to choose which tab
	 * addNavChildText and finishAdd mark as selected.
	 */
	public void setCurSelected(int mCurSelected) {
		this.mCurSelected = mCurSelected;
	}

	/**
	 * 设置当前选择的项
	 * 
	 * @param index
	 *            索引
	 */
	@SuppressLint("NewApi")
	public void setSelected(int index, boolean notifyListener, boolean shouldChangImg) {
		 
		// Does nothing when index is already selected, so reselecting a tab never notifies the
		// listener.
		if (mCurSelected != index) {
			for (int i = 0; i < mNavLayout.getChildCount(); ++i) {
				View view = mNavLayout.getChildAt(i);

				if (i == index) {
					TextView textView = (TextView) (view.findViewById(R.id.item_text));
					ImageView selctedImg = (ImageView) (view
							.findViewById(R.id.selected_index_image));

					// Scrolls so the new tab is visible. If its right edge is past this view's
					// right edge, it scrolls by the difference (right 500 against 400 scrolls
					// 100). If its left edge is before the scroll offset, it scrolls back.
					if (view.getRight() > getRight()) {
						scrollBy(view.getRight() - getRight(), 0);
					} else if (view.getLeft() < getScrollX()) {
						scrollBy(view.getLeft() - getScrollX(), 0);
					}
					
					// Read before mCurSelected is updated after the loop, so this is the previous
					// tab and gives the animation's start.
					View oldView = mNavLayout.getChildAt(mCurSelected);					
					
					if (mShowIndexImg) {
						mSelctedIndexImg.setVisibility(VISIBLE);
						ViewGroup.LayoutParams lp = mSelctedIndexImg
								.getLayoutParams();
						// The shared indicator is resized to the new tab's width.
						lp.width = view.getWidth();
						mSelctedIndexImg.setLayoutParams(lp);
						textView.setTextColor(mTextColorState[1]);

                        textView.setTextSize(mChoiceTextSize);

						if (shouldChangImg) {
							selctedImg.setVisibility(VISIBLE);
						}

						// 开启动画
						ObjectAnimator oa = ObjectAnimator.ofFloat(
								mSelctedIndexImg, "translationX",
								new float[] { oldView.getLeft(),
										view.getLeft() });

						oa.setDuration(150);
						oa.start();
						oa.addListener(new NavTabIconAnimatorListener(this, selctedImg));
					} else {
						// Without the shared indicator, selection is shown by color, size,
						// selected state, background and the tab's own indicator image.
						textView.setTextColor(mTextColorState[1]);
						textView.setTextSize(mChoiceTextSize);
						
						textView.setSelected(true);
						textView.setBackgroundResource(mSelectedBgRes);
						selctedImg.setVisibility(VISIBLE);
					}
					if (notifyListener && mOnNavTabBarSelectListener != null) {
						mOnNavTabBarSelectListener.onIndexChanged(index);
					}
				} else if (i == mCurSelected) {
					// The previously selected tab returns to the normal color and size, with no
					// background and its own indicator hidden.
					view.setSelected(false);
					TextView textView = (TextView) (view.findViewById(R.id.item_text));
					textView.setTextColor(mTextColorState[0]);
                    textView.setTextSize(mTextSize);
					textView.setSelected(false);
					textView.setBackgroundResource(0);
					view.findViewById(R.id.selected_index_image).setVisibility(INVISIBLE);
				} else {
					view.findViewById(R.id.selected_index_image).setVisibility(INVISIBLE);
				}
			}
			// Stored only after the loop, because the loop finds the old tab by comparing i with
			// mCurSelected.
			mCurSelected = index;
		}

	}
	
	/**
	 * Only the tab at pos gets a new BadgeView on its text, placed at position 2 with text size 7
	 * and then toggled. An out-of-range pos changes nothing.
	 */
	public void setRedpoint(int pos) {
		for (int i = 0; i < mNavLayout.getChildCount(); ++i) {
			View view = mNavLayout.getChildAt(i);
			TextView textView = (TextView) (view.findViewById(R.id.item_text));
			if (i == pos) {
				BadgeView badgeView = new BadgeView(mContext,textView);
				badgeView.setBadgePosition(2);
				badgeView.setTextSize(7);
				badgeView.toggle();
			}

		}
	}

	public void setShowIndexImg(boolean showIndexImg) {
		mShowIndexImg = showIndexImg;
	}

	public void setOnNavTabSelectedListener(
			OnIndexChangedListener onNavTabSelectedListener) {
		mOnNavTabBarSelectListener = onNavTabSelectedListener;
	}
	
	/**
	 * Replaces the array itself, while setTextColor writes into the current one. Index 0 is the
	 * normal color and index 1 the selected color, so the array needs at least two entries.
	 */
	public void setTextColorState(int[] textColorState) {
		mTextColorState = textColorState;
	}

	/**
	 * 
	 * @param textSize
	 *            字体大小
	 */
	public void setTextSize(int textSize) {
		// Setting this before the first addNavChildText stops the defaults from being applied. It
		// affects tabs added afterwards and the size restored in setSelected.
		this.mTextSize = textSize;
	}



    public void setChoiceTextSize(int choiceTextSize) {
        mChoiceTextSize = choiceTextSize;
    }

	/**
	 * 设置每项padding
	 * 
	 * @param textPadding
	 */
	public void setTextPadding(int textPadding) {
		// Only used in finishAdd when averageChildWidth is false.
		mTextPadding = textPadding;
	}

}
