/*
 * Wires TeenagerModeCloseActivity to its layout. The constructor fills btn_teenagermode and gives
 * it, tv_title_back and btn_service debounced listeners that call onClick, keeping each of the
 * three views in a field. unbind clears the button field and all three listeners, and throws if
 * called again.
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

public class TeenagerModeCloseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  public TeenagerModeCloseActivity target;

  /**
   * Held only so unbind can remove the listener of the btn_teenagermode view. The next two fields
   * hold the tv_title_back and btn_service views.
   */
  public View view2131296561;

  public View view2131298025;

  public View view2131296539;

  @UiThread
  public TeenagerModeCloseActivity_ViewBinding(final TeenagerModeCloseActivity target,
      View source) {
    this.target = target;

    View view;
    // castView fails if the view is not a TextView, so the layout must keep that type for this id.
    view = Utils.findRequiredView(source, R.id.btn_teenagermode, "field 'btn_teenagermode' and method 'onClick'");
    target.btn_teenagermode = Utils.castView(view, R.id.btn_teenagermode, "field 'btn_teenagermode'", TextView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title_back and btn_service have no activity fields. They are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'onClick'");
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeCloseActivity target = this.target;
    // target is cleared before the field and listeners, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_teenagermode = null;

    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
  }
}
