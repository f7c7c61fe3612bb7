/*
 * Shows the student's coach binding in one of three states, chosen by boundCoach: no coach, a
 * bound coach, or a pending request from a coach with an accept button. The binding first arrives
 * in the BindCoachReqBean extra that start attaches. A new binding comes back from
 * CoachSearchActivity through onActivityResult. Both paths end in updateView, which redraws the
 * screen. Tapping accept opens a ConfirmDialog, and MyCoachBindClickListener handles the user's
 * choice.
 */
package com.caltavo.student.activity.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.BindCoachBean;
import com.rendatro.bean.BindCoachReqBean;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.ui.component.TitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

/**
 * 我的教练：教练的绑定请求（同意后绑定）、已绑定的教练，没有教练时去选择教练
 */
public class MyCoachActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private LinearLayout waitLayout;//绑定请求
	private ImageView waitHeadImage;
	private TextView waitNameText;
	private TextView waitTelText;
	private TextView waitMsgText;
	private TextView waitButton;//同意绑定
	private LinearLayout bindLayout;//已绑定或没有教练
	private ImageView bindImage;
	private TextView bindText;
	private TextView bindButton;//去选择教练

	/**
	 * 绑定记录：null或statusCd "1"（已解除）为没有教练，statusCd "0"为已绑定，其他为等待同意的绑定请求
	 */
	BindCoachBean boundCoach;

	/**
	 * Puts the request bean under the same key that initData reads back.
	 */
	public static void start(Context context, BindCoachReqBean reqBean) {
		Intent intent = new Intent(context, MyCoachActivity.class);
		intent.putExtra("bindCoachReqBean", reqBean);
		context.startActivity(intent);
	}

	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.my_coach_titlebar);
		waitLayout = (LinearLayout) findViewById(R.id.my_coach_wait);
		waitHeadImage = (ImageView) findViewById(R.id.my_coach_wait_head_img);
		waitNameText = (TextView) findViewById(R.id.my_coach_wait_text);
		waitTelText = (TextView) findViewById(R.id.my_coach_wait_tel);
		waitMsgText = (TextView) findViewById(R.id.my_coach_wait_msg);
		waitButton = (TextView) findViewById(R.id.my_coach_wait_btn);
		bindLayout = (LinearLayout) findViewById(R.id.my_coach_bind);
		bindImage = (ImageView) findViewById(R.id.my_coach_bind_img);
		bindText = (TextView) findViewById(R.id.my_coach_bind_text);
		bindButton = (TextView) findViewById(R.id.my_coach_bind_btn);
	}

	private void initData() {
		titleBar.bindActivity(this);
		// A missing or empty head URL shows the default coach head, and loaded images are cached
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.coach_default_head)
				.showImageForEmptyUri(R.drawable.coach_default_head).cacheInMemory(true).cacheOnDisc(true).build();

		BindCoachReqBean reqBean = (BindCoachReqBean) getIntent().getSerializableExtra("bindCoachReqBean");
		// Without the extra, boundCoach stays null and the screen shows the no-coach state.
		if (reqBean != null) {
			boundCoach = reqBean.getBsUserBind();
		}
		waitButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		updateView();
	}

	/**
	 * 按绑定状态显示
	 */
	final void updateView() {
		// The first branch also covers a null bean, so the later branches never see null.
		if (boundCoach == null || "1".equals(boundCoach.getStatusCd())) {
			waitLayout.setVisibility(View.GONE);
			bindLayout.setVisibility(View.VISIBLE);
			bindImage.setImageResource(R.drawable.coach_default_head);
			bindText.setText(getString(R.string.my_coach_none));
			bindButton.setVisibility(View.VISIBLE);
		} else if ("0".equals(boundCoach.getStatusCd())) {
			waitLayout.setVisibility(View.GONE);
			bindLayout.setVisibility(View.VISIBLE);
			// The coach's head path is appended to a fixed host prefix to form the image URL.
			ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", boundCoach.getCoachHead()),
					bindImage, imageOptions);
			// The label reads as the bound-prefix string followed by the coach label.
			bindText.setText(String.format("%s%s", getString(R.string.my_coach_bound), boundCoach.getCoachLabel()));
			// 教练搜索页的每一行都可解绑，绑定后仍可进入
			bindButton.setVisibility(View.VISIBLE);
		} else {
			// Any statusCd other than "0" or "1", null included, lands here; for example, a status
			// of "2" shows the request card.
			waitLayout.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", boundCoach.getCoachHead()),
					waitHeadImage, imageOptions);
			waitNameText.setText(boundCoach.getCoachLabel());
			waitTelText.setText(boundCoach.getCoachAccout());
			waitMsgText.setText(getString(R.string.my_coach_request));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_coach_wait_btn:
			// The dialog only asks the question; MyCoachBindClickListener receives this activity
			// and handles the answer.
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.my_coach_accept_confirm),
					true, getString(R.string.cancel), getString(R.string.Sure), true);
			dialog.setListener(new MyCoachBindClickListener(this));
			dialog.show();
			break;
		case R.id.my_coach_bind_btn:
			// Request code 1 pairs with the check in onActivityResult.
			startActivityForResult(new Intent(this, CoachSearchActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择教练并绑定后返回绑定记录
		if (requestCode == 1 && resultCode == 1) {
			boundCoach = (BindCoachBean) data.getSerializableExtra("bindCoachBean");
			updateView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coach);
		context = this;
		initContactList();
	}
}
