/*
 * Date helpers built on a new SimpleDateFormat per call: full-year age, zero-padded time strings,
 * parsing in three patterns, and elapsed time since a date. Parse failures are not thrown out:
 * parseDate returns null, which the millis methods turn into 0, and yearsBetween returns 0 itself.
 * parseTime feeds formatTime into parseDateTime, so its desc must be a yyyy-MM-dd date for the
 * result to be non-null.
 */
package com.rendatro.helper;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	@SuppressLint("SimpleDateFormat")
	public static int yearsBetween(Date now, String birthString) {
        DateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate = null;
        try {
            birthDate = formate.parse(birthString);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);

        Calendar calBirth = Calendar.getInstance();
        calBirth.setTime(birthDate);

        int yearBirth = calBirth.get(Calendar.YEAR);
        int yearNow = calNow.get(Calendar.YEAR);

        int diffYears = yearNow - yearBirth;
        
        // Zero-based month times 100 plus day orders dates within a year; e.g. birth at month 4
        // day 20 gives 420 and now at month 4 day 19 gives 419, so a 20-year difference drops to
        // 19.
        int dayOfBirth = calBirth.get(Calendar.MONTH) * 100 + calBirth.get(Calendar.DAY_OF_MONTH);
        int dayOfNow = calNow.get(Calendar.MONTH) * 100 + calNow.get(Calendar.DAY_OF_MONTH);
        
        if (dayOfNow < dayOfBirth) {
        	diffYears--;
        }

		return diffYears;
    }

    /**
     * Pads hour and minute to two digits and appends ":00" seconds, e.g. (null, 9, 5) gives
     * "09:05:00" and ("D", 14, 30) gives "D 14:30:00".
     */
    public static String formatTime(String desc, int hour, int min) {
        String dateString = String.format("%s%s",
                desc != null ? String.format("%s ", desc) : "", hour > 9 ?
                        (min > 9 ? String.format("%s:%s%s", hour, min, ":00") : String.format("%s:0%s%s",
                                hour, min, ":00")) :
                        (min > 9 ? String.format("0%s:%s%s", hour, min, ":00") : String.format(
                                "0%s:0%s%s", hour, min, ":00")));

        return dateString;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDefaultDate(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd");
    }

    public static Date parseDate(String dateString, String formatString) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        Date dateDate = null;

        try {
            dateDate = formatter.parse(dateString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return dateDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDateTime(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseTime(String desc, int hour, int min) {
        return parseDateTime(formatTime(desc, hour, min));
    }

    public static long millisSince(String dateString) {
        Date date = parseDefaultDate(dateString);
        if (date == null) {
            return 0;
        }

        // Measured from local midnight of the parsed date; a future date gives a negative value.
        return (new Date()).getTime() - date.getTime();
    }

    public static long millisSinceDateTime(String dateString) {
        Date date = parseDateTime(dateString);
        if (date == null) {
            return 0;
        }

        return (new Date()).getTime() - date.getTime();
    }

    public static int daysSince(String dateString) {
        long ms = millisSince(dateString);
        // Any partial day rounds up, e.g. 25 hours is 1 whole day plus a remainder, so 2; a zero
        // or negative span leaves the remainder non-positive and truncates toward zero.
        if (ms % (60 * 60 * 24 * 1000) > 0) {
            return (int) (ms / (60 * 60 * 24 * 1000)) + 1;
        } else {
            return (int) (ms / (60 * 60 * 24 * 1000));
        }
    }
}
