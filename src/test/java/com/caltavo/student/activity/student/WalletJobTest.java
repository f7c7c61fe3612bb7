/*
 * Starts logged in as the seeded student and opens the wallet from the wallet row of main tab 3.
 * It then checks the balance against the server, the hours in each subject block, subject 2's
 * lesson list, and the help screen's questions and answers. Each subject block is a ViewGroup of
 * rows whose value sits in child 1, which rowValue reads by row index. The expected lesson row
 * carries yesterday's date, so it is computed when the test runs.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The wallet from the mine tab: the balance, the hours per subject, a subject's lessons, the help page. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWalletShowsTheBalanceAndHoursAndASubjectsLessons() {
        final WalletActivity wallet = openWallet();

        // The balance text must equal the server's balance as turned into text by String.valueOf.
        assertEquals(String.valueOf(server.balance(AppHost.SEEDED_PHONE)), text(wallet, R.id.balanceText));
        // Row 2 of each subject block is the hours studied: the seeded student's signed-in
        // subject 2 lesson of two hours, nothing in subject 3 yet.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2学时".equals(rowValue(wallet, R.id.wallet_kemu_2, 2));
            }
        });
        // Subject 3's zero is checked only after subject 2's hours have arrived.
        assertEquals("0学时", rowValue(wallet, R.id.wallet_kemu_3, 2));
        // Row 6 of the subject 2 block must be one or more digits followed by 分.
        assertTrue(rowValue(wallet, R.id.wallet_kemu_2, 6).matches("\\d+分"));

        wallet.findViewById(R.id.wallet_kemu_2).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        // The intent names subject 2 in its type extra, read with default 0.
        assertEquals(2, intent.getIntExtra("type", 0));
        final SubjectDetailsActivity details = AppHost.open(intent);
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the activity's own adapter field until it holds a row; after that, the
                // empty layout must be gone.
                return details.adapter.getCount() > 0;
            }
        });
        assertEquals("科目二学时", ((TextView) details.findViewById(R.id.title_center)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.emptyLayout).getVisibility());
        // Yesterday's lesson with coach 201, 8 to 10, paid with the training voucher.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday as a two-digit month and day joined by a hyphen, formatted with Locale.US, the
        // form the tv_date view shows.
        String date = new SimpleDateFormat("MM-dd", Locale.US).format(yesterday.getTime());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < details.adapter.getCount(); i++) {
            // Rows are built with a null convertView, so every lesson is read, not just those on
            // screen.
            View row = details.adapter.getView(i, null, details.listView);
            rows.add(rowText(row, R.id.tv_date) + " " + rowText(row, R.id.tv_class_time) + " "
                    + rowText(row, R.id.tv_price) + " " + rowText(row, R.id.tv_pay_type));
        }
        // The row list is the failure message, so a mismatch prints every row; the price must read
        // -120.0.
        assertTrue(rows.toString(), rows.contains(date + " 8点-10点 -120.0 张建国-学时券"));
    }

    /**
     * Each of the four question rows holds the question in child 1 of its child 0 and the answer
     * in child 1 of its child 2; these must match Q1 to Q4 and A1 to A4 by index.
     */
    @Test
    public void theHelpIconOpensTheQuestions() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.layout_top_logo).performClick();
        HelpActivity help = AppHost.open(AppHost.awaitStarted(2000));

        int[] rows = {R.id.frequently_asked_question1, R.id.frequently_asked_question2,
                R.id.frequently_asked_question3, R.id.frequently_asked_question4};
        int[] questions = {R.string.Q1, R.string.Q2, R.string.Q3, R.string.Q4};
        int[] answers = {R.string.A1, R.string.A2, R.string.A3, R.string.A4};
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = (LinearLayout) help.findViewById(rows[i]);
            assertEquals(help.getString(questions[i]), ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
            assertEquals(help.getString(answers[i]), ((TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(1)).getText().toString());
        }
        assertEquals("如何报名驾校？", help.getString(R.string.Q1));
    }

    private static WalletActivity openWallet() {
        MainActivity main = AppHost.openMainOnTab(3);
        AppHost.dropStarted();
        // fragments.get(3) is the tab's fragment, and its view holds the wallet row.
        main.fragments.get(3).getView().findViewById(R.id.wallet_layout).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.open(intent);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value (second child) of a row of a subject block. */
    private static String rowValue(WalletActivity wallet, int block, int row) {
        ViewGroup rowView = (ViewGroup) ((ViewGroup) wallet.findViewById(block)).getChildAt(row);
        return ((TextView) rowView.getChildAt(1)).getText().toString();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
