/*
 * Binds the views of a ClubAvActivity found under the given source view into the activity's
 * fields. Clicks on four of them go to the activity's click method through one shared debouncing
 * listener. Those four views are also kept here so unbind can detach their listeners. unbind
 * clears every bound field on the activity, and a second call throws.
 */
package cn.an.plp.module.club.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.an.plp.module.club.ClubInputPanel;
import cn.tillusory.tiui.R;

import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * Binds the room's views and routes clicks on iv_close, tv_manager_tips, tv_apply and tv_level to
 * click(). unbind undoes all of it.
 */
public class ClubAvActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  public ClubAvActivity target;

  public View ivCloseView;

  public View tvManagerTipsView;

  public View tvApplyView;

  public View tvLevelView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, with the
   * field or method named in the message.
   */
  @UiThread
  public ClubAvActivity_ViewBinding(final ClubAvActivity target, View source) {
    this.target = target;

    // One listener serves all four views, and the view passed to click tells which one was tapped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    };
    target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", ViewGroup.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'messageListView'", RecyclerView.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", ClubInputPanel.class);
    // The view is kept both in the activity's field and here, because unbind still needs it to
    // remove the listener after the activity's field is cleared.
    tvManagerTipsView = Utils.findRequiredView(source, R.id.tv_manager_tips, "field 'tv_manager_tips' and method 'click'");
    target.tv_manager_tips = Utils.castView(tvManagerTipsView, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
    tvManagerTipsView.setOnClickListener(click);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    tvLevelView = Utils.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'click'");
    target.tv_level = Utils.castView(tvLevelView, R.id.tv_level, "field 'tv_level'", TextView.class);
    tvLevelView.setOnClickListener(click);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
    target.rl_apply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.globalAnimView, "field 'globalAnimView'", GlobalAnimView.class);
    // iv_close and tv_apply have no field on the activity; only their clicks are bound.
    ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    ivCloseView.setOnClickListener(click);
    tvApplyView = Utils.findRequiredView(source, R.id.tv_apply, "method 'click'");
    tvApplyView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAvActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.bottom_rl = null;
    target.messageListView = null;
    target.inputPanel = null;
    target.tv_manager_tips = null;
    target.container = null;
    target.tv_level = null;
    target.iv_level = null;
    target.iv_host = null;
    target.rl_apply = null;
    target.globalAnimView = null;

    // The listeners are removed so these views no longer call back into the released activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvManagerTipsView.setOnClickListener(null);
    tvManagerTipsView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
  }
}
