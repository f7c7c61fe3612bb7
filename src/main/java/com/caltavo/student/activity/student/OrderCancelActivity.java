/*
 * Collects a cancellation reason and submits it with the order's type code and id from the
 * launching intent. onCreate inflates the layout first, then findViews binds the views and
 * setListeners wires them, so every view exists before a listener touches it. Pressing submit
 * copies the typed reason into reasonText before submitFeedback sends it along with extraNote, and
 * the API reply goes to OrderCancelCallback. The hardware back key and the title back button both
 * finish with result -1 (RESULT_OK) and an empty intent.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rendatro.helper.ScrollAssist;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.EvaluationApi;

/**
 * 取消订单的页面
 */
public class OrderCancelActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBar titleBar;

    private LinearLayout backLayout;

    private LinearLayout reasonLayout;

    private EditText reasonEdit;

    private RadioGroup reasonGroup;

    private RadioButton defaultRadio;

    private TextView submitView;

    /**
     * Reason sent to the server. It is refreshed from the edit box on every submit click, so it
     * stays empty only until the first submit.
     */
    private String reasonText = "";
    String extraNote = "";

    private void initContactList() {
        findViews();
        setListeners();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.include_title_bar);
        backLayout = (LinearLayout) findViewById(R.id.image_back);
        reasonLayout = (LinearLayout) findViewById(R.id.order_cancel_layout);
        reasonEdit = (EditText) findViewById(R.id.order_cancel_reason);
        reasonGroup = (RadioGroup) findViewById(R.id.group_reason);
        submitView = (TextView) findViewById(R.id.order_cancel_submit);
    }

    @SuppressLint("NewApi")
    private void setListeners() {
        ScrollAssist.attachKeyboardScroll(reasonLayout, reasonEdit);
        // The check listener is attached before the default button is checked, so the group's
        // listener also sees this initial selection.
        reasonGroup.setOnCheckedChangeListener(new OrderCancelReasonCheckListener(this));
        defaultRadio = (RadioButton) findViewById(R.id.default_reason);
        defaultRadio.setChecked(true);
        backLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    private void submitCancel() {
        // Reads "typeCd" and "rltId" from the intent extras, so the launching page must supply
        // both. The loading dialog is shown right after the request starts.
        new EvaluationApi().submitFeedback(getIntent().getExtras().getString("typeCd"), getIntent().getExtras().getString("rltId"), extraNote, reasonText,
                new OrderCancelCallback(this));
        showLoadingDialog();
        progressDialog.setProgressText(getString(R.string.order_cancel_tip));
    }

    @Override
    public void onBackPressed() {
        // The empty result intent has no extras, so OrderDetailsActivity's onActivityResult does
        // not close that page when this one returns this way.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_cancel_submit:
                reasonText = reasonEdit.getText().toString();
                submitCancel();
                break;
            case R.id.image_back:
                setResult(-1, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        initContactList();
    }

}
