/*
 * Connects `HomeRecommendHeadView` to its layout. It assigns the `rv_recommend` list and sends
 * clicks on `tv_change_another` to `target.onClick`. It keeps the target and the clicked view so
 * that `unbind` can clear the list field and remove the listener.
 */
package cn.an.plp.module.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {
    public HomeRecommendHeadView target;

    public View changeView;

    @UiThread
    public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
        this.target = target;

        // Throws if the source layout lacks this id or the view is not a `RecyclerView`.
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_change_another, "method 'onClick'");
        changeView = view;
        // The debouncing listener filters rapid repeats here, and `onClick` also checks
        // `ClickUtil.isFastClick`.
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
        HomeRecommendHeadView target = this.target;
        // A second `unbind` fails, because the first call sets `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_recommend = null;

        changeView.setOnClickListener(null);
        changeView = null;
    }
}
