/*
 * Connects HomeFragment's bound view fields and its onViewClicked handler to an inflated layout,
 * and later releases them. The constructor finds each required view in source, casts it where the
 * field's type needs it, and attaches a DebouncingOnClickListener that forwards to
 * target.onViewClicked for the seven clickable views. It keeps its own reference to each clickable
 * view so unbind can detach the listeners after the fragment's fields are cleared. A second call
 * to unbind throws.
 */
package cn.an.plp.module.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then treats null as the mark of bindings already cleared.
     */
    public HomeFragment target;

    /**
     * Kept apart from the fragment's fields so the listeners can still be removed after those
     * fields are nulled.
     */
    public View rlVideoSettingView;
    public View rlAlertSettingView;
    public View layoutVideoVerifyTipView;
    public View btnRankView;
    public View btnSearchView;
    public View tvFailTipsView;
    public View actionDragView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
        target.rl_video_setting = Utils.castView(view, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
        rlVideoSettingView = view;
        // The debouncing listener ignores further clicks until it re-enables, so a double tap does
        // not start two loads or navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alert_setting, "field 'rl_alert_setting' and method 'onViewClicked'");
        target.rl_alert_setting = Utils.castView(view, R.id.rl_alert_setting, "field 'rl_alert_setting'", RelativeLayout.class);
        rlAlertSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
        // layoutVideoVerifyTip, btnRank, btnSearch, tv_fail_tips and action_drag_iv are plain View
        // fields, so no cast is needed.
        target.layoutVideoVerifyTip = view;
        layoutVideoVerifyTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btnRank' and method 'onViewClicked'");
        target.btnRank = view;
        btnRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = view;
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
        target.tv_fail_tips = view;
        tvFailTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onViewClicked'");
        target.action_drag_iv = view;
        actionDragView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pop_msg_view gets no click listener and has no matching view field here.
        target.pop_msg_view = Utils.findRequiredViewAsType(source, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice fails with IllegalStateException because target is already null.
        HomeFragment homeFragment = this.target;
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so the bindings count as cleared from this point on.
            this.target = null;
            homeFragment.viewPager = null;
            homeFragment.rl_video_setting = null;
            homeFragment.rl_alert_setting = null;
            homeFragment.tabLayout = null;
            homeFragment.layoutVideoVerifyTip = null;
            homeFragment.btnRank = null;
            homeFragment.btnSearch = null;
            homeFragment.tv_fail_tips = null;
            homeFragment.action_drag_iv = null;
            homeFragment.pop_msg_view = null;
            // The listeners are removed through this object's own references, since the fragment's
            // fields above are already null.
            this.rlVideoSettingView.setOnClickListener(null);
            this.rlVideoSettingView = null;
            this.rlAlertSettingView.setOnClickListener(null);
            this.rlAlertSettingView = null;
            this.layoutVideoVerifyTipView.setOnClickListener(null);
            this.layoutVideoVerifyTipView = null;
            this.btnRankView.setOnClickListener(null);
            this.btnRankView = null;
            this.btnSearchView.setOnClickListener(null);
            this.btnSearchView = null;
            this.tvFailTipsView.setOnClickListener(null);
            this.tvFailTipsView = null;
            this.actionDragView.setOnClickListener(null);
            this.actionDragView = null;
        }
    }
}
