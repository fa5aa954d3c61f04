/*
 * Binds AboutActivity's version, update and QQ text views from the layout and routes update clicks
 * to onViewClicked. unbind clears the fields and the listener, and it fails if called a second
 * time.
 */
package com.dalretec.rabbitapp.module.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from the update view.
     */
    private View tvUpdateView;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // Fetched as a View first so the same view both fills tvUpdate and receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        tvUpdateView = view;
        // The debouncing listener ignores a click arriving too soon after the previous one.
        // onViewClicked takes no argument because only this view is wired to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        // Like the other lookups, this fails if tv_qq is missing or is not a TextView.
        target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvVersion = null;
        target.tvUpdate = null;
        target.tv_qq = null;

        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;

        this.target = null;
    }
}
