/*
 * Returns the tapped city to the caller. The SortModelBean goes into a Bundle under choiceCity,
 * that bundle goes into the intent under "bundle", and the activity finishes with RESULT_OK.
 */
package com.caltavo.student.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.SortModelBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CitySortActivity activity;

	CityItemClickListener(CitySortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored; later rows map to adapter index position - 1 because one row
		// precedes the adapter items.
		if (position > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("choiceCity", (SortModelBean) activity.adapter.getItem(position - 1));
			intent.putExtra("bundle", bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
