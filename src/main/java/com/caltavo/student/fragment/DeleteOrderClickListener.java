/*
 * Click listener for the pay button of an unpaid-order row. It opens a confirmation dialog, using
 * texts from the list fragment reached through the adapter's owner. It hands the dialog a
 * DeleteOrderDialogCallback that carries this listener's order and row position.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.rendatro.bean.UnpaidOrderBean;
import com.rendatro.dialog.ConfirmDialog;
import com.caltavo.student.R;

class DeleteOrderClickListener implements View.OnClickListener {

    final UnPaidOrderAdapter owner;
    final UnpaidOrderBean order;
    final int position;

    DeleteOrderClickListener(UnPaidOrderAdapter base, UnpaidOrderBean unpaidOrderBean, int position) {
        owner = base;
        order = unpaidOrderBean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing is cancelled until the user confirms in this dialog.
        ConfirmDialog dialog = new ConfirmDialog(owner.owner.getActivity(), owner.owner.getString(R.string.order_del_confirm_title), owner.owner.getString(R.string.order_edit_confirm_dialog_message), true, owner.owner.getString(R.string.order_edit_confirm_dialog_cancel),
                owner.owner.getString(R.string.order_edit_confirm_dialog_confirm), true);
        dialog.setListener(new DeleteOrderDialogCallback(this));
        dialog.show();
    }

}
