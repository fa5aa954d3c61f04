/*
 * Binds ClubAddNoticeDialog's views. The constructor fills three fields and routes four clickable
 * views to target.click through a debouncing listener. Each findRequired lookup throws if the view
 * is missing or of the wrong type, and its message names the field or method. The clickable views
 * are kept in fields so unbind can clear their listeners and then drop every reference.
 */
package cn.an.plp.module.club;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

public class ClubAddNoticeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  public ClubAddNoticeDialog target;

  public View pickImageView;

  public View previewView;

  public View saveView;

  public View closeView;

  @UiThread
  public ClubAddNoticeDialog_ViewBinding(ClubAddNoticeDialog target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_pick_image, "method 'click'");
    pickImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_preview, "method 'click'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'click'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAddNoticeDialog target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_desc = null;
    target.iv_pic = null;

    // Clearing the listeners stops the views from keeping a reference to the dialog through the
    // anonymous listeners.
    pickImageView.setOnClickListener(null);
    pickImageView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
