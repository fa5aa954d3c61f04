package cn.an.plp.module.fastav;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.yunxin.nertc.nertcvideocall.R;

/**
 * Connects a FastVideoFloatDialog to its layout views. The constructor finds six required views
 * and stores them in the dialog's fields. It also gives the accept and refuse buttons debounced
 * click listeners that call dialog.click(View). Those two buttons are held here as well, so unbind
 * can remove their listeners after clearing the dialog's fields. unbind may run only once.
 */
public class FastVideoFloatDialog_ViewBinding implements Unbinder {
  public FastVideoFloatDialog target;

  /**
   * Both button views are stored here, because unbind nulls the dialog's own button fields before
   * it detaches their listeners.
   */
  public View btnAcceptView;

  public View btnRefuseView;

  @UiThread
  public FastVideoFloatDialog_ViewBinding(final FastVideoFloatDialog target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'click'");
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a Button.
    target.btn_accept = Utils.castView(view, R.id.btn_accept, "field 'btn_accept'", Button.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'click'");
    target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastVideoFloatDialog target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nick = null;
    target.btn_accept = null;
    target.btn_refuse = null;
    target.tv_tips = null;
    target.tv_count_down = null;

    // Listeners are removed through the views kept here, since the dialog's fields are already
    // null.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
  }
}
