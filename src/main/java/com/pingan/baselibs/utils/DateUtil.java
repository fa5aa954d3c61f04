package com.pingan.baselibs.utils;

import java.util.Calendar;

/**
 * Dates as the app writes them, "year-month-day" with or without zero padding.
 */
public class DateUtil {

    /** Full years from the birthday to today, e.g. "1990-5-3" on 2024-05-02 gives 33. */
    public static int getAge(String birthday) {
        String[] parts = birthday.split("-");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
