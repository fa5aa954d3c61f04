/*
 * Binds LiveTabFragment's pager, tab layout and two buttons from a source view, and sends clicks
 * on both buttons to onClick. Required lookups make a missing id fail at bind time. The button
 * views are kept so unbind can detach their listeners before clearing the fields.
 */
package com.dalretec.rabbitapp.module.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class LiveTabFragment_ViewBinding<T extends LiveTabFragment> implements Unbinder {
  protected T target;

  private View btnRankView;

  private View btnStartView;

  @UiThread
  public LiveTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onClick'");
    // The buttons are kept as plain View, so no cast is needed.
    target.btnRank = view;
    btnRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = view;
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.btnRank = null;
    target.btnStart = null;

    btnRankView.setOnClickListener(null);
    btnRankView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;

    this.target = null;
  }
}
