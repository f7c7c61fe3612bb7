/*
 * Displays one text document chosen by the integer "item" extra. resolveTitle maps that value to a
 * title string and an asset file name. loadContent then sets the title bar with a close listener
 * and reads the file into the text view.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.widget.TextView;

import com.rendatro.helper.AssetTextReader;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

public class LawActivity extends BaseActivity {

	private TitleBar titleBar;
	private TextView contentView;
	private String title ;
	private String fileName;
	private void initContactList() {
		bindViews();
		loadContent();
	}

	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.law_title_bar);
		contentView = (TextView) findViewById(R.id.law_textview);
	}

	private void loadContent() {
		// resolveTitle must run first because it also sets fileName, which the read below uses.
		title = resolveTitle();
		titleBar.setDisplayName(title,TitleStyle.DEFAULT,new LawCloseClickListener(this));
		String law = AssetTextReader.read(this, fileName);
		contentView.setText(law);
	}

	private String resolveTitle() {
		String item = null;// 标题内容
		int intent = getIntent().getExtras().getInt("item");// 获取标题对应的item
		// 根据item选择标题和要读取的文件
		switch (intent) {

		case 1: // 法律法规
			item = getResources().getString(R.string.law_title_item_1);
			fileName = "law1.txt";
			break;
		case 2:
			item = getResources().getString(R.string.law_title_item_2);
			fileName = "law2.txt";
			break;
		case 5: // 注册协议
			item = getResources().getString(R.string.law_title_item_5);
			fileName = "registration_agreement.txt";
			break;
		}
		// For items other than 1, 2 or 5, both the returned title and fileName stay null.
		return item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law);
		initContactList();
	}

}
