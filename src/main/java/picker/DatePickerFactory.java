/*
 * Hands out a plain wheel DatePicker for the birthday field, with nothing set here.
 */
package picker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;

/**
 * The app's date pickers.
 */
public class DatePickerFactory {

    public static DatePicker createBirthdayPicker(Activity activity) {
        return new DatePicker(activity);
    }
}
