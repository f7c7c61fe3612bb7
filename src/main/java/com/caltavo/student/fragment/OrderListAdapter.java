/*
 * Binds each order row of the order list fragment. It caches the row views in an OrderViewHolder,
 * fills in the coach, dates, price, course type and payment icon, then picks the status icon and
 * buttons according to the fragment's tabPosition (1 to 4). For tab 1 it compares the current time
 * with the booked start and end to choose among the cancel, scan-code and inform-coach actions.
 * Clicks go to small listener classes that hold this adapter and the order, reach the fragment
 * through the adapter, and launch the matching screen.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.OrderBean;
import com.rendatro.helper.DateUtils;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * "我的订单"列表适配器
 *
 */
class OrderListAdapter extends BaseAdapter {

	private List<OrderBean> orders = new ArrayList<OrderBean>();
	
	final OrderListFragment fragment;

	public OrderListAdapter(OrderListFragment orderListFragment,
			List<OrderBean> orderBeans) {
		this.fragment = orderListFragment;
		this.orders = orderBeans;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder", "SimpleDateFormat" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder = null;
		
		if (convertView == null) {
			// A new row is inflated only when none is recycled; reused rows get their holder back
			// from the tag.
			convertView = fragment.inflater.inflate(R.layout.list_item_order, null);
			holder = new OrderViewHolder(fragment);
			holder.coachName = (TextView) convertView
					.findViewById(R.id.tvCoachName);
			holder.coachAvatar = (CircleImageView) convertView
					.findViewById(R.id.ivAvatar);
			holder.createDate = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.typeText = (TextView) convertView.findViewById(R.id.tvType);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvDate);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tvPrice);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.ivStatus);
			holder.primaryButton = (TextView) convertView
					.findViewById(R.id.tvCancel);
			holder.detailButton = (TextView) convertView
					.findViewById(R.id.tvReappointment);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.ivAction);
			holder.payIcon = (ImageView) convertView
					.findViewById(R.id.ivPayWay);
			holder.evalHint = (TextView) convertView
					.findViewById(R.id.tvEvalHint);
			holder.evalDivider = convertView.findViewById(R.id.vEvalDivider);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderBean orderBean = fragment.orderList.get(position);

		// 获取预约时间
		Date bTime = DateUtils.parseTime(orderBean.getPlanDate(),
				orderBean.getBeginHour(), orderBean.getPlanMinutes());
		Date eTime = DateUtils.parseTime(orderBean.getPlanDate(),
				orderBean.getEndHour(), orderBean.getPlanMinutes());

		holder.coachName.setText(orderBean.getCoachName());
		holder.createDate.setText(orderBean.getCreateDate());

		String bt = DateUtils.formatTime(orderBean.getPlanDate(),
				orderBean.getBeginHour(), orderBean.getPlanMinutes());
		String et = DateUtils.formatTime(null, orderBean.getEndHour(),
				orderBean.getPlanMinutes());

		// Removes the first five and last three characters of the begin string and the last three
		// of the end string, so the begin string must be at least eight characters and the end
		// string at least three, or substring throws.
		bt = bt.substring(5, bt.length() - 3);
		et = et.substring(0, et.length() - 3);

		holder.timeText.setText(String.format("%s-%s", bt, et));
		// The int cast drops any fraction, so a price of 99.9 shows as 99 followed by the currency
		// character.
		holder.priceText.setText(String.format("%s元",
				(int) orderBean.getRealPayPrice()));

		// 课程类型
		String scheduleTypeCd = String.valueOf(orderBean.getTypeCd());
		if (scheduleTypeCd.equals("0")) {
			holder.typeText.setText(fragment.getString(R.string.cou_loc_trains));
		} else if (scheduleTypeCd.equals("1")) {
			holder.typeText
					.setText(fragment.getString(R.string.cou_loc_examination));
		} else if (scheduleTypeCd.equals("2")) {
			holder.typeText.setText(fragment.getString(R.string.coa_loc_online));
		}

		// 显示是否在线支付的图标
		if (orderBean.getPayAccoutType() == 5) {
			holder.payIcon.setImageDrawable(fragment.getResources().getDrawable(
					R.drawable.icon_unionpay));
		} else if (orderBean.getPayAccoutType() == 4) {
			holder.payIcon.setImageDrawable(fragment.getResources().getDrawable(
					R.drawable.icon_order_list_balance));
		} else if (orderBean.getPayAccoutType() == 2) {
			holder.payIcon.setImageDrawable(fragment.getResources()
					.getDrawable(R.drawable.icon_alipay));
		} else if (orderBean.getPayAccoutType() == 6) {
			holder.payIcon.setImageDrawable(fragment.getResources().getDrawable(
					R.drawable.icon_weixin));
		}

		// 根据切换，更新订单布局
		switch (fragment.tabPosition) {
		case 1:
			// 时间比较
			Calendar now = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			Calendar currt = Calendar.getInstance();
			Calendar faced = Calendar.getInstance();
			Calendar beforeBegin = Calendar.getInstance();
			Calendar endTime = Calendar.getInstance();
			end.setTime(bTime);
			faced.setTime(bTime);
			currt.setTime(bTime);
			beforeBegin.setTime(bTime);
			endTime.setTime(eTime);
			end.add(Calendar.SECOND, fragment.selectedIndex);
			faced.add(Calendar.HOUR_OF_DAY, -fragment.orderCount);
			currt.add(Calendar.SECOND, -fragment.selectedIndex);
			// Example with orderCount 2, selectedIndex 600 and a start at 10:00: at 07:00 res1 < 0
			// and cancel is offered; at 09:00 res4 < 0 (before 09:50) and both actions are hidden;
			// at 09:55 res5 < 0, so only the scan icon shows; at 10:05 with statusKey "Y", latter
			// < 0 (before 10:10) and scanning stays; at 10:15 the inform-coach button replaces it.
			int latter = now.compareTo(end);
			int res1 = now.compareTo(faced);
			int res4 = now.compareTo(currt);
			int res5 = now.compareTo(beforeBegin);
			int res6 = now.compareTo(endTime);

			// Default status icon; the absent-order and late branches below can overwrite it.
			if (res5 < 0) {
				// 即将开始
				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_future));
			} else {
				// 进行中
				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_progress));
			}

			// Pay mode 4 hides the payment icon; INVISIBLE keeps its space, so the row layout does
			// not shift.
			if (orderBean.getPayMode() != 4) {
				holder.payIcon
						.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.payIcon
						.setVisibility(android.view.View.INVISIBLE);
			}

			holder.actionIcon.setImageDrawable(fragment.getResources()
					.getDrawable(R.drawable.icon_order_drawcode));

			// Status 4 overrides the time rules: a fixed absent icon with no action and a hidden
			// primary button.
			if (orderBean.getOrderStatus() == 4) { // 缺考时特殊显示扫码按钮
				holder.actionIcon
						.setVisibility(android.view.View.VISIBLE);
				holder.actionIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_absent_student));

				holder.actionIcon
						.setOnClickListener(new NoOpClickListener(this));

				holder.primaryButton
						.setVisibility(android.view.View.INVISIBLE);

				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_progress));

				// The status switches to ended only for pay mode 4 once now is past the booked end
				// (res6 > 0).
				if (orderBean.getPayMode() == 4) {
					if (res6 > 0) {
						holder.statusIcon.setImageDrawable(fragment
								.getResources().getDrawable(
										R.drawable.icon_order_ended));
					}
				}
			} else {

				if (res1 < 0) {
					// 距开始超过 orderCount 小时时可以取消订单
					holder.primaryButton
							.setVisibility(android.view.View.VISIBLE);
					holder.primaryButton.setText("取消订单");

					// 绑定取消订单事件
					holder.primaryButton
							.setOnClickListener(new CancelOrderClickListener(
									this, orderBean, position));

					holder.actionIcon
							.setVisibility(android.view.View.INVISIBLE); // 这时候不显示扫码图标
				} else {
					// Between the cancel cutoff and selectedIndex seconds before the start,
					// neither action is shown.
					if (res4 < 0) {
						holder.actionIcon
								.setVisibility(android.view.View.INVISIBLE); // 没开始时不显示扫码图标
						holder.primaryButton
								.setVisibility(android.view.View.INVISIBLE); // 告诉教练按钮也不显示
					} else {
						if (res5 < 0) {
							// 即将开始
							holder.actionIcon
									.setVisibility(android.view.View.VISIBLE);
							holder.primaryButton
									.setVisibility(android.view.View.INVISIBLE);
						} else {
							// statusKey must not be null because equals is called on it; values
							// other than "Y" and "N" change neither view.
							if (fragment.statusKey.equals("Y")) {
								// For up to selectedIndex seconds after the start the scan icon
								// stays; after that, the inform-coach button and the out icon take
								// over.
								if (latter < 0) {
									holder.actionIcon
											.setVisibility(android.view.View.VISIBLE);
									holder.primaryButton
											.setVisibility(android.view.View.INVISIBLE); // 告诉教练按钮也不显示
								} else {
									holder.actionIcon
											.setVisibility(android.view.View.INVISIBLE); // 已开始一段时间后就不显示扫码图标
									holder.primaryButton
											.setVisibility(android.view.View.VISIBLE);
									holder.primaryButton
											.setText(fragment
													.getString(R.string.cou_loc_inform));
									holder.primaryButton
											.setOnClickListener(new CoachProfileClickListener(
													this, orderBean, position));
									holder.statusIcon.setImageDrawable(fragment
											.getResources()
											.getDrawable(
													R.drawable.icon_order_out));
								}

							} else if (fragment.statusKey.equals("N")) {
								holder.actionIcon
										.setVisibility(android.view.View.INVISIBLE); // 已开始一段时间后就不显示扫码图标
								holder.primaryButton
										.setVisibility(android.view.View.VISIBLE);
								holder.primaryButton
										.setText(fragment
												.getString(R.string.cou_loc_inform));
								holder.primaryButton
										.setOnClickListener(new CoachProfileAltClickListener(
												this, orderBean, position));
							}
						}

						// Attached from selectedIndex seconds before the start onward, including
						// branches that hide the icon.
						holder.actionIcon
								.setOnClickListener(new ScanCodeClickListener(
										this, orderBean));
					}
				}
			}
			break;
		// Finished orders: an evaluate button and, when config is present, a hint on how many days
		// remain before automatic evaluation.
		case 2:
			holder.primaryButton.setText(fragment
					.getString(R.string.cou_loc_evaluate));
			holder.primaryButton
					.setOnClickListener(new EvaluationClickListener(
							this, orderBean, position));
			holder.statusIcon.setImageDrawable(fragment.getResources()
					.getDrawable(R.drawable.icon_order_fina));
			// 添加提示评价剩余时间信息
			if (fragment.config != null) {
				// 非强制评价
				if (fragment.config.getIsForcedEval().equals("N")) {
					// times = limit - |days since update| + 1. Example: limit 7 with 3 days gives
					// 5 days left; 8 days gives 0 and the last-day text; 9 days gives -1 and the
					// hint is hidden.
					int limit = fragment.config.getAutoEvalLimit();
					int times = limit
							- Math.abs(DateUtils.daysSince(orderBean
									.getUpdateDate())) + 1;

					// A negative millisSinceDateTime result also hides the hint and divider,
					// whatever times is.
					if (times < 0 || DateUtils.millisSinceDateTime(orderBean
							.getUpdateDate()) < 0) {
						// 结束评价
						holder.evalHint
								.setVisibility(android.view.View.GONE);
						holder.evalDivider
								.setVisibility(android.view.View.GONE);
					} else {
						if (times > 0) {
							// 提示还有多少天自动评价
							holder.evalHint.setText(String.format(
									fragment.getString(R.string.appraiseTip),
									times));
						} else {
							// 今天是评价的最后一天
							holder.evalHint.setText(fragment
									.getString(R.string.appraiseLastTip));
						}
						holder.evalHint.setVisibility(android.view.View.VISIBLE);
						holder.evalDivider
								.setVisibility(android.view.View.VISIBLE);
					}
				} else if (fragment.config.getIsForcedEval()
						.equals("Y")) { // 强制评价
					holder.evalHint.setVisibility(android.view.View.GONE);
					holder.evalDivider.setVisibility(android.view.View.GONE);
				}
			}
			break;
		// Tab 3 only hides the primary button and sets the success icon.
		case 3:
			holder.primaryButton
					.setVisibility(android.view.View.INVISIBLE); // 隐藏左边的按钮
			holder.statusIcon.setImageDrawable(fragment.getResources()
					.getDrawable(R.drawable.icon_order_success));
			break;
		// Tab 4 offers the other-reason screen; statuses 7, 8 and 10 pick the status icon, and any
		// other status keeps the current one.
		case 4:
			holder.primaryButton.setText(fragment
					.getString(R.string.stu_btn_obj));
			holder.primaryButton
					.setOnClickListener(new OtherReasonClickListener(this,
							orderBean));
			// 其他状态
			if (orderBean.getOrderStatus() == 7) { // 取消待确认
				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_cancelling));
			} else if (orderBean.getOrderStatus() == 8) { // 已取消
				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_cancelled));
			} else if (orderBean.getOrderStatus() == 10) { // 申诉
				holder.statusIcon.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.icon_order_applybacked));
			}

			if (orderBean.getPayMode() != 4) {
				holder.payIcon
						.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.payIcon
						.setVisibility(android.view.View.INVISIBLE);
			}
			break;
		// Any other tab leaves the status icon and buttons as the shared code above or an earlier
		// bind set them.
		default:
			break;
		}

		// The detail button opens the appointment screen on every tab.
		holder.detailButton.setOnClickListener(new AppointmentClickListener(
				this, orderBean));
		
		// The coach avatar is loaded asynchronously from a fixed base address plus the order's
		// head path, using the fragment's image options.
		ImageLoader.getInstance().displayImage(String.format("%s%s", "http://images.example/", // 获取教练头像
				orderBean.getCoachHeadUrl()), holder.coachAvatar,
				fragment.imageOptions);

		return convertView;
	}

}
