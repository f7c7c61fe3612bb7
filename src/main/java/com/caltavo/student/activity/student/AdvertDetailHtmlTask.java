/*
 * Converts an advert's HTML content to styled text on the activity, then messages its handler to
 * show it and closes the loading dialog.
 */
package com.caltavo.student.activity.student;

import android.text.Html;

import com.rendatro.bean.AdvertDeatilTaskBean;

class AdvertDetailHtmlTask implements Runnable {
	
	final AdvertDeatilTaskBean bean;
	final AdvertDetailsCallback loader;
	
	AdvertDetailHtmlTask(AdvertDetailsCallback loader, AdvertDeatilTaskBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void run() {
		loader.activity.content = Html.fromHtml(bean.getOpAdvertDetail().getContent(), loader.activity.imageGetter, null);

		// What value 1 is the code AdvertDetailsHandler checks before it sets the text.
		loader.activity.contentHandler.sendEmptyMessage(1);
		loader.activity.dismissLoadingDialog();
	}
}
