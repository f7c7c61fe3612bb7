/*
 * Feeds a list view with evaluation rows, keeping the list it is given without copying it. Each
 * row is inflated once, its views are cached in an EvaluationViewHolder stored as the view tag,
 * and later binds reuse them. Date, star rating and note are filled on every bind; the author's
 * name and avatar depend on the anonymous flag, and real avatars are loaded asynchronously by the
 * image loader from a fixed base address plus the user's image path.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.EvaluationBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器
 *
 */
class EvaluationListAdapter2 extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor argument.
	 */
	private List<EvaluationBean> evaluations = new ArrayList<EvaluationBean>();
	
	final SchoolEvaluationFragment fragment;

	public EvaluationListAdapter2(SchoolEvaluationFragment fragment, List<EvaluationBean> evaluationBeans) {
		this.fragment = fragment;
		this.evaluations = evaluationBeans;
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows are inserted or removed.
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EvaluationViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent view; layout params from a parent are not applied.
			convertView = fragment.inflater.inflate(
					R.layout.list_item_evaluation2, null);

			holder = new EvaluationViewHolder(fragment);
			holder.dateText = (TextView) convertView.findViewById(R.id.tvEvalDate);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.ivEvalAvatar);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.starImage = (ImageView) convertView
					.findViewById(R.id.ivStars);
			holder.starText = (TextView) convertView.findViewById(R.id.tvStars);
			holder.noteText = (TextView) convertView.findViewById(R.id.tvNote);
			convertView.setTag(holder);
		} else {
			holder = (EvaluationViewHolder) convertView.getTag();
		}

		// Bound on every call, new or reused, so the date, stars and note always match this
		// position.
		EvaluationBean evaluationBean = evaluations.get(position);
		holder.dateText.setText(evaluationBean.getCreateDate());
		CommonUtils.setRatingView(holder.starImage, holder.starText,
				evaluationBean.getGeneralStar());
		holder.noteText.setText(evaluationBean.getEvalNote());

		// A null flag shows the real name and avatar, like "N"; values other than "Y" and "N" set
		// neither.
		if (evaluationBean.getIsAnonymous() != null) {
			if (evaluationBean.getIsAnonymous().equals("Y")) {
				// 显示匿名信息
				holder.nameText.setText(fragment.getString(R.string.eva_anonymous_cus));
				holder.avatar.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.default_eva_head));
			} else if (evaluationBean.getIsAnonymous().equals("N")) {
				// 显示真实信息
				holder.nameText.setText(evaluationBean.getEvalUserName());
				ImageLoader.getInstance().displayImage(
						String.format("%s%s", "http://images.example/", // 获取头像
								evaluationBean.getEvalUserImg()), holder.avatar,
						fragment.imageOptions);
			}
		} else {
			// 显示真实信息
			holder.nameText.setText(evaluationBean.getEvalUserName());
			ImageLoader.getInstance().displayImage(
					String.format("%s%s", "http://images.example/", // 获取头像
							evaluationBean.getEvalUserImg()), holder.avatar,
					fragment.imageOptions);
		}

		return convertView;
	}
}
