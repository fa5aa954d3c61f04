/*
 * ButterKnife binding for NameAuthActivity: the constructor fills the activity's two text fields
 * and two image views from the layout and routes clicks on both images and the commit button to
 * the activity's onClick; unbind clears all of it. The three clickable views are kept here only so
 * unbind can detach their listeners.
 */
package com.dalretec.rabbitapp.module.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class NameAuthActivity_ViewBinding<T extends NameAuthActivity> implements Unbinder {
  protected T target;

  private View viewPic1;

  private View viewPic2;

  private View viewCommit;

  @UiThread
  public NameAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw with the quoted field description when the id is missing from
    // the layout, so a renamed id fails at bind time rather than later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onClick'");
    target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    viewPic1 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onClick'");
    target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    viewPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button has no field on the activity; it is only wired to onClick.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewCommit = view;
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
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etId = null;
    target.ivPic1 = null;
    target.ivPic2 = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the released activity.
    viewPic1.setOnClickListener(null);
    viewPic1 = null;
    viewPic2.setOnClickListener(null);
    viewPic2 = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
