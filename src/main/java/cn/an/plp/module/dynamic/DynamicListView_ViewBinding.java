/*
 * Fills DynamicListView's refresh layout and recycler view from an inflated view, and clears them
 * again on unbind.
 */
package cn.an.plp.module.dynamic;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

public class DynamicListView_ViewBinding implements Unbinder {
  public DynamicListView target;

  @UiThread
  public DynamicListView_ViewBinding(DynamicListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297593, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, 2131297589, "field 'mFriendRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFriendRecycleView = null;
  }
}
