/*
 * Sets the alpha of the activity's titleText and bottomBar from an estimate of how far its list
 * has scrolled. Each onScroll stores the first visible child's height and top under its adapter
 * position. computeScrollOffset then adds the stored heights of all rows above that position and
 * subtracts its top.
 */
package com.caltavo.student.activity.student;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

class ScrollAlphaListener implements AbsListView.OnScrollListener {

	final CoachDetailsActivity activity;
	private SparseArray<ItemMetrics> itemMetrics;
	private int firstVisibleItem;

	ScrollAlphaListener(CoachDetailsActivity activity) {
		this.activity = activity;
		this.itemMetrics = new SparseArray<>(0);
		this.firstVisibleItem = 0;
	}

	private int computeScrollOffset() {
		int offset = 0;

		int i;
		// Positions never recorded add nothing, and a row is only recorded while it is the first
		// visible one.
		for(i = 0; i < this.firstVisibleItem; ++i) {
			ItemMetrics metrics = this.itemMetrics.get(i);
			if(metrics != null) {
				offset += metrics.height;
			}
		}

		ItemMetrics current = this.itemMetrics.get(this.firstVisibleItem);
		if(current == null) {
			current = new ItemMetrics(this);
		}

		// For example, rows 0 and 1 stored 120px tall with row 2's top at -40 give 240 + 40 = 280,
		// an alpha of about 0.93.
		i = offset - current.top;
		return i;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		View firstChild = view.getChildAt(0);
		if(firstChild != null) {
			ItemMetrics metrics = this.itemMetrics.get(firstVisibleItem);
			if(metrics == null) {
				metrics = new ItemMetrics(this);
			}

			metrics.height = firstChild.getHeight();
			metrics.top = firstChild.getTop();
			// A position already present is overwritten, so each row keeps just its latest size.
			this.itemMetrics.append(firstVisibleItem, metrics);
		}

		// the header views fade in over the first 300px of scrolling
		int offset = this.computeScrollOffset();
		this.activity.titleText.setAlpha((float)offset / 300.0F);
		this.activity.bottomBar.setAlpha((float)offset / 300.0F);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
