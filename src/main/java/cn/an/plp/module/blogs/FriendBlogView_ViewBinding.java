package cn.an.plp.module.blogs;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.yunxin.nertc.nertcvideocall.R;

/**
 * Binds FriendBlogView's list field from its inflated layout and clears it on unbind. A second
 * unbind throws, because the first one clears the target reference.
 */
public class FriendBlogView_ViewBinding implements Unbinder {
  public FriendBlogView target;

  @UiThread
  public FriendBlogView_ViewBinding(FriendBlogView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no rv_dynamic or when that view is not a
    // RecyclerView.
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendBlogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
