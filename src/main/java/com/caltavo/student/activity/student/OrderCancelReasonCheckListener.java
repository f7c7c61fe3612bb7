/*
 * Records the cancel reason the user picks: when one of the four reason radio buttons is checked,
 * its label text is copied into the activity's extraNote. Any other checked id leaves extraNote
 * unchanged.
 */
package com.caltavo.student.activity.student;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caltavo.student.R;

class OrderCancelReasonCheckListener implements RadioGroup.OnCheckedChangeListener{

	final OrderCancelActivity activity;
	
	OrderCancelReasonCheckListener(OrderCancelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == R.id.id_radio_btn_reason_1) {
			// The label, not the id, is stored, so extraNote holds exactly the text shown on the
			// checked button.
			RadioButton rb1 = (RadioButton) activity.findViewById(R.id.id_radio_btn_reason_1);
			activity.extraNote = rb1.getText().toString();
		} else if (checkId == R.id.id_radio_btn_reason_2) {
			RadioButton rb2 = (RadioButton) activity.findViewById(R.id.id_radio_btn_reason_2);
			activity.extraNote = rb2.getText().toString();
		} else if (checkId == R.id.id_radio_btn_reason_3) {
			RadioButton rb3 = (RadioButton) activity.findViewById(R.id.id_radio_btn_reason_3);
			activity.extraNote = rb3.getText().toString();
		} else if (checkId == R.id.id_radio_btn_reason_4) {
			RadioButton rb4 = (RadioButton) activity.findViewById(R.id.id_radio_btn_reason_4);
			activity.extraNote = rb4.getText().toString();
		}
	}
}
