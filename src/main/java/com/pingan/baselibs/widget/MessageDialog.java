/*
 * Wraps an AlertDialog.Builder: each setter forwards to it and returns this for chaining, and show
 * builds and shows the dialog.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with a title and one button.
 */
public class MessageDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, final View.OnClickListener listener) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The View listener receives null for its view, so it must not use that
                    // argument; with a null listener the button just closes the dialog.
                    if (listener != null) listener.onClick(null);
                }
            });
            return this;
        }

        /** Shows the dialog over the window of this view. */
        public AlertDialog show(View anchor) {
            // Each call creates and shows a new dialog from the same builder and returns it.
            return builder.show();
        }
    }
}
