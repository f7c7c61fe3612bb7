/*
 * Vertical list of course-set entries built at run time. Each PackageBean becomes an inflated row
 * with an image fetched through Universal Image Loader, a label and a whole-number price, followed
 * by a spacer whose height comes from the blank_height attribute. Rows and spacers go into an
 * inner LinearLayout from a shared layout; each row is tagged with its row index and given an
 * AddCourseSetClickListener built with this layout, and setOnAddItemClickListener stores the
 * listener in a package-visible field.
 */
package com.rendatro.ui.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.bean.PackageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddCourseSetLayout extends LinearLayout{

	private LinearLayout mAddItem;
	OnPositionSelectedListener mOnItemClickListener = null;
	private Context mContext;
	/**
	 * Spacer height in pixels; the code-only constructor never reads attributes, so there it stays
	 * 0 and spacers take no room.
	 */
	private int mBlankHeight=0;
	public DisplayImageOptions mOptions;
	private static final int DEFAULT_BLANK_HEIGHT = 0;

	public AddCourseSetLayout(Context context) {
		super(context);
		init();
	}

	public AddCourseSetLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public AddCourseSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Read before init so the spacers created later use it; recycle then returns the
		// TypedArray.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddCourseSetLayout,
				defStyleAttr, 0);

        mBlankHeight = a.getDimensionPixelSize(R.styleable.AddCourseSetLayout_blank_height, DEFAULT_BLANK_HEIGHT);
        a.recycle();
        init();
	}
	
	private void init() {
		mContext = getContext();
		// Inflated without a parent and then added, so this LinearLayout's default layout params
		// apply to it.
		RelativeLayout layout = (RelativeLayout) inflate(getContext(),
				R.layout.component_additem_layout, null);
		mAddItem = (LinearLayout) layout.findViewById(R.id.additem_layout);

		// The default drawable shows while loading and for an empty image URL; images are cached
		// in memory and on disc.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.course_set_default)
				.showImageForEmptyUri(R.drawable.course_set_default).cacheInMemory(true)
				.cacheOnDisc(true).build();
		addView(layout);
	}

	private void addNavChildView(View view) {
		mAddItem.addView(view);
		// Children alternate row, spacer, so rows sit at even indices: adding the third row makes
		// five children, and (5-1)/2 = 2 is its row index.
		view.setTag((mAddItem.getChildCount() - 1) / 2);
		view.setOnClickListener(new AddCourseSetClickListener(this));
		RelativeLayout blankView = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				mBlankHeight);
		blankView.setBackgroundColor(mContext.getResources().getColor(R.color.school_details_bg_dark));
		mAddItem.addView(blankView, lp);
	}

	public void addNavChildText(PackageBean courseSet) {
		View view = inflate(mContext,
				R.layout.component_add_course_set_layout, null);
		TextView title = (TextView) view.findViewById(R.id.course_set_name);
		TextView price = (TextView) view.findViewById(R.id.course_set_price);
		TopCircleImageView img = (TopCircleImageView) view.findViewById(R.id.course_set_img);
		// The bean's image path is appended to a fixed host prefix.
		String urlpath = String.format("%s%s", "http://img.coursehost.example/",
				courseSet.getImageUrl());
		ImageLoader.getInstance().displayImage(urlpath, img, mOptions);
		title.setText(courseSet.getLabel());
		// The int cast drops any fraction, so a price of 99.9 shows as "￥ 99".
		price.setText(String.format("￥ %s",
				(int) courseSet.getRechargePrice()));
		addNavChildView(view);
	}

	public void setOnAddItemClickListener(OnPositionSelectedListener listener){
		this.mOnItemClickListener = listener;
	}
}
