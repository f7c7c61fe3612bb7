/*
 * Collects a student's evaluation of a driving school. Tapping one of five level rows sets
 * selectedLevel and defaultScore, hands the old and new star to ViewFlip, highlights only that row
 * and expands the detailed rating panel. Submit copies the five rating bars into score strings,
 * uses defaultScore for any bar left at 0, and records the anonymous flag and the comment. It then
 * shows a toast when no level was chosen, or calls submitEvaluation, which needs a stored student
 * and sends the data through SchoolApi. Leaving by the back key or a tap on the root layout
 * returns RESULT_OK.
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

import com.rendatro.anim.ExpandCollapseAnimation;
import com.rendatro.bean.StudentBean;
import com.rendatro.ui.component.MyRatingBar;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.helper.PrefsStore;
import com.rendatro.helper.ViewFlip;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.api.SchoolApi;

/*添加驾校评价*/
public class SchoolEvaluationActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private LinearLayout rootLayout;
    //评分菜单
    private LinearLayout level1Layout, level2Layout, level3Layout, level4Layout, level5Layout;
    //级别偏移菜单
    private LinearLayout ratingPanel;
    //评价等级图片
    private ImageView star1, star2, star3, star4, star5, starDefault;
    //评分条
    private MyRatingBar teachingRating, attitudeRating,
            punctualRating, safetyRating, accuracyRating;
    //评价标签
    private TextView ratingLabel1, ratingLabel2, ratingLabel3, ratingLabel4;
    //匿名评价
    private CheckBox anonymousBox;
    //评价输入框
    private EditText commentInput;
    //评分结果列表
    private LinearLayout commentLayout;
    //提交评论按钮
    private TextView submitButton;
    //评分汇总
    private String defaultScore,
        score1 = "", score2 = "", score3 = "", score4 = "",
        score5 = "",comment = "", anonymous = "N";
    /**
     * 0 means no level has been chosen; 1 to 5 match the level rows.
     */
    private int selectedLevel = 0;


    private void initiateContacts() {
        findViews();
        setupViews();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.bar_title);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);

        level1Layout = (LinearLayout) findViewById(R.id.layout_level_1);
        level2Layout = (LinearLayout) findViewById(R.id.layout_level_2);
        level3Layout = (LinearLayout) findViewById(R.id.layout_level_3);
        level4Layout = (LinearLayout) findViewById(R.id.layout_level_4);
        level5Layout = (LinearLayout) findViewById(R.id.layout_level_5);
        ratingPanel = (LinearLayout) findViewById(R.id.layout_rating_panel);
        star1 = (ImageView) findViewById(R.id.image_star_1);
        star2 = (ImageView) findViewById(R.id.image_star_2);
        star3 = (ImageView) findViewById(R.id.image_star_3);
        star4 = (ImageView) findViewById(R.id.image_star_4);
        star5 = (ImageView) findViewById(R.id.image_star_5);
        starDefault = (ImageView) findViewById(R.id.image_star_default);
        teachingRating = (MyRatingBar) findViewById(R.id.bar_1);
        attitudeRating = (MyRatingBar) findViewById(R.id.bar_2);
        punctualRating = (MyRatingBar) findViewById(R.id.bar_3);
        safetyRating = (MyRatingBar) findViewById(R.id.bar_4);
        accuracyRating = (MyRatingBar) findViewById(R.id.bar_5);
        ratingLabel1 = (TextView) findViewById(R.id.text_score_1);
        ratingLabel2 = (TextView) findViewById(R.id.text_score_2);
        ratingLabel3 = (TextView) findViewById(R.id.text_score_3);
        ratingLabel4 = (TextView) findViewById(R.id.text_score_4);

        commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
        submitButton = (TextView) findViewById(R.id.text_submit);
        anonymousBox = (CheckBox) findViewById(R.id.checkbox_anonymous);
        commentInput = (EditText) findViewById(R.id.editor_comment);
    }

    private void setupViews() {
        titleBar.bindActivity(this);
        // All five level stars start hidden and the detail panel starts GONE, which is the state
        // expandRatingPanel checks before animating.
        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);
        star4.setVisibility(View.INVISIBLE);
        star5.setVisibility(View.INVISIBLE);
        ratingPanel.setVisibility(View.GONE);
        ratingLabel1.setText(getString(R.string.comment_score_1));
        ratingLabel2.setText(getString(R.string.comment_score_2));
        ratingLabel3.setText(getString(R.string.comment_score_3));
        ratingLabel4.setText(getString(R.string.comment_score_5));
        commentLayout.setVisibility(View.GONE);

        level1Layout.setOnClickListener(this);
        level2Layout.setOnClickListener(this);
        level3Layout.setOnClickListener(this);
        level4Layout.setOnClickListener(this);
        level5Layout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    /*获取处于选择状态中的图标*/
    private ImageView getSelectedStar(){
        // Levels 1 to 5 map to their stars; any other value, including the initial 0, gives
        // starDefault, so the first tap flips away from starDefault.
        return (selectedLevel == 1 ? star1 :
                selectedLevel == 2 ? star2 :
                        selectedLevel == 3 ? star3 :
                                selectedLevel == 4 ? star4 :
                                        selectedLevel == 5 ? star5 : starDefault);
    }

    /*展开评价面板*/
    private void expandRatingPanel(){
        // Runs only while the panel is GONE. Measuring with UNSPECIFIED specs lets the panel
        // report its natural height, which the 500 ms animation is given as its target.
        if (ratingPanel.getVisibility() == View.GONE){
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ratingPanel.measure(widthSpec, heightSpec);
            ExpandCollapseAnimation mAnimation = new ExpandCollapseAnimation(ratingPanel,
                    ratingPanel.getMeasuredHeight(), true);
            mAnimation.setDuration(500);
            ratingPanel.startAnimation(mAnimation);
        }
    }
    /*恢复级别背景颜色*/
    private void resetLevelColors(){
        // Resets all five rows so that only the row highlighted afterwards in onClick stands out.
        level1Layout.setBackgroundColor(getResources().getColor(R.color.bg_level_normal));
        level2Layout.setBackgroundColor(getResources().getColor(R.color.bg_level_normal));
        level3Layout.setBackgroundColor(getResources().getColor(R.color.bg_level_normal));
        level4Layout.setBackgroundColor(getResources().getColor(R.color.bg_level_normal));
        level5Layout.setBackgroundColor(getResources().getColor(R.color.bg_level_normal));
    }

    /*提交评论*/
    private void submitEvaluation(){
        // Without stored student info the user is sent to LoginActivity and nothing is submitted.
        StudentBean currentStudent = PrefsStore.getStudentInfo(this);
        if (currentStudent == null){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            //调用驾校评论服务
            new SchoolApi();
            // schoolId and schoolLabel come from the launching intent's extras; the name and head
            // image come from the stored student.
            SchoolApi.submitSchoolEvaluation(
                    getIntent().getExtras().getString("schoolId"),
                    getIntent().getExtras().getString("schoolLabel"),
                    anonymous,defaultScore,
                    currentStudent.getFullName(),currentStudent.getHeadUrl(),
                    score1,score2,score3,score4,comment,
                    new SchoolEvaluationCallback(this));
            showLoadingDialog();
            // Replaces the loading dialog's text with the evaluation progress message.
            progressDialog.setProgressText(getString(R.string.progress_evaluation));
        }
    }

    @Override
    public void onBackPressed(){
        // Always reports RESULT_OK with an empty intent, whether or not anything was submitted.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_root:
                // A tap on the root layout closes the screen the same way the back key does.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.layout_level_1:
                // Tapping the level that is already chosen does nothing. getSelectedStar is read
                // before selectedLevel changes, so it returns the previously shown star for the
                // flip.
                if (getSelectedStar() != star1){
                    ViewFlip.flipViews(getSelectedStar(), star1);
                    resetLevelColors();
                    level1Layout.setBackgroundColor(getResources().getColor(R.color.pressed_blue));
                    selectedLevel = 1;
                    expandRatingPanel();
                    defaultScore = "1";
                }
                break;
            case R.id.layout_level_2:
                if (getSelectedStar() != star2){
                    ViewFlip.flipViews(getSelectedStar(), star2);
                    resetLevelColors();
                    level2Layout.setBackgroundColor(getResources().getColor(R.color.pressed_blue));
                    selectedLevel = 2;
                    expandRatingPanel();
                    defaultScore = "2";
                }
                break;
            case R.id.layout_level_3:
                if (getSelectedStar() != star3){
                    ViewFlip.flipViews(getSelectedStar(), star3);
                    resetLevelColors();
                    level3Layout.setBackgroundColor(getResources().getColor(R.color.pressed_blue));
                    selectedLevel = 3;
                    expandRatingPanel();
                    defaultScore = "3";
                }
                break;
            case R.id.layout_level_4:
                if (getSelectedStar() != star4){
                    ViewFlip.flipViews(getSelectedStar(), star4);
                    resetLevelColors();
                    level4Layout.setBackgroundColor(getResources().getColor(R.color.pressed_blue));
                    selectedLevel = 4;
                    expandRatingPanel();
                    defaultScore = "4";
                }
                break;
            case R.id.layout_level_5:
                if (getSelectedStar() != star5){
                    ViewFlip.flipViews(getSelectedStar(), star5);
                    resetLevelColors();
                    level5Layout.setBackgroundColor(getResources().getColor(R.color.pressed_blue));
                    selectedLevel = 5;
                    expandRatingPanel();
                    defaultScore = "5";
                }
                break;
            case R.id.text_submit:
                //未打分的项使用所选等级的分数
                if (teachingRating.getChoice() == 0){
                    score1 = defaultScore;
                }else{
                    score1 = String.valueOf(teachingRating.getChoice());
                }
                if (attitudeRating.getChoice() == 0){
                    score2 = defaultScore;
                }else{
                    score2 = String.valueOf(attitudeRating.getChoice());
                }
                if (punctualRating.getChoice() == 0){
                    score3 = defaultScore;
                }else{
                    score3 = String.valueOf(punctualRating.getChoice());
                }
                if (safetyRating.getChoice() == 0){
                    score4 = defaultScore;
                }else{
                    score4 = String.valueOf(safetyRating.getChoice());
                }
                if (accuracyRating.getChoice() == 0){
                    score5 = defaultScore;
                }else{
                    score5 = String.valueOf(accuracyRating.getChoice());
                }
                // The anonymous flag is sent as "Y" or "N".
                if (anonymousBox.isChecked()){
                    anonymous = "Y";
                }else{
                    anonymous = "N";
                }
                comment = commentInput.getText().toString();
                // With no chosen level defaultScore is null, so a toast is shown and nothing is
                // sent, although the score fields have already been overwritten.
                if(defaultScore != null){
                    submitEvaluation();
                }else{
                    showToast(getString(R.string.evaluation_unentered));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so findViews can resolve views in it.
        setContentView(R.layout.activity_comment_add);
        initiateContacts();
    }
}
