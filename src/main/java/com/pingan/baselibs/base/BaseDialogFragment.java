package com.pingan.baselibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog made of the layout getLayoutID() names: its views bound by ButterKnife, then init().
 * What the user chose goes back through the result listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected ResultListener resultListener;
    private Unbinder unbinder;

    public interface ResultListener {
        void onDialogResult(int resultCode, Intent data);
    }

    public abstract int getLayoutID();

    public abstract void init();

    public BaseDialogFragment setResultListener(ResultListener listener) {
        resultListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** Whether a tap outside the dialog closes it. */
    public boolean cancelOutside() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancelOutside());
    }
}
