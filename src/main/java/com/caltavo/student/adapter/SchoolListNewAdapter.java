/*
 * Binds SchoolBean rows for the newer school list layout: name, a star text, scrolling address,
 * avatar, a badge on the first row, and an action button. The constructor's type picks the action
 * style. Type 1 shows distance and a city-dependent label and uses NewSchoolListItemClickListener;
 * type 2 hides the distance and uses the detail listener.
 */
package com.caltavo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendatro.bean.SchoolBean;
import com.rendatro.helper.DataUtils;
import com.rendatro.ui.component.TopCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

/**
 * 驾校列表Adapter
 */
public class SchoolListNewAdapter extends CommonAdapter<SchoolBean> {

    Context context;
    public DisplayImageOptions mOptions;
    private int type;

    public SchoolListNewAdapter(Context context, List<SchoolBean> datas, int layoutResId, int type) {
        super(context, datas, layoutResId);
        this.context = context;
        this.type = type;

        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.picture_bg)
                .showImageForEmptyUri(R.drawable.picture_bg).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    @Override
    public void convert(ViewHolder helper, SchoolBean item, int position) {

        TextView tvAddress = (TextView) helper.getView(R.id.tv_address);
        TextView tvAction1 = (TextView) helper.getView(R.id.tv_btn_1);
        // Held as a plain View, since only its visibility and a click listener are set.
        View tvBadge = helper.getView(R.id.tv_badge);
        TopCircleImageView ivSchool = (TopCircleImageView) helper.getView(R.id.iv_avatar);
        TextView tvDistance = (TextView) helper.getView(R.id.tv_distance);

        helper.setText2(R.id.tv_name, item.getLabel());

        // A rating of zero or less shows the fixed text /星, because that format string has no
        // placeholder and the value is not printed. A positive rating such as 4 shows 4星.
        if(item.getGeneralStar() <= 0){
            helper.setText2(R.id.iv_star, String.format("/星", item.getGeneralStar()));
        }else {
            helper.setText2(R.id.iv_star, String.format("%s星", item.getGeneralStar()));
        }
        tvAddress.setText(item.getAddress());
        tvAddress.setSelected(true);

        // Unlike SchoolListAdapter, this badge depends only on position, not on type or owner
        // type: row 0 shows it and every other row hides it.
        if (position == 0) {
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        tvBadge.setOnClickListener(new NewSchoolListNoopClickListener(SchoolListNewAdapter.this));
        // The avatar URL is the fixed host prefix followed directly by the item's image path;
        // mOptions supplies picture_bg as the placeholder and caches the results.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", item.getSchoolImgUrl()),
                ivSchool, mOptions);

        // Any type other than 1 or 2 leaves the distance, the action label and the action listener
        // untouched in this bind.
        switch (type) {
            case 1:
                tvDistance.setText(DataUtils.formatKm(item.getDistance()) + "km");
                // City code 330600 gets the zhong label; a null city code gets the watch_coach label.
                if ("330600".equals(item.getCityCode())) {
                    tvAction1.setText(context.getString(R.string.zhong));
                } else {
                    tvAction1.setText(context.getString(R.string.watch_coach));
                }

                tvAction1.setOnClickListener(new NewSchoolListItemClickListener(SchoolListNewAdapter.this, item));
                break;
            case 2:
                // INVISIBLE keeps the distance slot's space, so the row layout does not shift.
                tvDistance.setVisibility(View.INVISIBLE);
                tvAction1.setText(context.getString(R.string.watch_coach));
                tvAction1.setOnClickListener(new NewSchoolListItemDetailClickListener(SchoolListNewAdapter.this, item));
                break;
        }
    }
}
