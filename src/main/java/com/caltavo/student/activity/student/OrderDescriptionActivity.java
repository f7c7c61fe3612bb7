/*
 * Shows two fixed explanatory texts from the layout and recolors part of each one orange.
 * setListeners binds the title bar to this activity, then rewraps each text view's own content
 * with highlightText.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

/**
 * 订单说明页面
 */
public class OrderDescriptionActivity extends BaseActivity {

    private TitleBar titleBar;

    private TextView firstText;

    private TextView secondText;

    /**
     * Colors characters from start (inclusive) to end (exclusive) with text_orange.
     * SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at end pick up the color too. end must not
     * exceed the text length, or setSpan throws.
     */
    private SpannableStringBuilder highlightText(String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private void initContactList() {
        findViews();
        setListeners();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.order_description_title_bar);
        firstText = (TextView) findViewById(R.id.order_description_first_text);
        secondText = (TextView) findViewById(R.id.order_description_second_text);
    }

    private void setListeners() {
        titleBar.bindActivity(this);
        String firstStr = firstText.getText().toString();
        // Colors characters 11 through 21 of the first text and 17 through 21 of the second, so
        // both layout strings need at least 22 characters.
        firstText.setText(highlightText(firstStr, 11, 22));
        String secondStr = secondText.getText().toString();
        secondText.setText(highlightText(secondStr, 17, 22));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_description);
        initContactList();
    }
}
