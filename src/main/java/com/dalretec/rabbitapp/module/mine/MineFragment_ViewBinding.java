/*
 * Binds MineFragment to its layout. The constructor finds seventeen required views by resource ID
 * and stores them in the fragment's fields, and gives eleven views a debounced click listener that
 * calls the fragment's onViewClicked(View). Two of the clickable views, btn_private_settings and
 * btn_guard_me, are not stored on the fragment and act here only as click sources. References to
 * all eleven clickable views are kept so unbind can detach the listeners after the fragment's
 * fields are nulled. unbind is valid once per binding: the target is cleared last, and a second
 * call throws.
 */
package com.dalretec.rabbitapp.module.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment that receives the views. It is null after unbind, which marks the binding as
   * spent.
   */
  protected T target;

  /**
   * Held only for listener removal in unbind. The anonymous listeners capture target, so detaching
   * them drops the views' hold on the fragment.
   */
  private View viewBarBaseInfo;

  private View viewBtnCharge;

  private View viewBtnBugVip;

  private View viewBtnMyEarnings;

  private View viewBtnPriceSetting;

  private View viewBtnSettings;

  private View viewVideoVerifyLayout;

  private View viewBtnShare;

  private View viewBtnIGuard;

  private View viewBtnPrivateSettings;

  private View viewBtnGuardMe;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the ID is missing from the
    // layout or the view has another class, so layout edits must keep these IDs and types.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // The view is looked up once, kept both as the typed field and as the untyped reference for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.bar_base_info, "field 'barBaseInfo' and method 'onViewClicked'");
    target.barBaseInfo = Utils.castView(view, R.id.bar_base_info, "field 'barBaseInfo'", LinearLayout.class);
    viewBarBaseInfo = view;
    // Debounced: a tap that arrives before the previous click has been released is dropped, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    viewBtnCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bug_vip, "field 'btnBugVip' and method 'onViewClicked'");
    target.btnBugVip = Utils.castView(view, R.id.btn_bug_vip, "field 'btnBugVip'", TextView.class);
    viewBtnBugVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_earnings, "field 'btnMyEarnings' and method 'onViewClicked'");
    target.btnMyEarnings = Utils.castView(view, R.id.btn_my_earnings, "field 'btnMyEarnings'", TextView.class);
    viewBtnMyEarnings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_setting, "field 'btnPriceSetting' and method 'onViewClicked'");
    target.btnPriceSetting = Utils.castView(view, R.id.btn_price_setting, "field 'btnPriceSetting'", TextView.class);
    viewBtnPriceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    // btnVideoVerify and tvVerifyStatus are stored without a listener; the verify action is wired
    // to videoVerifyLayout instead.
    target.btnVideoVerify = Utils.findRequiredViewAsType(source, R.id.btn_video_verify, "field 'btnVideoVerify'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'onViewClicked'");
    target.btnSettings = Utils.castView(view, R.id.btn_settings, "field 'btnSettings'", TextView.class);
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    target.tvGuardMeNum = Utils.findRequiredViewAsType(source, R.id.tv_guard_me_num, "field 'tvGuardMeNum'", TextView.class);
    target.tvIGuardNum = Utils.findRequiredViewAsType(source, R.id.tv_i_guard_num, "field 'tvIGuardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoVerifyLayout, "field 'videoVerifyLayout' and method 'onViewClicked'");
    target.videoVerifyLayout = Utils.castView(view, R.id.videoVerifyLayout, "field 'videoVerifyLayout'", RelativeLayout.class);
    viewVideoVerifyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_i_guard, "field 'btn_i_guard' and method 'onViewClicked'");
    target.btn_i_guard = Utils.castView(view, R.id.btn_i_guard, "field 'btn_i_guard'", LinearLayout.class);
    viewBtnIGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here. The description names just the method because the fragment
    // has no field for this view, so unbind has no field to clear for it either.
    view = Utils.findRequiredView(source, R.id.btn_private_settings, "method 'onViewClicked'");
    viewBtnPrivateSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    // btn_guard_me is handled the same way: it must exist in the layout and is clickable, but it
    // is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_guard_me, "method 'onViewClicked'");
    viewBtnGuardMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of failing on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the 17 fragment fields set in the constructor. The two listener-only views have no
    // field and are handled below.
    target.ivHead = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvId = null;
    target.barBaseInfo = null;
    target.btnCharge = null;
    target.btnBugVip = null;
    target.btnMyEarnings = null;
    target.btnPriceSetting = null;
    target.btnVideoVerify = null;
    target.tvVerifyStatus = null;
    target.btnSettings = null;
    target.tvGuardMeNum = null;
    target.tvIGuardNum = null;
    target.videoVerifyLayout = null;
    target.btn_share = null;
    target.btn_i_guard = null;

    // All 11 listeners are removed through the references saved in the constructor, which remain
    // usable even though the fragment's fields were just cleared.
    viewBarBaseInfo.setOnClickListener(null);
    viewBarBaseInfo = null;
    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
    viewBtnBugVip.setOnClickListener(null);
    viewBtnBugVip = null;
    viewBtnMyEarnings.setOnClickListener(null);
    viewBtnMyEarnings = null;
    viewBtnPriceSetting.setOnClickListener(null);
    viewBtnPriceSetting = null;
    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;
    viewVideoVerifyLayout.setOnClickListener(null);
    viewVideoVerifyLayout = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnIGuard.setOnClickListener(null);
    viewBtnIGuard = null;
    viewBtnPrivateSettings.setOnClickListener(null);
    viewBtnPrivateSettings = null;
    viewBtnGuardMe.setOnClickListener(null);
    viewBtnGuardMe = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
