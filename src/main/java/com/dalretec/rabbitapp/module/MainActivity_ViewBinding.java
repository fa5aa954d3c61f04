package com.dalretec.rabbitapp.module;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.web.BrowserView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
        target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
        target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
        target.tab_live = Utils.findRequiredViewAsType(source, R.id.tab_live, "field 'tab_live'", ImageView.class);
        target.framelayout_view = Utils.findRequiredView(source, R.id.framelayout_view,
                "field 'framelayout_view'");
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'",
                TabLayout.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.icBottomTabMsg = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_msg);
        target.icBottomTagDynamic = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_dynamic);
        target.icBottomTabDiscoverMale = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_discover_male);
        target.icBottomTabMine = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_mine);
        target.icBottomTabLive = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_live);
        target.icBottomTabhome = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_home);
        target.icBottomTabMessage = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_message);
        target.icBottomTabMy = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_my);
        target.msg = resources.getString(R.string.msg);
        target.home = resources.getString(R.string.private_live);
        target.mine = resources.getString(R.string.mine);
        target.dynamic = resources.getString(R.string.dynamic);
        target.live = resources.getString(R.string.live);
        target.beach = resources.getString(R.string.beach);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.iv_hide = null;
        target.rl_web = null;
        target.tab_live = null;
        target.framelayout_view = null;
        target.bottomNavigation = null;

        this.target = null;
    }
}
