/*
 * Sets LiveRankView.rv_rank to the R.id.rv_rank view of type RecyclerView, throwing if that view
 * is absent or of another type. unbind clears the field, and because target is nulled first, a
 * second unbind throws.
 */
package cn.an.plp.module.live.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class LiveRankView_ViewBinding implements Unbinder {
  public LiveRankView target;

  @UiThread
  public LiveRankView_ViewBinding(LiveRankView target, View source) {
    this.target = target;

    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
  }
}
