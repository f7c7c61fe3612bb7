/*
 * Small Android view and device helpers: density conversion, choosing a storage root, forcing
 * focus, showing a 0–5 star rating, hit-testing an EditText, reading the package version name and
 * running a one-shot delayed task. getStoragePath depends on isStorageRemovable, which depends on
 * the API-level check in isGingerbreadOrLater.
 */
package com.rendatro.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonUtils {
	public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }
	
	public static String getStoragePath(Context context) {
		String dir;

		// The external storage root is used when it is mounted or not removable; only removable,
		// unmounted storage falls back to the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) || !isStorageRemovable()) {
			dir = Environment.getExternalStorageDirectory().getPath();
		} else {
			dir = context.getFilesDir().getPath();
		}

		return dir;
	}

	public static String getStoragePathFor(Context context, String subpath) {
		// Plain concatenation with no separator added, so subpath needs its own leading slash.
		return getStoragePath(context) + subpath;
	}
	
	public static void focusView(final View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();
	}

	/**
	 * Values 0 to 5 pick a star image and label; any other n leaves both views unchanged, and a
	 * null tv only skips the label.
	 */
	public static void setRatingView(ImageView iv, TextView tv, int n) {
		if (n == 0) {
			iv.setImageResource(R.drawable.star_gray);
			if (tv != null) {
				tv.setText("暂无");}
        } else if (n == 1) {
			iv.setImageResource(R.drawable.onestar);
			if (tv != null) {
				tv.setText("非常不满意");}
        } else if (n == 2) {
			iv.setImageResource(R.drawable.twostar);
			if (tv != null) {
				tv.setText("不满意");}
        } else if (n == 3) {
			iv.setImageResource(R.drawable.threestar);
			if (tv != null) {
				tv.setText("一般");}
        } else if (n == 4) {
			iv.setImageResource(R.drawable.fourstar);
			if (tv != null) {
				tv.setText("满意");}
        } else if (n == 5) {
			iv.setImageResource(R.drawable.fivestar);
			if (tv != null) {
				tv.setText("非常满意");}
        }
	}

	@TargetApi(9)
	public static boolean isStorageRemovable() {
		// Below API 9 the platform call is skipped and storage is reported as not removable, which
		// makes getStoragePath pick external storage.
		if (isGingerbreadOrLater()) {
			return Environment.isExternalStorageRemovable();
		} else {
			return false;
		}
	}
	
	public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
		boolean ret = false;

		if (view != null && view instanceof EditText) {
			int x;
			int y;
			int width;
			int height;
			int[] locations = new int[] { 0, 0 };

			view.getLocationInWindow(locations);
			x = locations[0];
			y = locations[1];
			height = y + view.getHeight();
			width = x + view.getWidth();

			// Strict comparisons put a touch exactly on an edge outside; a view that is null or
			// not an EditText gives false.
			if ((event.getX() > x && event.getX() < width)
					&& (event.getY() > y && event.getY() < height)) {
			} else {
				ret = true;
			}
		}

		return ret;
	}
	
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;

			// A missing or empty name, or a failed package lookup, gives "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= 9;
	}

	/**
	 * Runs the task once after the delay on a Timer of its own, whose thread ends once the task
	 * has run.
	 */
	public static void scheduleOnce(final TimerTask task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Cancelling in finally stops the timer thread even when the task throws.
					timer.cancel();
				}
			}
		}, delay);
	}
}
