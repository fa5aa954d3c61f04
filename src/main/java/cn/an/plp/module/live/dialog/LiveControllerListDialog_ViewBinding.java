/*
 * Butter Knife binding for LiveControllerListDialog: the constructor looks up rv_list in the
 * inflated view and assigns it to the dialog, and unbind clears that field so the dialog no longer
 * holds the view.
 */
package cn.an.plp.module.live.dialog;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class LiveControllerListDialog_ViewBinding implements Unbinder {
  public LiveControllerListDialog target;

  @UiThread
  public LiveControllerListDialog_ViewBinding(LiveControllerListDialog target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveControllerListDialog target = this.target;
    // A second unbind throws rather than passing silently, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
