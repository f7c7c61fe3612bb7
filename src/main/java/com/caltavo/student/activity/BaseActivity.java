/*
 * Adds status bar tinting on top of BaseBaseActivity: after the base onCreate, it fills the
 * inherited tintManager field with a tint colored from R.color.status_bar_color, with navigation
 * bar tint off.
 */
package com.caltavo.student.activity;

import android.os.Bundle;

import com.rendatro.statusbar.StatusBarTint;
import com.caltavo.student.R;

public abstract class BaseActivity extends BaseBaseActivity {

	private void initStatusBarTint() {
		// 状态栏着色
		tintManager = new StatusBarTint(this);
		tintManager.setTintEnabled(true);
		tintManager.setNavigationTintEnabled(false);
		tintManager.setTintColor(getResources().getColor(R.color.status_bar_color));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBarTint();
	}

}
