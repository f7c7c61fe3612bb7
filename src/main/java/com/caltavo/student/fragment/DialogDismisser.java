package com.caltavo.student.fragment;

/**
 * Runnable that dismisses the progress dialog held by the given ChatLoginCallback.
 */
class DialogDismisser implements Runnable {
final ChatLoginCallback holder;

DialogDismisser(ChatLoginCallback _holder) {
	holder = _holder;
}

@Override
public void run() {
	holder.dialog.dismiss();
}

}
