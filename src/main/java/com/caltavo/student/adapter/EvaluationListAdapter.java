/*
 * Binds one evaluation per row: trimmed creation date, reviewer name and avatar, star rating with
 * its text via CommonUtils.setRatingView, and the note. isAnonymous decides identity after the
 * name is first set. Y swaps in the anonymous name and avatar, N shows the student's name and
 * loads their image, and any other value keeps the earlier name and leaves the avatar untouched.
 */
package com.caltavo.student.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.EvaluationBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class EvaluationListAdapter extends CommonAdapter<EvaluationBean> {

	private Context context;

	public DisplayImageOptions mOptions;
	
	public EvaluationListAdapter(Context context, List<EvaluationBean> mDatas, int layoutId) {
		super(context, mDatas, layoutId);
		this.context = context;
	    mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.avatar_default) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.avatar_default) //设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)    //设置下载的图片是否缓存在SD卡中
        .build();
	    
	}

	@Override
	public void convert(ViewHolder holder, final EvaluationBean evaluationBean, int position) {
		String createDate = evaluationBean.getCreateDate();
		// Strings over 16 characters keep their first 16; for example, a 19-character yyyy-MM-dd
		// HH:mm:ss value is cut after the minutes.
		if(createDate.length() > 16) {
			createDate = createDate.substring(0, 16);
		}
		holder.setText2(R.id.createDate, createDate);
		TextView studentName = (TextView) holder.getView(R.id.studentName);
		// A null name falls back to the anonymous string, though the isAnonymous branch below may
		// overwrite it.
		if(evaluationBean.getStudentName() != null) {
			studentName.setText(evaluationBean.getStudentName());
		} else {
			studentName.setText(context.getString(R.string.anonymous));
		}
		ImageView levelImg = (ImageView) holder.getView(R.id.levelImg);
		TextView levelTv = (TextView) holder.getView(R.id.levelTv);
		
		CommonUtils.setRatingView(levelImg, levelTv, evaluationBean.getGeneralStar());

		
		holder.setText2(R.id.eva, evaluationBean.getEvalNote());
		
		CircleImageView studentImg = (CircleImageView) holder.getView(R.id.studentImg);
		if(evaluationBean.getIsAnonymous().equals("Y")) {
			studentName.setText(context.getString(R.string.anonymous));
			studentImg.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_anonymous));
		} else if(evaluationBean.getIsAnonymous().equals("N")){
			studentName.setText(evaluationBean.getStudentName());
			// The avatar URL joins the fixed image-host prefix with getStudentImg.
			ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", evaluationBean.getStudentImg()), studentImg, mOptions);
		}
	}
}
