/*
 * Handles the two choices of the background-picture photo popup: taking a new photo with the
 * camera or picking an existing image. Both start an activity for result on the owning fragment,
 * using request code 1 for the camera and 0 for the picker, so the fragment's result handling can
 * tell them apart. The camera path first stores the target file in fragment.photoFile, so that
 * file is known when the result comes back.
 */
package com.caltavo.student.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.rendatro.dialog.PhotoPopupListener;
import com.rendatro.helper.FileUtils;
import com.caltavo.student.R;

import java.io.IOException;

class BackPicPickListener implements PhotoPopupListener {

    Intent intent;
    final MineNewFragment fragment;

    BackPicPickListener(MineNewFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onTake(View view) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			fragment.photoFile = FileUtils.getFile(
                    fragment.imageDir, "studentBackPic.jpg");
            // Any earlier capture is deleted so that a fresh empty file is created at the same
            // fixed name; if the delete fails, the existing file is kept and reused.
            fragment.photoFile.delete();
			if (!fragment.photoFile.exists()) {
				try {
                    fragment.photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
                    fragment.showToast(fragment.getString(R.string.create_file_failure));
					return;
				}
			}
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(fragment.photoFile));
            // The camera app writes the photo into photoFile through EXTRA_OUTPUT, so the result
            // intent is not needed to find the image.
            fragment.startActivityForResult(intent, 1);
		} else {
            fragment.showToast(fragment.getString(R.string.no_sdcard));
		}
	}

	@Override
	public void onPick(View view) {
		try {
			intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
            // When no app can handle ACTION_GET_CONTENT for images, the exception is swallowed and
            // nothing happens on screen.
            fragment.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException ex) {
			// no app can pick an image; ignore
		}

	}

}
