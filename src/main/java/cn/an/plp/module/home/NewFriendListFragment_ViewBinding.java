/*
 * The constructor sets the three view fields of NewFriendListFragment from source, and unbind sets
 * them back to null. No click listeners are bound, so unbind has only fields to clear.
 */
package cn.an.plp.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.an.plp.module.home.floatad.FloatAdView;

import com.netease.yunxin.nertc.nertcvideocall.R;

/**
 * Binds NewFriendListFragment's list, its pull-to-refresh and the floating ad.
 */
public class NewFriendListFragment_ViewBinding implements Unbinder {
    public NewFriendListFragment target;

    @UiThread
    public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or its view is not of
        // the given class. The quoted field name goes into that message.
        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'mFriendRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.floatAdView = Utils.findRequiredViewAsType(source, R.id.float_ad_view, "field 'floatAdView'", FloatAdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendListFragment target = this.target;
        // unbind may run only once. this.target is cleared first, so a repeat call fails here
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields lets the old views be collected once the fragment's view is gone,
        // even while the fragment object lives on.
        target.mFriendRecycleView = null;
        target.mRefreshLayout = null;
        target.floatAdView = null;
    }
}
