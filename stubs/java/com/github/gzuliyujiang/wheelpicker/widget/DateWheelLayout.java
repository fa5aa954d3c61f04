// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout (the library
// is not served): the app only asks DatePicker for it and calls nothing on it.
package com.github.gzuliyujiang.wheelpicker.widget;

public class DateWheelLayout {
}
