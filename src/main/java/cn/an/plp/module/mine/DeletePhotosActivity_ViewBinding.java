/*
 * Binds DeletePhotosActivity's list, name and report views from source. It routes taps on the
 * report text and on rlBack to the activity's onClick. Each tappable view is kept in its own field
 * so that unbind can remove its listener. unbind clears those fields, the activity's fields and
 * the target, and throws if it is called a second time.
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

public class DeletePhotosActivity_ViewBinding implements Unbinder {
    public DeletePhotosActivity target;

    public View viewRlBack;
    public View viewTvDeleteReport;

    @UiThread
    public DeletePhotosActivity_ViewBinding(final DeletePhotosActivity target, View source) {
        this.target = target;

        // One local is reused for both tappable views. Each is copied into its field before the
        // next lookup overwrites it.
        View view;
        target.rv_delete_list = Utils.findRequiredViewAsType(source, R.id.rv_delete_list, "field 'rv_delete_list'", VerticalRecyclerView.class);
        target.tv_delete_name = Utils.findRequiredViewAsType(source, R.id.tv_delete_name, "field 'tv_delete_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_report, "field 'tv_delete_report' and method 'onClick'");
        target.tv_delete_report = Utils.castView(view, R.id.tv_delete_report, "field 'tv_delete_report'", TextView.class);
        viewTvDeleteReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same onClick, so the activity must tell the views apart
                // by the tapped view's id.
                target.onClick(v);
            }
        });
        // rlBack has no field in the activity, only a tap handler. It is looked up as a plain View
        // and kept only in this binding.
        view = Utils.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeletePhotosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_delete_list = null;
        target.tv_delete_name = null;
        target.tv_delete_report = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        viewTvDeleteReport.setOnClickListener(null);
        viewTvDeleteReport = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
    }
}
