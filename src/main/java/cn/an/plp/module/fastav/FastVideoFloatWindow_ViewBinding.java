/*
 * Connects a FastVideoFloatWindow to its inflated layout. The constructor looks up each view by
 * id, stores it in the window's public fields, and routes both buttons' clicks to the window's
 * click method through debouncing listeners. unbind undoes this once: it clears the fields and
 * listeners and fails on a second call.
 */
package cn.an.plp.module.fastav;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.yunxin.nertc.nertcvideocall.R;

public class FastVideoFloatWindow_ViewBinding implements Unbinder {
    public FastVideoFloatWindow target;

    /**
     * The two button views are kept so unbind can remove their listeners after the target's fields
     * have been cleared.
     */
    public View acceptClickView;
    public View refuseClickView;

    @UiThread
    public FastVideoFloatWindow_ViewBinding(FastVideoFloatWindow target, View source) {
        this.target = target;

        // The quoted description goes into ButterKnife's error if the id is missing or the view is
        // of the wrong type. Binding stops at the first failure.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'click'");
        target.btn_accept = Utils.castView(view, R.id.btn_accept, "field 'btn_accept'", Button.class);
        acceptClickView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before target.click, which
        // does its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.click(p);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'click'");
        target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
        refuseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.click(p);
            }
        });

        target.tv_tips = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FastVideoFloatWindow target = this.target;
        // The target is nulled before anything else, so a second unbind reaches this check and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iv_head = null;
        target.tv_nick = null;
        target.btn_accept = null;
        target.btn_refuse = null;
        target.tv_tips = null;
        target.tv_count_down = null;

        acceptClickView.setOnClickListener(null);
        acceptClickView = null;
        refuseClickView.setOnClickListener(null);
        refuseClickView = null;

    }
}
