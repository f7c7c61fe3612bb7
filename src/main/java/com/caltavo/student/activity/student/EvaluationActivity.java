/*
 * Collects a multi-part evaluation. Each of five rating bars gets its own listener, and the stage
 * fields feed an overall score that updateOverallScore computes. A score of 3 or more draws
 * impression tags from goodList, and a lower one draws from badList; loadImpressions copies a
 * random subset into impressList, which backs the tag cloud adapter. Submission sends all five
 * stages, the overall score, the comment, the anonymity flag and the chosen impression ids, and it
 * is refused while stage 1, 2, 3 or 5 is still 0.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.helper.DataUtils;
import com.rendatro.helper.ViewFlip;
import com.rendatro.security.RandomUtil;
import com.rendatro.ui.component.MyRatingBar;
import com.rendatro.ui.component.TitleBar;
import com.fyales.tagcloud.library.ImpressBean;
import com.fyales.tagcloud.library.TagBaseAdapter;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.EvaluationApi;

import java.util.ArrayList;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar toptitle;

	private LinearLayout closeLayout;
	private LinearLayout headerLayout;

	private ImageView starImage1;
	private ImageView starImage2;
	private ImageView starImage3;
	private ImageView starImage4;
	private ImageView starImage5;
	private ImageView starImage6;

	private MyRatingBar ratingbar1;
	private MyRatingBar ratingbar2;
	private MyRatingBar ratingbar3;
	private MyRatingBar ratingbar4;
	private MyRatingBar ratingbar5;
	private TextView submitbt;
	private CheckBox iftoname;
	private EditText descedt;

	private TagCloudLayout mTagCloudLayout;
	private LinearLayout impressLayout;
	private LinearLayout refreshLayout;

	/**
	 * Wraps impressList directly, so the cloud is redrawn by clearing and refilling that list and
	 * then calling notifyDataSetChanged.
	 */
	TagBaseAdapter mTagCloudAdapter;
	ArrayList<ImpressBean> impressList;
	ArrayList<ImpressBean> goodList;
	ArrayList<ImpressBean> badList;

	private String des = "";
	private String anonymous = "N";

	/**
	 * lastScore keeps the previous overall score. It tells which star image to flip away and lets
	 * updateImpressPanel see whether the score crossed the 3 boundary.
	 */
	private int lastScore= 0 ,scorePercent = 0;
	/**
	 * Per-bar ratings, where 0 means not yet rated. stage4 is submitted but is left out of the
	 * overall score and out of the completeness checks.
	 */
	int stage1 = 0, stage2 = 0, stage3 = 0, stage4 = 0, stage5 = 0;

	private void initContactList() {
		bindViews();
		setupListeners();
	}

	private void bindViews() {
		toptitle = (TitleBar) findViewById(R.id.title_bar);
		closeLayout = (LinearLayout) findViewById(R.id.label_close_activity);
		headerLayout = (LinearLayout) findViewById(R.id.evaluation_week_score_percent);

		starImage1 = (ImageView) findViewById(R.id.star_image_one);
		starImage2 = (ImageView) findViewById(R.id.star_image_two);
		starImage3 = (ImageView) findViewById(R.id.star_image_three);
		starImage4 = (ImageView) findViewById(R.id.star_image_four);
		starImage5 = (ImageView) findViewById(R.id.star_image_five);
		starImage6 = (ImageView) findViewById(R.id.star_image_six);

		ratingbar1 = (MyRatingBar) findViewById(R.id.evaluation_control_one);
		ratingbar2 = (MyRatingBar) findViewById(R.id.evaluation_control_two);
		ratingbar3 = (MyRatingBar) findViewById(R.id.evaluation_control_three);
		ratingbar4 = (MyRatingBar) findViewById(R.id.evaluation_control_four);
		ratingbar5 = (MyRatingBar) findViewById(R.id.evaluation_control_five);

		submitbt = (TextView) findViewById(R.id.submit_evaluation);
		iftoname = (CheckBox) findViewById(R.id.if_to_name);
		descedt = (EditText) findViewById(R.id.descriotion_area);

		mTagCloudLayout = (TagCloudLayout) findViewById(R.id.cloud_tag_layout);
		impressLayout = (LinearLayout) findViewById(R.id.evaluation_impress_selection);
		refreshLayout = (LinearLayout) findViewById(R.id.evaluation_refresh_layout);

		impressList = new ArrayList<ImpressBean>();
		goodList = new ArrayList<ImpressBean>();
		badList = new ArrayList<ImpressBean>();
		mTagCloudAdapter = new TagBaseAdapter(this, impressList);
	}

	private void setupListeners() {
		toptitle.bindActivity(this);
		// Images 1 to 5 are hidden and starImage6 stays visible, because getStarImage maps the
		// starting score 0 to it.
		starImage1.setVisibility(View.INVISIBLE);
		starImage2.setVisibility(View.INVISIBLE);
		starImage3.setVisibility(View.INVISIBLE);
		starImage4.setVisibility(View.INVISIBLE);
		starImage5.setVisibility(View.INVISIBLE);
		loadEvaluationData();
		ratingbar1.setOnRatingBarClickListener(new FirstFilterListener(this));
		ratingbar2.setOnRatingBarClickListener(new SecondFilterListener(this));
		ratingbar3.setOnRatingBarClickListener(new ThirdFilterListener(this));
		ratingbar4.setOnRatingBarClickListener(new FourthFilterListener(this));
		ratingbar5.setOnRatingBarClickListener(new FifthFilterListener(this));
		submitbt.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		mTagCloudLayout.setAdapter(mTagCloudAdapter);
		mTagCloudAdapter.notifyDataSetChanged();
		mTagCloudLayout.setItemClickListener(new ImpressTagClickListener(this));
		toptitle.setFocusable(true);
		toptitle.setFocusableInTouchMode(true);
	}

	/**
	 * Counts chosen beans only in the list for the current score band, so selections in the other
	 * band's list are not counted.
	 */
	final int countChosenImpressions() {
		int choiceCount = 0;
		if (scorePercent >= 3) {
			for (int i = 0; i < goodList.size(); i++) {
				if (goodList.get(i).isChoice()) {
					choiceCount++;
				}
			}
		} else {
			for (int j = 0; j < badList.size(); j++) {
				if (badList.get(j).isChoice()) {
					choiceCount++;
				}
			}
		}
		return choiceCount;
	}

	final void updateImpressPanel() {
		// While any of stages 1, 2, 3 or 5 is unrated, each call reshuffles the tags; once all
		// four are set, the panel is shown.
		if (stage1 == 0 || stage2 == 0 || stage3 == 0 || stage5 == 0) {
			loadImpressions(4);
		} else {
			impressLayout.setVisibility(View.VISIBLE);
		}
		// If the old and new scores are in the same band, the tags stay and the panel is hidden
		// only when that band's list is empty. If the band changed (for example 3 to 2), the tags
		// are reloaded from the other list.
		if (scorePercent >= 3 && lastScore>=3) {
			if (goodList.size() <= 0) {
				impressLayout.setVisibility(View.GONE);
			}
		} else if (scorePercent < 3 && lastScore<3) {
			if (badList.size() <= 0) {// 差评印象为空
				impressLayout.setVisibility(View.GONE);
			}
		} else {
			loadImpressions(4);
		}
	}

	/**
	 * Picks up to count distinct random entries. With count 4 and a goodList of size 2,
	 * pickDistinct returns 2 indices and both beans are shown; the initial random array is
	 * replaced whenever it is used.
	 */
	private void loadImpressions(int count) {
		impressList.clear();
		int[] random = new int[count];
		if (scorePercent >= 3) {
			if (goodList.size() > 0) {
				random = RandomUtil.pickDistinct(goodList.size(), Math.min(count, goodList.size()));
				for (int i = 0; i < Math.min(count, goodList.size()); i++) {
					impressList.add(goodList.get(random[i]));
				}
			} else {
				// An empty source list hides the panel and leaves impressList empty.
				impressLayout.setVisibility(View.GONE);
			}

		} else if (scorePercent < 3) {
			if (badList.size() > 0) {
				random = RandomUtil.pickDistinct(badList.size(), Math.min(count, badList.size()));
				for (int i = 0; i < Math.min(count, badList.size()); i++) {
					impressList.add(badList.get(random[i]));
				}
			} else {
				impressLayout.setVisibility(View.GONE);
			}
		}
		// Notifies even when the list is empty, so the cloud drops the previous tags.
		mTagCloudAdapter.notifyDataSetChanged();

	}

	final void updateOverallScore() {
		lastScore = scorePercent;
		// Uses integer division over the four counted stages. For example, 3+4+5+2=14 gives 3,
		// which is the good band, and 2+3+3+3=11 gives 2, which is the bad band.
		scorePercent = (stage1 + stage2 + stage3 + stage5) / 4;
		if (scorePercent != lastScore) {
			// Flips from the image for the old score to the image for the new one, so a single
			// star image tracks the score.
			ViewFlip.flipViews(getStarImage(lastScore),getStarImage(scorePercent));
		}
	}

	/**
	 * Indexes 1 to 5 map to starImage1 to starImage5; any other value, including 0, gives
	 * starImage6.
	 */
	private ImageView getStarImage(int index) {
		return index == 1 ? starImage1 : index == 2 ? starImage2 : index == 3 ? starImage3 : index == 4 ? starImage4 : index == 5
						? starImage5 : starImage6;
	}

	private void loadEvaluationData() {
		EvaluationApi api = new EvaluationApi();
		// Requires the launching intent to carry extras named "cid" and "typeCd". The loading
		// dialog is shown after the request is issued.
		api.getEvaluationByType(getIntent().getExtras().getString("cid"), getIntent().getExtras().getString("typeCd"),
				new EvaluationImpressCallback(this));
		showLoadingDialog();
	}

	/**
	 * Joins the ids of chosen beans from the current band's list with commas and drops the final
	 * comma. Chosen ids 7 and 9 give "7,9", and no choices give an empty string.
	 */
	private String buildImpressIds() {
		String impressids = "";
		if (scorePercent >= 3) {
			for (int i = 0; i < goodList.size(); i++) {
				ImpressBean bean = goodList.get(i);
				if (bean.isChoice()) {
					impressids += bean.getImpressId() + ",";
				}
			}
		} else {
			for (int i = 0; i < badList.size(); i++) {
				ImpressBean bean = badList.get(i);
				if (bean.isChoice()) {
					impressids += bean.getImpressId() + ",";
				}
			}
		}
		if (!DataUtils.isBlank(impressids)) {
			impressids = impressids.substring(0,impressids.length() - 1);
		}
		return impressids;
	}

	private void submitEvaluation() {
		EvaluationApi api = new EvaluationApi();
		// Sends "cid" and "rltId" from the launching intent, the overall score and every stage as
		// strings, the comment text and the joined ids.
		api.submitEvaluation(getIntent().getExtras().getString("cid"), getIntent().getExtras()
				.getString("rltId"),
				anonymous, String.valueOf(scorePercent), String.valueOf(stage1), String.valueOf(stage2),
				String.valueOf(stage3), String.valueOf(stage4), String.valueOf(stage5), des, buildImpressIds(),
				new EvaluationSubmitCallback(this));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.submit_toast));
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the close row: it returns RESULT_OK with an empty intent and finishes.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.label_close_activity:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.submit_evaluation:
			// The checkbox state becomes the anonymous flag "Y" or "N".
			if (iftoname.isChecked()) {
				anonymous = "Y";
			} else {
				anonymous = "N";
			}
			des = descedt.getText().toString();
			// Checks the same four stages the overall score uses, so stage4 may still be 0 when
			// the evaluation is submitted.
			if (stage1 == 0 || stage2 == 0 || stage3 == 0 || stage5 == 0) {
				showToast(getString(R.string.commit_evaluation));
			} else {
				submitEvaluation();
			}
			break;
		case R.id.evaluation_refresh_layout:
			// Reshuffling does not clear choice flags. buildImpressIds reads those flags from the
			// full band list, so beans chosen earlier are still submitted even when they are no
			// longer displayed.
			loadImpressions(4);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		initContactList();
	}
}
