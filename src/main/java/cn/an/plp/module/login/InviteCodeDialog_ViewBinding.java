/*
 * Wires InviteCodeDialog's cancel and OK buttons to its onClick through debouncing listeners, and
 * keeps both views so unbind can detach them.
 */
package cn.an.plp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which throws IllegalStateException if it is called again after that.
     */
    public InviteCodeDialog target;

    public View cancelView;
    public View okView;

    @UiThread
    public InviteCodeDialog_ViewBinding(InviteCodeDialog target, View source){
        this.target = target;

        // Both buttons share one handler, which switches on the clicked view's id.
        cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        okView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners stops the buttons from holding a reference to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
