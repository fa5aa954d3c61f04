/*
 * Binds FriendDynamicView.rvDynamic to the rv_dynamic view under source, and clears it on unbind.
 * The constructor throws if that id is missing or the view is not a RecyclerView. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package cn.an.plp.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class FriendDynamicView_ViewBinding implements Unbinder {
  public FriendDynamicView target;

  @UiThread
  public FriendDynamicView_ViewBinding(FriendDynamicView target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
