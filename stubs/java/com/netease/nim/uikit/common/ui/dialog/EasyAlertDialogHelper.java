// Stand-in for the NetEase IM UI kit's alert helper: a plain AlertDialog; local, no network.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class EasyAlertDialogHelper {

    /**
     * A dialog with a title, a message and one button; the button closes it, then calls the
     * listener (if any) with the button.
     */
    public static void showOneButtonDiolag(Context context, CharSequence titleString, CharSequence msgString,
                                           CharSequence btnString, boolean cancelable, final View.OnClickListener positiveListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleString)
                .setMessage(msgString)
                .setCancelable(cancelable)
                .setPositiveButton(btnString, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (positiveListener != null) positiveListener.onClick(v);
                    }
                });
            }
        });
        dialog.show();
    }

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** An OK/cancel dialog, not yet shown; each button closes it, then calls the listener. */
    public static AlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                   boolean cancelable, final OnDialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doOkAction();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doCancelAction();
                    }
                })
                .create();
    }
}
