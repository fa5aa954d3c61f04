package com.dalretec.rabbitapp.utils;

import android.app.Activity;

import java.util.Calendar;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * The app's pickers, set up alike.
 */
public class PickerFactory {

    /** A birthday: no later than today, starting twenty years back. */
    public static DatePicker createDatePicker(Activity activity) {
        DatePicker picker = new DatePicker(activity);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        picker.setRangeEnd(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(year - 20, 1, 1);
        return picker;
    }
}
