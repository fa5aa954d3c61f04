/*
 * Connects LoginPhoneActivity's register label and its phone and password fields to the layout.
 * The constructor throws if any of the three ids is missing or of the wrong type. unbind nulls the
 * three fields and then the target, so a second unbind throws.
 */
package com.dalretec.rabbitapp.module.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginPhoneActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mTvClickRegister = Utils.findRequiredViewAsType(view, R.id.tv_click_register, "field 'mTvClickRegister'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvClickRegister = null;
    target.mEtPhone = null;
    target.mEtPassword = null;

    this.target = null;
  }
}
