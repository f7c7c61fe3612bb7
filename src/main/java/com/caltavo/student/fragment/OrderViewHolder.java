/*
 * Holds the thirteen views of an order row, so the adapter finds them once per inflated row; on
 * each bind the adapter resets their text, images, visibility and listeners according to tab and
 * order state.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.ui.component.CircleImageView;

class OrderViewHolder {

	// 姓名
	TextView coachName;
	// 教练头像
	CircleImageView coachAvatar;
	// 下单时间
	TextView createDate;
	// 类型
	TextView typeText;
	// 日期
	TextView timeText;
	// 价格
	TextView priceText;
	// 状态图标
	ImageView statusIcon;
	// 左边的按钮
	TextView primaryButton;
	// 右边的按钮
	TextView detailButton;
	// 扫码图标
	ImageView actionIcon;
	// 付款方式提示
	ImageView payIcon;
	// 评价时间提示
	TextView evalHint;
	// 分割
	View evalDivider;
	
	final OrderListFragment fragment;
	
	OrderViewHolder(OrderListFragment fragment) {
		this.fragment = fragment;
	}
}
