/*
 * Binds the FrameLayout with id fl_content from the source view into the activity's fl_content
 * field, and clears it again in unbind. Unbind works once: it nulls target, so a second call
 * throws IllegalStateException.
 */
package cn.an.plp.module.login;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    public LoginPhoneActivity target;

    @UiThread
    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
        this.target = target;

        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the field is cleared, so a repeated unbind hits the throw above
        // rather than clearing fields twice.
        this.target = null;

        target.fl_content = null;
    }
}
