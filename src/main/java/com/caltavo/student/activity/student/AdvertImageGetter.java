package com.caltavo.student.activity.student;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches each <img> of the advert's HTML. Html.fromHtml calls it on AdvertDetailHtmlTask's worker
 * thread, so the download runs synchronously there. A failed load returns null, which Html shows
 * as its placeholder.
 */
class AdvertImageGetter implements Html.ImageGetter {

	final AdvertDetailsActivity activity;

	AdvertImageGetter(AdvertDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		InputStream in = null;
		try {
			in = new URL(source).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
