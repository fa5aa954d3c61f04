/*
 * Binds AboutActivity's views from the inflated layout and wires the update button to
 * onViewClicked; unbind undoes both.
 */
package cn.an.plp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  public View tvUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // A required lookup fails with the quoted description when the id is missing from the layout.
    // The same view serves as both the tvUpdate field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvBeianNumber = Utils.findRequiredViewAsType(source, R.id.tv_beian_number, "field 'tvBeianNumber'", TextView.class);
    target.l_beian = Utils.findRequiredView(source, R.id.l_beian, "field 'l_beian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvBeianNumber = null;
    target.l_beian = null;

    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
