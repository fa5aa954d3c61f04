/*
 * Binds HomeDriftFragment's card stack and its three buttons; each button click passes through a
 * debouncing listener to onViewClicked, and unbind clears everything again.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beyondsw.lib.widget.StackCardsView;
import com.dalretec.rabbitapp.R;

public class HomeDriftFragment_ViewBinding<T extends HomeDriftFragment> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    protected T target;

    private View rcqView;
    private View hfView;
    private View fbView;

    @UiThread
    public HomeDriftFragment_ViewBinding(final T fragment, View source) {
        this.target = fragment;
        // Utils.findRequiredView throws if the view is missing, with the given description naming
        // the field or method.
        fragment.mCardsView = Utils.findRequiredViewAsType(source, R.id.cards, "field 'mCardsView'", StackCardsView.class);
        rcqView = Utils.findRequiredView(source, R.id.tv_drift_rcq, "method 'onViewClicked'");
        rcqView.setOnClickListener(
                new DebouncingOnClickListener(){

                    @Override
                    public void doClick(View v){
                        fragment.onViewClicked(v);
                    }
                });

        hfView = Utils.findRequiredView(source, R.id.tv_drift_hf, "method 'onViewClicked'");
        hfView.setOnClickListener(
                new DebouncingOnClickListener(){

            @Override
            public void doClick(View v){
                fragment.onViewClicked(v);
            }
        });

        fbView = Utils.findRequiredView(source, R.id.tv_drift_fb, "method 'onViewClicked'");
        fbView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v){
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCardsView = null;
        rcqView.setOnClickListener(null);
        rcqView = null;
        hfView.setOnClickListener(null);
        hfView = null;
        fbView.setOnClickListener(null);
        fbView = null;
        // Dropping the target ends the binding; any later unbind call fails the check above.
        this.target = null;
    }
}
