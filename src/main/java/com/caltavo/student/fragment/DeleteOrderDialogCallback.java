/*
 * On confirm, asks the list fragment to cancel the order by id and records the row position in
 * totalCount for CancelOrderRequestCallback to remove. Cancel does nothing.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;

class DeleteOrderDialogCallback implements ConfirmListener {

    final DeleteOrderClickListener owner;

    DeleteOrderDialogCallback(DeleteOrderClickListener base) {
        owner = base;
    }

    @Override
    public void onConfirm(View v) {
        owner.owner.owner.cancelOrder(String.valueOf(owner.order.getId()));
        owner.owner.owner.totalCount = owner.position;
    }

    @Override
    public void onCancel(View v) {

    }
}
