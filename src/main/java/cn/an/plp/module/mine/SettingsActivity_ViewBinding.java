/*
 * Connects SettingsActivity to its inflated layout. The constructor finds each required view under
 * source and stores the ones the activity declares as fields. It gives all thirteen clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked, and keeps each of them in a
 * field of its own so unbind can detach the listener later. The two drawables are loaded last,
 * from the context of source. unbind clears target first and throws on a second call, so it must
 * run exactly once per binding.
 */
package cn.an.plp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That is how a repeated unbind is detected.
   */
  public SettingsActivity target;

  /**
   * Each view... field holds one clickable view only so unbind can remove its listener. For
   * example, this one receives the R.id.tv_suggest view.
   */
  public View view2131298261;

  public View view2131298041;

  public View view2131298166;

  public View view2131298501;

  public View view2131298064;

  public View view2131298245;

  public View view2131298189;

  public View view2131298208;

  public View view2131298188;

  public View view2131298298;

  public View view2131298266;

  public View view2131298209;

  public View view2131298210;

  /**
   * Must run on the UI thread with source already inflated. Any id missing from the layout makes
   * findRequiredView fail, which stops the binding partway.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the tvSuggest field and the listener, so the field and the click
    // target are always the same view. castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    view2131298261 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's post-back
    // re-enables clicks, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131298166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // write_off_view gets no listener, so it is stored on the activity only and needs no view
    // field here.
    target.write_off_view = Utils.findRequiredView(source, R.id.write_off_view, "field 'write_off_view'");
    view = Utils.findRequiredView(source, R.id.write_off, "field 'write_off' and method 'onViewClicked'");
    // write_off is declared as a plain View in the activity, so no cast is needed.
    target.write_off = view;
    view2131298501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the ids are wired for clicks only. The activity has no fields for them, and
    // only the view... fields keep them so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_blacklist, "method 'onViewClicked'");
    view2131298064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sdk_info, "method 'onViewClicked'");
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache, "method 'onViewClicked'");
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view2131298208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    view2131298188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teenagermode, "method 'onViewClicked'");
    view2131298266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_info, "method 'onViewClicked'");
    view2131298209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_user_info, "method 'onViewClicked'");
    view2131298210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The drawables are resolved from the inflated view's context, not from the activity
    // parameter.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before anything else is nulled, so a second call finds null and
    // throws instead of clearing twice.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields set in the constructor are cleared. check and uncheck keep their
    // drawables.
    target.tvSuggest = null;
    target.tvAbout = null;
    target.tvLogout = null;
    target.write_off_view = null;
    target.write_off = null;

    // Removing each listener drops the link from the view to the listener, which holds target, and
    // so to the activity.
    view2131298261.setOnClickListener(null);
    view2131298261 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131298166.setOnClickListener(null);
    view2131298166 = null;
    view2131298501.setOnClickListener(null);
    view2131298501 = null;
    view2131298064.setOnClickListener(null);
    view2131298064 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131298189.setOnClickListener(null);
    view2131298189 = null;
    view2131298208.setOnClickListener(null);
    view2131298208 = null;
    view2131298188.setOnClickListener(null);
    view2131298188 = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    view2131298266.setOnClickListener(null);
    view2131298266 = null;
    view2131298209.setOnClickListener(null);
    view2131298209 = null;
    view2131298210.setOnClickListener(null);
    view2131298210 = null;
  }
}
