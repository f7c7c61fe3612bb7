/*
 * Restores the payment order window to full opacity, alpha 1, whenever the popup this listener is
 * registered on is dismissed.
 */
package com.caltavo.student.activity.student;

import android.widget.PopupWindow;

class PaymentOrderDismissListener implements PopupWindow.OnDismissListener {

    final PaymentOrderActivity activity;

    PaymentOrderDismissListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
