package com.rendatro.ui.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendatro.bean.ADInfo;

import java.util.List;

/**
 * ImageCycleView's pages: one ImageView per banner, filled and watched through the BannerCallback.
 */
class ImageCycleAdapter extends PagerAdapter {
    final Context context;
    final List<ADInfo> infos;
    final BannerCallback callback;

    ImageCycleAdapter(Context context, List<ADInfo> infos, BannerCallback callback) {
        this.context = context;
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageCycleClickListener(callback, infos.get(position), position));
        container.addView(imageView);
        callback.displayImage(infos.get(position).getFileUrl(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
