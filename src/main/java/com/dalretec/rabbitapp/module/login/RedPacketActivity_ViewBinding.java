/*
 * Connects a RedPacketActivity to its layout. The constructor looks up each view by id, casts it
 * and assigns it to the activity's fields, then wires the open and close buttons to the activity's
 * onViewClicked. unbind reverses this: it nulls the fields and removes both click listeners, and
 * it may be called only once per binding.
 */
package com.dalretec.rabbitapp.module.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class RedPacketActivity_ViewBinding<T extends RedPacketActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener set on the open button; btnCloseView is kept for the
     * same reason.
     */
    private View btnOpenView;

    private View btnCloseView;

    @UiThread
    public RedPacketActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is missing from source
        // or the view has another type, so the layout must contain every one of these views.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // Fetched as a plain View first so the same object can both fill the typed field and
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
        btnOpenView = view;
        // The debouncing listener drops a click that follows another too quickly. Both buttons
        // call the same onViewClicked with the clicked view, so the activity tells them apart by
        // that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOpened = Utils.findRequiredViewAsType(source, R.id.tv_opened, "field 'tvOpened'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRedPacketUp = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_up, "field 'ivRedPacketUp'", ImageView.class);
        target.layoutOpened = Utils.findRequiredView(source, R.id.layout_opened, "field 'layoutOpened'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHeader = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvError = null;
        target.btnOpen = null;
        target.tvOpened = null;
        target.btnClose = null;
        target.ivRedPacketUp = null;
        target.layoutOpened = null;

        // After the listeners are removed, a later click on these views no longer reaches the
        // activity through onViewClicked.
        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;

        this.target = null;
    }
}
