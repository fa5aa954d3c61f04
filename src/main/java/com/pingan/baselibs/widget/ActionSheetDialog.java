/*
 * Collects item texts and listeners in two parallel lists, then shows them as a list dialog with a
 * cancel button.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions from the bottom: each item's text and what a tap on it runs.
 */
public class ActionSheetDialog {
    private final Context context;
    private final List<String> texts = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();

    public enum SheetItemColor {
        Black, Blue, Red
    }

    public interface OnItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    /**
     * Text and listener are appended together, keeping both lists the same length so a tap's index
     * finds its listener.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnItemClickListener listener) {
        texts.add(text);
        listeners.add(listener);
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(texts.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets a 1-based position: a tap on the first item calls
                        // onClick(1). Cancel closes the dialog without calling any listener.
                        listeners.get(which).onClick(which + 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
