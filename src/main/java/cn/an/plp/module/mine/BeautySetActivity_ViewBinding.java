/*
 * Binds BeautySetActivity's preview container, its only injected view, and clears it on unbind.
 */
package cn.an.plp.module.mine;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class BeautySetActivity_ViewBinding implements Unbinder {
  public BeautySetActivity target;

  @UiThread
  public BeautySetActivity_ViewBinding(BeautySetActivity target, View source) {
    this.target = target;

    // The lookup fails with the quoted description if light_size_preview is missing or is not a
    // LinearLayout.
    target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.light_size_preview, "field 'largeSizePreview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySetActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.largeSizePreview = null;
  }
}
