/*
 * Binds SchoolBean rows for a school list: name, scrolling address, star rating, avatar, distance,
 * an action button and a badge. The type given to the constructor fixes the row style for the
 * adapter's life. Type 1 shows distance and a city-dependent action label, with badges on the
 * first two rows; type 2 hides the distance and badges only the first row. Clicks go to small
 * listener classes built on each bind.
 */
package com.caltavo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.SchoolBean;
import com.rendatro.helper.CommonUtils;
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
public class SchoolListAdapter extends CommonAdapter<SchoolBean> {

    Context context;
    public DisplayImageOptions mOptions;
    private int type;

    public SchoolListAdapter(Context context, List<SchoolBean> datas, int layoutResId, int type) {
        super(context, datas, layoutResId);
        this.context = context;
        this.type = type;

        // Image options shared by every row: picture_bg shows while loading and when the URL is
        // empty, and results are cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.picture_bg)
                .showImageForEmptyUri(R.drawable.picture_bg).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    @Override
    public void convert(ViewHolder helper, SchoolBean item, int position) {

        TextView tvAddress = (TextView) helper.getView(R.id.tv_address);
        TextView tvAction1 = (TextView) helper.getView(R.id.tv_btn_1);
        ImageView ivStar = (ImageView) helper.getView(R.id.iv_star);
        TextView tvBadge = (TextView) helper.getView(R.id.tv_badge);
        TopCircleImageView ivSchool = (TopCircleImageView) helper.getView(R.id.iv_avatar);
        TextView tvDistance = (TextView) helper.getView(R.id.tv_distance);

        helper.setText2(R.id.tv_name, item.getLabel());
        tvAddress.setText(item.getAddress());
        // Marking the address as selected lets a marquee-ellipsized TextView scroll; without it a
        // long address stays truncated.
        tvAddress.setSelected(true);

        CommonUtils.setRatingView(ivStar, null, item.getGeneralStar());

        // The badge gets a fresh listener on each bind, whatever the type.
        tvBadge.setOnClickListener(new SchoolListNoopClickListener(SchoolListAdapter.this));

        // The avatar URL is a fixed host prefix joined directly to the item's image path, with no
        // separator inserted.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", item.getSchoolImgUrl()),
                ivSchool, mOptions);

        switch (type) {
            case 1:
                tvDistance.setText(DataUtils.formatKm(item.getDistance()) + "km");
                // City code 330600 gets the zhong label instead of watch_coach; a null city code
                // gets watch_coach.
                if ("330600".equals(item.getCityCode())) {
                    tvAction1.setText(context.getString(R.string.zhong));
                } else {
                    tvAction1.setText(context.getString(R.string.watch_coach));
                }
                // Type 1 badges: on row 0 the item's own owner type picks the label (1 gives yue9,
                // anything else yijiajiaxiao). Row 1 shows yje only when row 0's owner type is 1,
                // and every later row hides the badge.
                if (position == 0) {
                    if (item.getOwnerType() == 1) {
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText(context.getString(R.string.yue9));
                    } else {
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText(context.getString(R.string.yijiajiaxiao));
                    }
                } else {
                    if (position == 1) {
                        // Reads the first item of the data list, so row 1's badge follows row 0's
                        // owner type, not its own.
                        if (mData.get(0).getOwnerType() == 1) {
                            tvBadge.setVisibility(View.VISIBLE);
                            tvBadge.setText(context.getString(R.string.yje));
                        } else {
                            tvBadge.setVisibility(View.GONE);
                        }
                    } else {
                        tvBadge.setVisibility(View.GONE);
                    }

                }

                tvAction1.setOnClickListener(new SchoolListItemClickListener(SchoolListAdapter.this, item));
                break;
            case 2:
                // INVISIBLE rather than GONE keeps the distance view's space in the layout.
                tvDistance.setVisibility(View.INVISIBLE);
                tvAction1.setText(context.getString(R.string.watch_coach));
                if (position == 0) {
                    tvBadge.setVisibility(View.VISIBLE);
                    tvBadge.setText(context.getString(R.string.may6));
                } else {
                    tvBadge.setVisibility(View.GONE);
                }
                // Type 2 uses the detail listener while type 1 uses SchoolListItemClickListener,
                // so the same button leads to different handlers per style.
                tvAction1.setOnClickListener(new SchoolListItemDetailClickListener(SchoolListAdapter.this, item));
                break;
        }
    }
}
