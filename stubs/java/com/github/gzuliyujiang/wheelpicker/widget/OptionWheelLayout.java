// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout (the
// library is not served): only the members the app calls. OptionPicker draws a plain list in place
// of the wheel, so the wheel's look (cyclic turning, colours) is kept here but not drawn; the
// selection listener is called as the option under the cursor changes.
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

public class OptionWheelLayout {
    private boolean cyclicEnabled;
    private int textColor;
    private int selectedTextColor;
    private OnOptionSelectedListener onOptionSelectedListener;

    public void setCyclicEnabled(boolean enabled) {
        cyclicEnabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        onOptionSelectedListener = listener;
    }

    /** Stand-in plumbing: OptionPicker calls this when another option comes under the cursor. */
    public void select(int position, Object item) {
        if (onOptionSelectedListener != null) {
            onOptionSelectedListener.onOptionSelected(position, item);
        }
    }
}
