/*
 * Finds the four TextViews by id in the inflated view and stores them in the HintDialog's fields;
 * unbind sets them back to null.
 */
package com.dalretec.apppublicmodule.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalretec.rabbitapp.R;

public class HintDialog_ViewBinding implements Unbinder {
  public HintDialog target;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, and the quoted
    // field name goes into that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvOption = null;
    target.tvDismiss = null;
  }
}
