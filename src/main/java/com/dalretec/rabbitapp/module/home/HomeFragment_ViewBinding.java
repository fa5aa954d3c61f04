/*
 * Binds HomeFragment's view fields from the inflated layout by id and sends clicks on five of
 * those views to onViewClicked. The constructor does the binding, and unbind later clears it. The
 * class keeps its own references to the clicked views so unbind can still remove their listeners
 * after the target's fields are nulled. The target field being null marks a cleared binding.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View viewRlVideoSetting;

  private View viewBtnRank;

  private View viewTvFailTips;

  private View viewBtnSearch;

  private View viewLayoutVideoVerifyTip;

  /**
   * findRequiredView throws if an id is missing from the layout, so the layout must contain every
   * bound id.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout before it is stored.
    target.rl_video_setting = Utils.castView(view, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
    viewRlVideoSetting = view;
    // DebouncingOnClickListener drops repeat taps that arrive at once, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
    target.layoutVideoVerifyTip = view;
    viewLayoutVideoVerifyTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onViewClicked'");
    target.btnRank = view;
    viewBtnRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = view;
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    target.tv_fail_tips = view;
    viewTvFailTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tabLayoutContainer, "field 'tabLayoutContainer'", RelativeLayout.class);
    target.text_plp = Utils.findRequiredViewAsType(source, R.id.text_plp, "field 'text_plp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what the null checks in HomeFragment's late callbacks rely on.
    target.viewPager = null;
    target.rl_video_setting = null;
    target.tabLayout = null;
    target.layoutVideoVerifyTip = null;
    target.btnRank = null;
    target.btnSearch = null;
    target.tv_fail_tips = null;
    target.tabLayoutContainer = null;
    target.text_plp = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    viewRlVideoSetting.setOnClickListener(null);
    viewRlVideoSetting = null;
    viewLayoutVideoVerifyTip.setOnClickListener(null);
    viewLayoutVideoVerifyTip = null;
    viewBtnRank.setOnClickListener(null);
    viewBtnRank = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewTvFailTips.setOnClickListener(null);
    viewTvFailTips = null;

    this.target = null;
  }
}
