/*
 * Shows a reason view and a note view and requests data for the order named by the "rltId" extra.
 * setListeners binds the title bar, then loadReason starts getEvaluationTags and shows the loading
 * dialog; the reply goes to OrderOtherReasonCallback.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.widget.TextView;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.EvaluationApi;

/**
 * 其他理由具体页面
 */
public class OrderOtherReasonActivity extends BaseActivity {

    private TitleBar titleBar;

    /**
     * These views are package-private, so code in this package, such as the callback, can set them
     * directly.
     */
    TextView reasonView;

    TextView noteView;

    private void initContactList() {
        findViews();
        setListeners();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.order_other_reason_title_bar);
        reasonView = (TextView) findViewById(R.id.reason_tip);
        noteView = (TextView) findViewById(R.id.extra_note);
    }

    private void setListeners() {
        titleBar.bindActivity(this);
        loadReason();
    }

    private void loadReason() {
        // The launching page must put "rltId" in the extras; OrderDetailsActivity does so from tab
        // 4.
        new EvaluationApi().getEvaluationTags(getIntent().getExtras().getString(
                "rltId"), new OrderOtherReasonCallback(this));
        showLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_other_reason);
        initContactList();
    }

}
