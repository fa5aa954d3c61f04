/*
 * Gathers LiveListRoomUserView's five avatar image views into its heads list, in the order that
 * setHeads uses to fill them.
 */
package cn.an.plp.module.dynamic;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class LiveListRoomUserView_ViewBinding implements Unbinder {
  public LiveListRoomUserView target;

  @UiThread
  public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing. The list therefore has all five views, ordered as
    // in the BindViews annotation.
    target.heads = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131297070, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131297071, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131297072, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131297073, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131297074, "field 'heads'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListRoomUserView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heads = null;
  }
}
