/*
 * Assigns TPLoginActivity's two login buttons from the layout on construction and nulls them on
 * unbind, which throws if it is repeated.
 */
package com.dalretec.rabbitapp.module.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class TPLoginActivity_ViewBinding<T extends TPLoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TPLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups fail if the id is missing or the view is not a Button, so the layout needs
        // both views.
        target.fr_wenxin =Utils.findRequiredViewAsType(source,R.id.fr_wenxin,"field 'fr_wenxin'",Button.class);
        target.fr_qq =Utils.findRequiredViewAsType(source,R.id.fr_qq,"",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fr_wenxin =null;
        target.fr_qq =null;

        // Clearing target is what lets a second unbind detect itself and throw.
        this.target = null;
    }
}
