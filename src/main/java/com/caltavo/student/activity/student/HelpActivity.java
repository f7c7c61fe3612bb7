/*
 * Fills a static FAQ screen with four fixed questions and answers from string resources. Rows are
 * found by id, but their text views are reached by child position, so the code depends on the
 * layout shape: child 0 of a row is the question container, child 2 is the answer container, and
 * child 1 of each container is the TextView.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

public class HelpActivity extends BaseActivity {
	private TitleBar toptitle;
	
	private LinearLayout rowOne,rowTwo,rowThree,rowFour;
	private LinearLayout labelRowOne,labelRowTwo,labelRowThree,labelRowFour;
	private LinearLayout detailRowOne,detailRowTwo,detailRowThree,detailRowFour;
	private TextView labelTextOne,labelTextTwo,labelTextThree,labelTextFour;
	private TextView detailTextOne,detailTextTwo,detailTextThree,detailTextFour;
	
	private void initContactList() {
		bindViews();
		setupText();
	}
	
	private void bindViews(){
		toptitle = (TitleBar) findViewById(R.id.help_title_bar);
		rowOne= (LinearLayout) findViewById(R.id.frequently_asked_question1);
		rowTwo= (LinearLayout) findViewById(R.id.frequently_asked_question2);
		rowThree= (LinearLayout) findViewById(R.id.frequently_asked_question3);
		rowFour= (LinearLayout) findViewById(R.id.frequently_asked_question4);
		// Child 0 of each question row is assumed to be a LinearLayout holding the question text.
		labelRowOne =(LinearLayout) rowOne.getChildAt(0);
		labelRowTwo =(LinearLayout) rowTwo.getChildAt(0);
		labelRowThree =(LinearLayout) rowThree.getChildAt(0);
		labelRowFour =(LinearLayout) rowFour.getChildAt(0);
		// Child 2 holds the answer. Reordering a row's children in the layout changes which views
		// these casts reach, and a view of another type there throws ClassCastException.
		detailRowOne= (LinearLayout) rowOne.getChildAt(2);
		detailRowTwo= (LinearLayout) rowTwo.getChildAt(2);
		detailRowThree= (LinearLayout) rowThree.getChildAt(2);
		detailRowFour= (LinearLayout) rowFour.getChildAt(2);
		// Child 1 of each container is the text; the other children are not touched.
		labelTextOne=(TextView) labelRowOne.getChildAt(1);
		labelTextTwo=(TextView) labelRowTwo.getChildAt(1);
		labelTextThree=(TextView) labelRowThree.getChildAt(1);
		labelTextFour=(TextView) labelRowFour.getChildAt(1);
		detailTextOne=(TextView) detailRowOne.getChildAt(1);
		detailTextTwo=(TextView) detailRowTwo.getChildAt(1);
		detailTextThree=(TextView) detailRowThree.getChildAt(1);
		detailTextFour=(TextView) detailRowFour.getChildAt(1);
	}
	
	private void setupText(){
		toptitle.bindActivity(this);
		// Question n goes to label n and answer n goes to detail n, for n from 1 to 4.
		labelTextOne.setText(getString(R.string.Q1));
		labelTextTwo.setText(getString(R.string.Q2));
		labelTextThree.setText(getString(R.string.Q3));
		labelTextFour.setText(getString(R.string.Q4));
		detailTextOne.setText(getString(R.string.A1));
		detailTextTwo.setText(getString(R.string.A2));
		detailTextThree.setText(getString(R.string.A3));
		detailTextFour.setText(getString(R.string.A4));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequently_asked_question);
		initContactList();
	}
	
}
