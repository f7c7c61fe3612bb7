/*
 * Checks the ID number typed into the input dialog. An empty entry, or one IdCardUtils marks
 * invalid, gets a toast and the dialog stays open. A valid number is shown in idNumberText,
 * nameLayout's third child is hidden, and the dialog closes.
 */
package com.caltavo.student.activity.student;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rendatro.dialog.InputDialogListener;
import com.rendatro.helper.IdCardUtils;
import com.caltavo.student.R;

import java.text.ParseException;
import java.util.Map;

class StudentCertificationSubmitListener implements InputDialogListener {

	final StudentCertificationActivity activity;

	StudentCertificationSubmitListener(StudentCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		String idcard = activity.inputDialog.getInputText();
		if (TextUtils.isEmpty(idcard)) {
			activity.showToast(activity.getString(R.string.certification_id_number_hint));
			return;
		}

		Map<String, Object> result = null;
		try {
			result = IdCardUtils.validateIdCard(idcard);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (!(Boolean) result.get("validate")) {
			activity.showToast(activity.getString(R.string.input_correct_id_number));
			return;
		}

		activity.idNumberText.setText(idcard);
		activity.idNumberText.setVisibility(View.VISIBLE);
		((ImageView) activity.nameLayout.getChildAt(2)).setVisibility(View.GONE);

		// Dismissal happens only on the valid path, so an invalid number can be corrected in
		// place.
		activity.inputDialog.dismiss();
	}

	@Override
	public void onCancel(View v) {

	}

}
