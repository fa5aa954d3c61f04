// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.OptionPicker (the library is not
// served): only the members the app calls, built on android.app.AlertDialog with a single-choice list
// in place of the wheel. Tapping an option moves the cursor to it; OK confirms. Local, no network.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final OptionWheelLayout wheelLayout = new OptionWheelLayout();
    private List<?> data = new ArrayList<>();
    private CharSequence title;
    private int visibleItemCount = 5;
    private boolean canceledOnTouchOutside = true;
    private int selectedPosition;
    private OnOptionPickListener onOptionPickListener;
    private AlertDialog dialog;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /** Rows a wheel shows at once; the list shows as many as fit. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[data.size()];
        for (int i = 0; i < items.length; i++) {
            // Labels come only from String.valueOf here; the library's wheel asks items that
            // implement its text-provider interface for their own text.
            items[i] = String.valueOf(data.get(i));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedPosition = which;
                        wheelLayout.select(which, data.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onOptionPickListener != null && selectedPosition < data.size()) {
                            onOptionPickListener.onOptionPicked(selectedPosition, data.get(selectedPosition));
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
