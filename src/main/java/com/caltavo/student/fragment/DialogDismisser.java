package com.caltavo.student.fragment;

/**
 * Runnable that dismisses the dialog held by the given RatingBarClickListener.
 */
class DialogDismisser implements Runnable {
final RatingBarClickListener holder;

DialogDismisser(RatingBarClickListener _holder) {
	holder = _holder;
}

@Override
public void run() {
	holder.dialog.dismiss();
}

}
