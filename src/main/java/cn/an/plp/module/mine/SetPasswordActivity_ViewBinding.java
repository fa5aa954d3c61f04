/*
 * Connects a SetPasswordActivity to its layout. The constructor fills the four EditText fields and
 * tv_send_code, and attaches debounced click listeners to the send-code view and the commit
 * button. Both listeners call commit, which tells them apart by view id. unbind nulls the fields,
 * removes both listeners, and may be called only once.
 */
package cn.an.plp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    /**
     * Held so unbind can remove the listeners. btn_commit has no field on the activity, so
     * commitView is its only reference here.
     */
    public View sendCodeView;
    public View commitView;

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.et_pwd_new = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
        target.et_pwd_sure = Utils.findRequiredViewAsType(source, R.id.et_pwd_sure, "field 'et_pwd_sure'", EditText.class);
        // The send-code view is both a field and a click source, so one lookup feeds castView and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'commit'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordActivity target = this.target;
        // Fails on a second call because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.et_code = null;
        target.et_pwd_new = null;
        target.et_pwd_sure = null;
        target.tv_send_code = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
