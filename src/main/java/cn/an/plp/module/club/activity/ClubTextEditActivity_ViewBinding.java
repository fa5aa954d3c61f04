/*
 * Looks up et_content by id in the given view and stores it in the activity's field. unbind clears
 * it and throws if called a second time.
 */
package cn.an.plp.module.club.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class ClubTextEditActivity_ViewBinding implements Unbinder {
  public ClubTextEditActivity target;

  @UiThread
  public ClubTextEditActivity_ViewBinding(ClubTextEditActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubTextEditActivity target = this.target;
    // target is nulled on the first call, so this check makes any repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
  }
}
