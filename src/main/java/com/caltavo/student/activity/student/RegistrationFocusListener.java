/*
 * Manages hint text and input checks on one registration EditText. The original hint is saved at
 * construction. Gaining focus moves the cursor to the end and hides the hint. Losing focus
 * restores the hint and checks the content by type: type 1 as a phone number and type 2 by ID card
 * length. Other types are not checked.
 */
package com.caltavo.student.activity.student;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import com.rendatro.helper.DataUtils;
import com.caltavo.student.R;

class RegistrationFocusListener implements View.OnFocusChangeListener {

    final RegistrationActivity activity;

    final EditText editText;

    final int type;

    String hint;

    RegistrationFocusListener(RegistrationActivity activity, EditText editText, int type) {
        this.activity = activity;
        this.editText = editText;
        this.type = type;
        hint = editText.getHint().toString();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)//得到焦点
        {
            CharSequence charSequence = editText.getText();
            // A selection can only be set on Spannable text; other text leaves the cursor where it
            // is.
            if (charSequence instanceof Spannable) {
                Spannable spannable = (Spannable) charSequence;
                Selection.setSelection(spannable, charSequence.length());
            }
            editText.setHint("");
        } else//失去焦点
        {
            editText.setHint(hint);
            if (type == 1) {
                if (!DataUtils.isValidPhone(editText.getText().toString()) && !DataUtils.isBlank(editText.getText().toString())) {
                    activity.showToast(activity.getResources().getString(R.string.account_phone_hint));
                }
            } else if (type == 2) {
                // Only the length is tested: a non-blank "12345" gives the toast, and an empty
                // field does not.
                if (editText.getText().toString().length() != 18 && !DataUtils.isBlank(editText.getText().toString())) {
                    activity.showToast(activity.getResources().getString(R.string.validate_id_card));
                }
            }
        }
    }
}
