/*
 * A two-button dialog reporting the choice to one OnActionListener; both buttons share this
 * fragment's onClick, which tells them apart by view id.
 */
package cn.an.plp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.an.plp.R;

/**
 * Asks the user to confirm being of age before the profile is sent: OK goes on, Cancel declines.
 */
public class UnderageDialog extends DialogFragment implements View.OnClickListener {
    private OnActionListener onActionListener;

    public interface OnActionListener {
        void doOkAction();

        void doCancelAction();
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_underage, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on either button do nothing.
        if (onActionListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            onActionListener.doOkAction();
        } else {
            onActionListener.doCancelAction();
        }
    }
}
