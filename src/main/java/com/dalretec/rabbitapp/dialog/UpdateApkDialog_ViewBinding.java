/*
 * ButterKnife binding for UpdateApkDialog. The constructor finds the title, content, dismiss and
 * divider views by id in the source view and assigns them to the dialog's fields. It routes clicks
 * on the dismiss and option views to the dialog's onClick through debouncing listeners. unbind
 * clears those fields and listeners and can run only once.
 */
package com.dalretec.rabbitapp.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class UpdateApkDialog_ViewBinding<T extends UpdateApkDialog> implements Unbinder {
  protected T target;

  private View dismissView;

  private View optionView;

  @UiThread
  public UpdateApkDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // Required lookups throw when the id is missing from the layout, and the quoted field and
    // method text goes into the message.
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
    target.tvDismiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.onClick(action);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // tv_option has no field on the dialog, so only its view is kept here, letting unbind remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.onClick(action);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDismiss = null;
    target.divider = null;

    dismissView.setOnClickListener(null);
    dismissView = null;

    optionView.setOnClickListener(null);
    optionView = null;

    this.target = null;
  }
}
