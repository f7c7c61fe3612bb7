/*
 * Clears the owning fragment's loggingIn flag when its dialog is cancelled, so the fragment no
 * longer treats a login as in progress.
 */
package com.caltavo.student.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
final BaseFragment fragment;

DialogCancelListener(BaseFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onCancel(DialogInterface dialog) {
	fragment.loggingIn = false;
}

}
