/*
 * Wires LoginPhonePwdView to its layout: it fills four fields from the source view and gives four
 * clickable views debouncing listeners that forward to target.onClick. The reset link and the
 * login button get listeners but no field. Unbind clears the fields and then the listeners, and a
 * second call throws IllegalStateException.
 */
package cn.an.plp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class LoginPhonePwdView_ViewBinding implements Unbinder {
    public LoginPhonePwdView target;

    /**
     * These four clickable views are kept only so unbind can remove their listeners.
     */
    public View viewClickRegister;
    public View viewLogin;
    public View viewChangeLogin;
    public View viewResetPwd;

    @UiThread
    public LoginPhonePwdView_ViewBinding(LoginPhonePwdView target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail at bind time, and the description names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.tvClickRegister, "field 'mTvClickRegister' and method 'onClick'");
        target.mTvClickRegister = Utils.castView(view, R.id.tvClickRegister, "field 'mTvClickRegister'", TextView.class);
        viewClickRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The input fields get no listener, so unbind only nulls them.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.etVerify, "field 'etVerify'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvChangeLogin, "field 'tvChangeLogin' and method 'onClick'");
        target.tvChangeLogin = Utils.castView(view, R.id.tvChangeLogin, "field 'tvChangeLogin'", TextView.class);
        viewChangeLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reset link is bound for clicks only; the target has no field for it.
        view = Utils.findRequiredView(source, R.id.tvResetPwd, "method 'onClick'");
        viewResetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login button is found by a numeric resource id and, like the reset link, bound only
        // to onClick.
        view = Utils.findRequiredView(source, 2131296532, "method 'onClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginPhonePwdView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind hit the throw above.
        this.target = null;

        target.mTvClickRegister = null;
        target.mEtPhone = null;
        target.etVerify = null;
        target.tvChangeLogin = null;

        // Listeners are detached so the views stop calling a target whose fields are now null.
        viewClickRegister.setOnClickListener(null);
        viewClickRegister = null;
        viewChangeLogin.setOnClickListener(null);
        viewChangeLogin = null;
        viewResetPwd.setOnClickListener(null);
        viewResetPwd = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
