/*
 * Caches the six views of an evaluation row, so the adapter looks them up once per inflated row
 * and reuses them through the view tag.
 */
package com.caltavo.student.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.ui.component.CircleImageView;

/**
 * 列表视图布局持有对象
 *
 */
class EvaluationViewHolder {
	TextView dateText;
	CircleImageView avatar;
	TextView nameText;
	ImageView starImage;
	TextView starText;
	TextView noteText;
	
	final SchoolEvaluationFragment fragment;
	
	EvaluationViewHolder(SchoolEvaluationFragment fragment) {
		this.fragment = fragment;
	}
	
}
