/*
 * Connects a PhotoViewActivity to its inflated layout. The constructor looks up four required
 * views, stores them in the activity's fields and routes taps on the back view to onViewClicked.
 * unbind clears those fields and the listener. The constructor must run before unbind, and unbind
 * may run only once.
 */
package cn.an.plp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.an.plp.module.dynamic.VerticalRecyclerView;
import cn.tillusory.tiui.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    public PhotoViewActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after the activity's own field
     * has been nulled.
     */
    public View titleBackView;

    @UiThread
    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the typed tv_title_back field and the click listener, so both
        // refer to the same view object.
        view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onViewClicked'");
        target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
        target.tv_report = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.tv_report, "field 'tv_report'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", VerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        // A second unbind finds target already null and fails at once instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_back = null;
        target.tv_title_name = null;
        target.tv_report = null;
        target.recyclerView = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
