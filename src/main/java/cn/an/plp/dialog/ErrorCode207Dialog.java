/*
 * Builds a plain alert from an ErrorDialogInfo: its content as the message and, when the button
 * list is non-empty, the first entry's text as a positive button without a listener, which only
 * dismisses.
 */
package cn.an.plp.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalretec.modellib.data.model.ErrorDialogInfo;

/**
 * The server's error notice: its text and its button.
 */
public class ErrorCode207Dialog extends DialogFragment {
    private ErrorDialogInfo errorInfo;

    /**
     * Returns this for chaining; call it before the dialog is created, since onCreateDialog reads
     * errorInfo.content with no null check.
     */
    public ErrorCode207Dialog setErrorInfo(ErrorDialogInfo errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(errorInfo.content);
        if (errorInfo.button != null && !errorInfo.button.isEmpty()) {
            builder.setPositiveButton(errorInfo.button.get(0).text, null);
        }
        return builder.create();
    }
}
