package com.rendatro.helper;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checks Chinese resident ID card numbers.
 */
public class IdCardUtils {

    /** Weights of the first 17 digits for the ISO 7064 MOD 11-2 check digit. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder 0..10. */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Validates number and puts the verdict under "validate" (Boolean). Accepted are the 18-char
     * form (17 digits plus a check digit or X, either case, matching the MOD 11-2 check) and the
     * old 15-digit form (birth year 19yy); either must hold a real birth date that is not in the
     * future. A bad date gives false rather than a ParseException; the clause stays because the
     * callers catch it.
     */
    public static Map<String, Object> validateIdCard(String number) throws ParseException {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("validate", isValid(number));
        return result;
    }

    private static boolean isValid(String number) {
        String birth;
        if (number.length() == 18) {
            if (!number.substring(0, 17).matches("\\d{17}")) {
                return false;
            }
            if (Character.toUpperCase(number.charAt(17)) != checkCode(number)) {
                return false;
            }
            birth = number.substring(6, 14);
        } else if (number.length() == 15) {
            if (!number.matches("\\d{15}")) {
                return false;
            }
            birth = "19" + number.substring(6, 12);
        } else {
            return false;
        }
        return isPastDate(birth);
    }

    private static char checkCode(String number) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * True when yyyyMMdd names a day that exists and is not after today.
     */
    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(yyyyMMdd, position);
        return date != null && position.getIndex() == yyyyMMdd.length() && !date.after(new Date());
    }
}
