/*
 * Binds SearchActivity's etUserid and btnSearch from the layout and sends debounced clicks on the
 * button to onViewClicked; unbind clears both fields and the listener.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewBtnSearch;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUserid = Utils.findRequiredViewAsType(source, R.id.et_userid, "field 'etUserid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserid = null;
    target.btnSearch = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;

    this.target = null;
  }
}
