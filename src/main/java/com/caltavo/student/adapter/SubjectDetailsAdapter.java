/*
 * Binds OrderBean rows for a subject detail list: the class date, the class time range, the price
 * shown as a deduction, a payment label made of the coach name and account type, and the coach
 * avatar.
 */
package com.caltavo.student.adapter;

import android.content.Context;

import com.rendatro.bean.OrderBean;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class SubjectDetailsAdapter extends CommonAdapter<OrderBean> {
    private Context context;
    public DisplayImageOptions mOptions;

    public SubjectDetailsAdapter(Context context, List<OrderBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
        // Avatar options use def_head both while loading and for an empty URL, with memory and
        // disk caching.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_head)
                .showImageForEmptyUri(R.drawable.def_head).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    @Override
    public void convert(ViewHolder helper, OrderBean item, int position) {
        // Drops the first five characters of the plan date, so the date must be at least five
        // characters long or substring throws.
        helper.setText2(R.id.tv_date,
                item.getPlanDate().substring(5, item.getPlanDate().length())); // 上课日期
        // Only a plan minute value of exactly 30 selects the 点半 pattern for both hours; any other
        // value, such as 0 or 45, uses the plain 点 pattern.
        if (item.getPlanMinutes() == 30) {
            helper.setText2(R.id.tv_class_time, String.format("%s点半-%s点半",
                    item.getBeginHour(), item.getEndHour())); // 上课时间
        } else {
            helper.setText2(R.id.tv_class_time, String.format("%s点-%s点",
                    item.getBeginHour(), item.getEndHour())); // 上课时间
        }

        // A minus sign is prepended to the price with no int cast, so any fraction is kept.
        helper.setText2(R.id.tv_price, String.format("-%s", item.getRealPayPrice()));
        String payType = null;
        // Account types 2, 4, 5 and 6 each append their own string after the coach name; any other
        // type leaves payType null when it is passed to setText2.
        if (item.getPayAccoutType() == 2) {
            payType = String.format("%s-%s", item.getCoachName(), context.getString(R.string.may15));
        } else if (item.getPayAccoutType() == 4) {
            payType = String.format("%s-%s", item.getCoachName(), context.getString(R.string.may16));
        } else if (item.getPayAccoutType() == 5) {
            payType = String.format("%s-%s", item.getCoachName(), context.getString(R.string.may17));
        } else if (item.getPayAccoutType() == 6) {
            payType = String.format("%s-%s", item.getCoachName(), context.getString(R.string.may18));
        }
        helper.setText2(R.id.tv_pay_type, payType);

        CircleImageView titleImage = (CircleImageView) helper.getView(R.id.iv_coach_avatar);
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", item.getCoachHeadUrl()),
                titleImage, mOptions);

    }
}
