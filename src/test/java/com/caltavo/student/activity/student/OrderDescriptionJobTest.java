/*
 * Opens the orders tab on a server that is started but has no login, and checks that its rules
 * button (add_button) is INVISIBLE yet still opens OrderDescriptionActivity when clicked. The
 * marked helper then reads each rules text as a Spanned and returns the one orange-coloured piece.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.host.OrdersTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * The order rules (OrderDescriptionActivity, job 21): the orders tab keeps its rules button in the
 * title bar but hides it, as the code does; the button's listener opens the rules with the limits
 * marked.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDescriptionJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRulesButtonIsHiddenAndItsScreenMarksTheLimits() {
        View rules = OrdersTab.open().fragment().getView().findViewById(R.id.add_button);
        // INVISIBLE, not GONE: the button keeps its place in the title bar.
        assertEquals(View.INVISIBLE, rules.getVisibility());

        // performClick runs the click listener whatever the view's visibility, which is how the
        // hidden button's screen is reached.
        rules.performClick();
        Intent started = AppHost.awaitStarted(2000);
        assertEquals(OrderDescriptionActivity.class.getName(), started.getComponent().getClassName());
        OrderDescriptionActivity description = AppHost.open(started);
        assertEquals("须在练车开始前两个小时", marked(description, R.id.order_description_first_text));
        assertEquals("可提交申诉", marked(description, R.id.order_description_second_text));
        assertFalse(description.isFinishing());
    }

    /** The coloured part of a text. */
    private static String marked(OrderDescriptionActivity activity, int id) {
        // The cast fails the test if the text is plain, with no spans.
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one coloured span per text, and its colour must be the text_orange resource.
        assertEquals(1, spans.length);
        assertEquals(activity.getResources().getColor(R.color.text_orange), spans[0].getForegroundColor());
        // Cuts the text from the span's start to its end, so only the marked words are compared.
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }
}
