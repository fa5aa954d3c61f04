/*
 * Butter Knife binding for LiveRankDialog: the constructor looks up the title, the tab strip and
 * the pager in the inflated view and assigns them to the dialog. unbind nulls those three fields
 * so the dialog holds no views after its layout is gone.
 */
package cn.an.plp.module.live.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.R;

public class LiveRankDialog_ViewBinding implements Unbinder {
  public LiveRankDialog target;

  @UiThread
  public LiveRankDialog_ViewBinding(LiveRankDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankDialog target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tabLayout = null;
    target.vp_list = null;
  }
}
