/*
 * Wires LoginPhoneCodeView to its layout: it finds each required view in source, casts it into the
 * target's fields, and attaches a debouncing click listener that forwards to target.onClick. Each
 * clickable view is kept in a field so unbind can detach its listener. Unbind nulls the target's
 * fields and listeners, and a second call throws IllegalStateException.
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

public class LoginPhoneCodeView_ViewBinding implements Unbinder {
    public LoginPhoneCodeView target;

    /**
     * These five clickable views are kept only so unbind can remove their listeners.
     */
    public View viewClickRegister;
    public View viewGetCode;
    public View viewResetPwd;
    public View viewChangeLogin;
    public View viewLogin;

    @UiThread
    public LoginPhoneCodeView_ViewBinding(LoginPhoneCodeView target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail at bind time, and the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvClickRegister, "field 'mTvClickRegister' and method 'onClick'");
        target.mTvClickRegister = Utils.castView(view, R.id.tvClickRegister, "field 'mTvClickRegister'", TextView.class);
        viewClickRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvResetPwd, "field 'tvResetPwd' and method 'onClick'");
        target.tvResetPwd = Utils.castView(view, R.id.tvResetPwd, "field 'tvResetPwd'", TextView.class);
        viewResetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeLogin, "field 'tvChangeLogin' and method 'onClick'");
        target.tvChangeLogin = Utils.castView(view, R.id.tvChangeLogin, "field 'tvChangeLogin'", TextView.class);
        viewChangeLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two input fields get no listener, so unbind only nulls them.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.etVerify, "field 'etVerify'", EditText.class);
        // The login button is found by a numeric resource id and bound only to onClick, with no
        // field in the target.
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
        LoginPhoneCodeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind hit the throw above.
        this.target = null;

        target.mTvClickRegister = null;
        target.tvGetCode = null;
        target.tvResetPwd = null;
        target.tvChangeLogin = null;
        target.mEtPhone = null;
        target.etVerify = null;

        // Listeners are removed so the views stop calling into a target whose fields are now null.
        viewClickRegister.setOnClickListener(null);
        viewClickRegister = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewResetPwd.setOnClickListener(null);
        viewResetPwd = null;
        viewChangeLogin.setOnClickListener(null);
        viewChangeLogin = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
