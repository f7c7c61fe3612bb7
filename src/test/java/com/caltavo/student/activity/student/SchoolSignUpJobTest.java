/*
 * Drives the app under Robolectric from the nearest school's details screen, through its package
 * pager, to the registration screen. It checks what the registration, pay and agreement controls
 * show, and what the ApiServer then records for the student. Each test starts a server in setUp
 * and stops it in tearDown, and most tests first log in the seeded student who has no school. The
 * helpers run as a chain: openNearestSchool waits for the packages, openRegistration finds a
 * package's row and page and returns the registration screen with toasts reset, and fill types the
 * form. tearDown also sets PayTask's account back to not paying, because that switch is set
 * through a static call and would otherwise carry into later tests.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.PackageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** A school's packages, signing up with one, paying the fee, and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSignUpJobTest {

    /** A student of stubs/stubserver/seed.json who has not joined a school yet. */
    private static final String NEW_PHONE = "13900000013";
    private static final String NAME = "王小明";
    /**
     * ID_NUMBER has 18 characters, the length the screen accepts; the length test cuts it to its
     * first 17 characters so that check fails.
     */
    private static final String ID_NUMBER = "330108200001011238";

    /**
     * Queried after each action for the student's school id and status, so the tests see what the
     * server stored and not only what the screen shows.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        PayTask.setAccountPays(false);
        server.stop();
    }

    /**
     * Taps the second package row and expects the pager to open on it (index 1 of 2) with its own
     * title and price. It then moves back to page 0 and chooses the first package. The intent must
     * target RegistrationActivity with schoolId 101 and cId -1, and that screen must show the
     * chosen package's name and 3800.
     */
    @Test
    public void thePackagesPageToTheChosenOneWhichOpensRegistration() {
        SchoolDetailsNewActivity details = openNearestSchool();
        details.findViewById(R.id.rb_course_set).performClick();
        // The rows sit in the add-item layout inside the course-set layout, so child 0 is the
        // first package and child 2 the second.
        ViewGroup rows = (ViewGroup) details.findViewById(R.id.layout_coursesets).findViewById(R.id.additem_layout);
        // Each package row is followed by a spacer.
        rows.getChildAt(2).performClick();

        // awaitStarted waits up to 2000 ms for the intent the row click started, and AppHost.open
        // builds the package screen from it.
        CourseSetActivity packages = AppHost.open(AppHost.awaitStarted(2000));
        ViewPager pager = (ViewPager) packages.findViewById(R.id.activity_course_set_instruct_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // choosePage matches pages by package id, not by index, so the result does not depend on
        // the pager's page order.
        View page = choosePage(packages, 1102);
        assertEquals("C2自动挡VIP班", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals("\uffe55200", ((TextView) page.findViewById(R.id.priceText)).getText().toString());
        pager.setCurrentItem(0);
        AppHost.idleFor(100);
        assertEquals("C1普通班", ((TextView) choosePage(packages, 1101).findViewById(R.id.titleText)).getText().toString());

        choosePage(packages, 1101).findViewById(R.id.chooseButton).performClick();
        Intent started = AppHost.awaitStarted(2000);
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("schoolId"));
        assertEquals("-1", started.getStringExtra("cId"));
        RegistrationActivity registration = AppHost.open(started);
        assertEquals("C1普通班", text(registration, R.id.set_name_view));
        assertEquals("3800", text(registration, R.id.money_unit_text));
    }

    @Test
    public void signingUpEnrolsTheStudentWithTheSchool() {
        AppHost.login(NEW_PHONE, AppHost.SEEDED_PASSWORD);
        // A new student starts at status 1; signing up must raise it to 3, while a failed payment
        // must leave it at 1.
        assertEquals(1, server.studentStatus(NEW_PHONE));
        RegistrationActivity registration = openRegistration(1101);
        fill(registration, NAME, NEW_PHONE, ID_NUMBER);

        AppHost.tap(registration.findViewById(R.id.register_button));
        AppHost.awaitToast("报名成功，驾校将尽快与您联系");
        assertTrue(registration.isFinishing());
        // The school took the student: with name and ID number on file the student is certified.
        assertEquals(101L, server.studentSchool(NEW_PHONE));
        assertEquals(3, server.studentStatus(NEW_PHONE));
    }

    /**
     * The first pay tap runs while the account does not pay, so the result dialog reports failure,
     * and confirming it leaves the screen open with no school and status 1. After
     * setAccountPays(true), the same tap yields the success dialog, and confirming that one
     * finishes the screen.
     */
    @Test
    public void theFeeGoesToAlipayWhichAnswersUnpaidUnlessTheAccountPays() {
        AppHost.login(NEW_PHONE, AppHost.SEEDED_PASSWORD);
        RegistrationActivity registration = openRegistration(1101);
        fill(registration, NAME, NEW_PHONE, ID_NUMBER);

        registration.findViewById(R.id.pay_button).performClick();
        // awaitPayResult accepts only a dialog newer than the one that was latest before the wait,
        // so a dialog already open cannot be taken for the result.
        Dialog result = awaitPayResult();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        result.findViewById(R.id.dialog_sure).performClick();
        assertFalse(registration.isFinishing());
        // Nothing was paid, so the student has joined no school.
        assertEquals(0L, server.studentSchool(NEW_PHONE));
        assertEquals(1, server.studentStatus(NEW_PHONE));

        PayTask.setAccountPays(true);
        registration.findViewById(R.id.pay_button).performClick();
        result = awaitPayResult();
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        result.findViewById(R.id.dialog_sure).performClick();
        assertTrue(registration.isFinishing());
    }

    /**
     * Runs without logging in. Exactly one clickable span must cover the bracketed agreement
     * title. Clicking it must start LawActivity with item 5, whose title and text open with the
     * registration agreement.
     */
    @Test
    public void theTermsLinkShowsTheRegistrationAgreement() {
        RegistrationActivity registration = openRegistration(1101);
        TextView agreement = (TextView) registration.findViewById(R.id.agreement_view);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《学员报名及注册协议》", agreement.getText().subSequence(
                ((Spanned) agreement.getText()).getSpanStart(links[0]), ((Spanned) agreement.getText()).getSpanEnd(links[0])).toString());
        // Calling onClick on the span with its TextView does what a tap on the link does, without
        // locating touch coordinates.
        links[0].onClick(agreement);

        Intent started = AppHost.awaitStarted(2000);
        assertEquals(5, started.getIntExtra("item", 0));
        LawActivity law = AppHost.open(started);
        assertEquals("注册协议", text(law, R.id.title_center));
        assertTrue(text(law, R.id.law_textview).startsWith("注册协议\n\n欢迎注册本应用。注册即表示您同意以下条款："));
    }

    @Test
    public void theScreenChecksTheIdNumberByItsLength() {
        AppHost.login(NEW_PHONE, AppHost.SEEDED_PASSWORD);
        RegistrationActivity registration = openRegistration(1101);
        // Seventeen characters, one short of ID_NUMBER.
        fill(registration, NAME, NEW_PHONE, ID_NUMBER.substring(0, 17));
        // Leaving the field warns.
        EditText id = (EditText) registration.findViewById(R.id.id_number_edit);
        id.requestFocus();
        // Moving focus from the ID field to the name field is how the ID field loses focus here.
        registration.findViewById(R.id.name_edit).requestFocus();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Remembered before the tap so that assertSame below notices any dialog the tap opens.
        Dialog shown = ShadowDialog.getLatestDialog();
        registration.findViewById(R.id.register_button).performClick();
        AppHost.idleFor(300);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // No request went out: the screen showed no loading dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(0L, server.studentSchool(NEW_PHONE));

        // Eighteen characters pass the screen; the server then checks the form of the number.
        id.setText("33010820000101123A");
        registration.findViewById(R.id.register_button).performClick();
        AppHost.awaitToast("身份证号码格式不正确");
        assertFalse(registration.isFinishing());
        assertEquals(0L, server.studentSchool(NEW_PHONE));
    }

    /**
     * The first click on the agree box unticks it. After that, neither button raises a toast,
     * opens a dialog or signs the student up. A second click ticks the box again, and both buttons
     * are clickable.
     */
    @Test
    public void untickedTermsLeaveBothButtonsDead() {
        AppHost.login(NEW_PHONE, AppHost.SEEDED_PASSWORD);
        RegistrationActivity registration = openRegistration(1101);
        fill(registration, NAME, NEW_PHONE, ID_NUMBER);

        registration.findViewById(R.id.agree_check).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        AppHost.tap(registration.findViewById(R.id.register_button));
        AppHost.tap(registration.findViewById(R.id.pay_button));
        // Idling 500 ms after both taps gives any toast, dialog or request time to appear before
        // the checks.
        AppHost.idleFor(500);
        assertNull(ShadowToast.getLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(0L, server.studentSchool(NEW_PHONE));

        registration.findViewById(R.id.agree_check).performClick();
        assertTrue(registration.findViewById(R.id.register_button).isClickable());
        assertTrue(registration.findViewById(R.id.pay_button).isClickable());
    }

    /**
     * Signs up for package 1101, then builds a second registration screen for the same package and
     * signs up again; the server refuses with its already-signed-up toast and the second screen
     * stays open.
     */
    @Test
    public void aPackageIsSignedUpForOnce() {
        AppHost.login(NEW_PHONE, AppHost.SEEDED_PASSWORD);
        RegistrationActivity first = openRegistration(1101);
        fill(first, NAME, NEW_PHONE, ID_NUMBER);
        first.findViewById(R.id.register_button).performClick();
        AppHost.awaitToast("报名成功，驾校将尽快与您联系");

        RegistrationActivity again = openRegistration(1101);
        fill(again, NAME, NEW_PHONE, ID_NUMBER);
        again.findViewById(R.id.register_button).performClick();
        AppHost.awaitToast("您已报名该套餐");
        assertFalse(again.isFinishing());
    }

    /** Main's home tab, the school list, its first row: the school nearest the default position. */
    private static SchoolDetailsNewActivity openNearestSchool() {
        // tapNearestSchool gives the intent from the school list's first row. The packages reach
        // the screen after it opens, so idleUntil polls details.packages for up to 10000 ms before
        // any row is used.
        final SchoolDetailsNewActivity details = AppHost.open(AppHost.tapNearestSchool());
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.packages.size() > 0;
            }
        });
        return details;
    }

    /** The nearest school's package with this id, chosen on its page: the registration screen. */
    private static RegistrationActivity openRegistration(long packageId) {
        SchoolDetailsNewActivity details = openNearestSchool();
        int position = 0;
        // The loop has no end check, so packageId must be one of the loaded packages.
        while (details.packages.get(position).getId() != packageId) {
            position++;
        }
        ViewGroup rows = (ViewGroup) details.findViewById(R.id.layout_coursesets).findViewById(R.id.additem_layout);
        // With a spacer after each row, package i is child 2 * i; for example, position 1 gives
        // child 2.
        rows.getChildAt(2 * position).performClick();
        CourseSetActivity packages = AppHost.open(AppHost.awaitStarted(2000));
        choosePage(packages, packageId).findViewById(R.id.chooseButton).performClick();
        RegistrationActivity registration = AppHost.open(AppHost.awaitStarted(2000));
        // Toasts from the school and package screens are cleared so the caller's toast checks see
        // only what this screen raises.
        ShadowToast.reset();
        return registration;
    }

    /** The page of the package with this id. */
    private static View choosePage(CourseSetActivity packages, long packageId) {
        // Searches every fragment the package screen's manager holds, not just the current page. A
        // fragment without a created view is skipped, and when no fragment matches the lookup ends
        // in AssertionError.
        for (Fragment f : packages.getSupportFragmentManager().getFragments()) {
            PackageBean bean = (PackageBean) f.getArguments().getSerializable("PackBean");
            if (bean != null && bean.getId() == packageId && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for package " + packageId);
    }

    /**
     * Sets name, phone and ID number with setText; no focus moves, so checks made when a field
     * loses focus do not run here.
     */
    private static void fill(RegistrationActivity registration, String name, String phone, String idNumber) {
        ((EditText) registration.findViewById(R.id.name_edit)).setText(name);
        ((EditText) registration.findViewById(R.id.phone_number_edit)).setText(phone);
        ((EditText) registration.findViewById(R.id.id_number_edit)).setText(idNumber);
    }

    /** The pay result dialog, once the pay stand-in has answered. */
    private static Dialog awaitPayResult() {
        final Dialog before = ShadowDialog.getLatestDialog();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Besides being new, the dialog must be showing and contain dialog_text, which the
                // pay result dialog has.
                return d != null && d != before && d.isShowing() && d.findViewById(R.id.dialog_text) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
