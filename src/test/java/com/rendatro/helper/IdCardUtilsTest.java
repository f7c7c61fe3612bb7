package com.rendatro.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ID-number check that the profile and certification screens rest on before submitting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdCardUtilsTest {

    private static Object verdict(String number) throws Exception {
        return IdCardUtils.validateIdCard(number).get("validate");
    }

    @Test
    public void acceptsEighteenCharNumbersWithTheirCheckDigitAndTheOldFifteenDigitForm() throws Exception {
        assertEquals(Boolean.TRUE, verdict("110101199003071233"));
        assertEquals(Boolean.TRUE, verdict("11010519491231109X"));
        assertEquals(Boolean.TRUE, verdict("110101900307123"));
    }

    @Test
    public void rejectsAWrongCheckDigit() throws Exception {
        assertEquals(Boolean.FALSE, verdict("110101199003071234"));
    }

    @Test
    public void rejectsABirthDateThatDoesNotExist() throws Exception {
        // 1990-02-30, with the check digit that fits the other 17 digits.
        assertEquals(Boolean.FALSE, verdict("110101199002301236"));
    }

    @Test
    public void rejectsAnyOtherLength() throws Exception {
        assertEquals(Boolean.FALSE, verdict("11010119900307123"));
        assertEquals(Boolean.FALSE, verdict("1101011990030712330"));
    }
}
