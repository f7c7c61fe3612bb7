/*
 * A ScrollView that passes every scroll change to its OnRangeChangedListener and keeps onTop true
 * while the vertical offset is 0 or less. It also logs when the bottom of the last child comes
 * into view. setListener must be called before the first scroll, since onScrollChanged calls the
 * listener without a null check.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private static final String TAG = "MyView";
	boolean onTop = true;
	private OnRangeChangedListener listener ;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		Log.d(TAG, "scroll changed: "+getTop()+" "+y);
		listener.onRangeChanged(x, y, oldX, oldY);
		// Any positive y means the view has left the top. Both branches still hand the event on to
		// ScrollView.
		if (y > 0) {
			onTop = false;
					//取最后一个childView的底部位置
					View view = (View) getChildAt(getChildCount() - 1);
					int h = view.getBottom();
					//减去滚动条偏移量和可见高度
					h -= getScrollY() + getHeight();
					//再减去顶部位置后不大于0，说明已滚到最底部
					if (h - view.getTop() <= 0) {
						Log.d(TAG, "BOTTOM IS ARRAVE");
					}
					super.onScrollChanged(x, y, oldX, oldY);
		} else {
			onTop = true;
			Log.d(TAG, "scroll top: "+y);
			super.onScrollChanged(x, y, oldX, oldY);
		}
	}

	public void setListener(OnRangeChangedListener listener) {
		this.listener = listener;
	}


}
