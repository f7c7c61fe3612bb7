/*
 * Opens LawActivity with item 5 when the span is clicked; the intent is built on the application
 * context but started from the activity.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class RegistrationLawClickableSpan extends ClickableSpan {

    final RegistrationActivity activity;

    RegistrationLawClickableSpan(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.getApplicationContext(), LawActivity.class);
        intent.putExtra("item", 5);
        activity.startActivity(intent);
    }
}
