/*
 * onCreate sets a title-less style with getDialogStyle() and passes the arguments to parseBundle.
 * onCreateView inflates getLayoutID(), binds the views and calls init(), and onStart applies
 * cancelOutside, the size and the gravity to the dialog's window. Subclasses change this behaviour
 * by overriding those hooks. The dismissed flag becomes true on either dismiss path and is never
 * cleared again.
 */
package com.pingan.baselibs.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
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
    /**
     * Set by setResultListener, which returns this so the call can be chained before showing; it
     * stays null if never set.
     */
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
        // attachToRoot is false because the fragment manager puts the returned view into the
        // dialog itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding, so bound views are usable inside it.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later call does not unbind a second time.
            unbinder = null;
        }
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog) {
        // The tag is the class's simple name, so two dialogs of the same class share one tag.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Set both by the dismiss call and by the onDismiss callback, which covers closing from code
     * and closing by the user.
     */
    protected boolean dismissed;

    /** The arguments, read before the view is made. */
    public void parseBundle(Bundle bundle) {
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /** The dialog's theme; 0 keeps the default. */
    public int getDialogStyle() {
        return 0;
    }

    /** Whether a tap outside closes the dialog. */
    public boolean cancelOutside() {
        return true;
    }

    public int getDiaLogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it is
        // done here.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
        // getArguments() is null when no arguments were set, and parseBundle receives that null as
        // it is.
        parseBundle(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(cancelOutside());
        Window window = getDialog().getWindow();
        window.setLayout(getDialogWidth(), getDiaLogHeight());
        window.setGravity(getGravity());
    }

    @Override
    public void dismiss() {
        dismissed = true;
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }
}
