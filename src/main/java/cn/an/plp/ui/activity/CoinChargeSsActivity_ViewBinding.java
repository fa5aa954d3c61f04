/*
 * Butter Knife-style binder for CoinChargeSsActivity. It finds tv_hint in the source view and
 * stores it in the activity's field, and unbind clears that field.
 */
package cn.an.plp.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.yunxin.nertc.nertcvideocall.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {
  public CoinChargeSsActivity target;

  @UiThread
  public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no tv_hint view or when that view is not a
    // TextView.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinChargeSsActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind a second time throws instead of
    // clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
  }
}
