/*
 * Fills a SetSayHelloActivity's view and resource fields from the inflated layout. The ViewPager
 * and TabLayout are required lookups. The six drawables and three strings are resolved once, at
 * bind time, by numeric resource id through the layout's Context. unbind clears only the two views
 * and fails if called twice.
 */
package cn.an.plp.module.mine;

import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.R;

public class SetSayHelloActivity_ViewBinding implements Unbinder {
    public SetSayHelloActivity target;

    @UiThread
    public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);

        // Resources come from the source view's context, so the drawables are resolved against
        // that context's theme and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.icTabText = ContextCompat.getDrawable(context, 2131232286);
        target.icTabVoice = ContextCompat.getDrawable(context, 2131232287);
        target.icTabImage = ContextCompat.getDrawable(context, 2131232285);
        target.bgTabText = ContextCompat.getDrawable(context, 2131232267);
        target.bgTabVoice = ContextCompat.getDrawable(context, 2131232268);
        target.bgTabImage = ContextCompat.getDrawable(context, 2131232266);
        target.tvTabText = res.getString(2131821645);
        target.tvTabVoice = res.getString(2131821646);
        target.tvTabImage = res.getString(2131821644);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSayHelloActivity target = this.target;
        // A repeated unbind finds target already null and stops here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The drawable and string fields keep their values after unbind; only the view references
        // are released.
        target.viewPager = null;
        target.tabLayout = null;
    }
}
