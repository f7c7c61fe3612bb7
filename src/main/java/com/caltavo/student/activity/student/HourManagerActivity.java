/*
 * Shows a student's exam time arrangement. Setup reads the "sid" extra, requests the student
 * through StudentApi with a callback and shows a loading dialog. showExamInfo then renders
 * examInfo, with time lists going to the subject layout by key and info pairs going to the
 * add-item layout. Missing or empty data reveals fallback labels instead.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendatro.bean.KVBean;
import com.rendatro.bean.SchoolExamInfoBean;
import com.rendatro.ui.component.AddItemLayout;
import com.rendatro.ui.component.SubjectItemLayout;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.StudentApi;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class HourManagerActivity extends BaseActivity {

	private TitleBar toptitle;
	private SubjectItemLayout subjectLayout;
	private AddItemLayout addItemLayout;
	private TextView examtimesumtext;
	private TextView selectmaxtext;
	private TextView infomaxtext;

	/**
	 * Not assigned by this class's own methods. showExamInfo dereferences it without a check, so
	 * it must be set before that call.
	 */
	SchoolExamInfoBean examInfo;
	private String studentId;

	private void initContactList() {
		bindViews();
		setupView();
	}

	private void bindViews() {
		toptitle = (TitleBar) findViewById(R.id.hour_title_bar);
		subjectLayout = (SubjectItemLayout) findViewById(R.id.sub_item_layout);
		addItemLayout = (AddItemLayout) findViewById(R.id.add_item);
		examtimesumtext = (TextView) findViewById(R.id.arrange_times_sum);
		selectmaxtext = (TextView) findViewById(R.id.select_maxtimes_label);
		infomaxtext = (TextView) findViewById(R.id.other_maxtimes_label);
	}

	private void setupView() {
		toptitle.bindActivity(this);
		// Requires the launching intent to carry extras with a "sid" string.
		studentId = getIntent().getExtras().getString("sid");
		loadExamInfo();
		addItemLayout
				.setOnAddItemClickListener(new HourManagerSelectListener(this));
	}

	private void loadExamInfo() {
		StudentApi api = new StudentApi();
		api.fetchStudent(studentId, new HourManagerExamInfoCallback(this));

		showLoadingDialog();
	}

	final void showExamInfo() {
		TreeMap<String, ArrayList<KVBean>> timesList = examInfo.getTimesList();
		if (timesList != null) {
			// TreeMap iterates in ascending key order, so subjects are added in sorted string
			// order of their keys.
			for (Map.Entry<String, ArrayList<KVBean>> it : timesList.entrySet()) {
				// Entries with a null list are skipped entirely.
				if (it.getValue() != null) {
					ArrayList<KVBean> tempList = it.getValue();
					if (tempList.size() > 0) {
						subjectLayout.addNavChildText(it.getKey(),
								tempList);
					}else{
						// An empty list gets one placeholder bean keyed with text_null, so the
						// subject still appears. This adds to the list held by examInfo, so a
						// later call would find it non-empty.
						KVBean kvb = new KVBean();
						kvb.setKey(getString(R.string.text_null));
						tempList.add(kvb);
						subjectLayout.addNavChildText(it.getKey(),
								tempList);
					}
				}
			}
		} else {
			// With no times map at all, the selectmaxtext label is shown instead.
			selectmaxtext.setVisibility(View.VISIBLE);
		}
		ArrayList<KVBean> infoList = examInfo
				.getInfoList();
		if (infoList != null) {
			if (infoList.size() > 0) {
				for (int i = 0; i < infoList.size(); i++){
					addItemLayout.addNavChildText(infoList.get(i).getKey(),
							infoList.get(i).getValue());
				}
			}else{
				// Both a null and an empty info list reveal the infomaxtext label.
				infomaxtext.setVisibility(View.VISIBLE);
			}
		}else{
			infomaxtext.setVisibility(View.VISIBLE);
		}
		if(examInfo.getTotalTime()!=null){
			examtimesumtext.setVisibility(View.VISIBLE);
			// Joins the label, the total and the unit with no separators, for example the sum
			// label, then "90", then the minute string.
			examtimesumtext.setText(String.format("%s%s%s",
					getString(R.string.school_exam_times_sum),
					examInfo.getTotalTime(),
					getString(R.string.minute)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hour_q);
		
		context = this;
		initContactList();
	}

}
