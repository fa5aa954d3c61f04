/*
 * Generated-style binder for MineWoManView with the same ids, fields and click wiring as the
 * MineManView binder. The constructor resolves eight required views into the target's annotated
 * fields. It then attaches debounced click listeners to five more views, all forwarding to
 * onViewClicked. The constructor must run on the UI thread against the inflated layout. The single
 * allowed unbind call nulls those target fields, removes the listeners and drops its own
 * references, so the target can be collected independently of the view tree.
 */
package cn.an.plp.module.mine.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class MineWoManView_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run; the anonymous listeners capture the constructor's
     * target parameter, not this field.
     */
    public MineWoManView target;

    /**
     * Kept only for unbind; without them the listeners could not be detached, and each one holds
     * the target.
     */
    public View view2131296499;
    public View view2131296504;
    public View view2131296546;
    public View view2131296536;
    public View view2131296560;

    @UiThread
    public MineWoManView_ViewBinding(MineWoManView target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes the lookup throw at once, with the
        // quoted field name in the message.
        target.tvCoinNum = Utils.findRequiredViewAsType(source, 2131298077, "field 'tvCoinNum'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, 2131298305, "field 'tvVipTips'", TextView.class);
        target.tvEarningsTips = Utils.findRequiredViewAsType(source, 2131298112, "field 'tvEarningsTips'", TextView.class);
        target.rlEarningLabel = Utils.findRequiredViewAsType(source, 2131297638, "field 'rlEarningLabel'", RelativeLayout.class);
        target.tvEarningLabel = Utils.findRequiredViewAsType(source, 2131298110, "field 'tvEarningLabel'", TextView.class);
        target.tvTaskTips = Utils.findRequiredViewAsType(source, 2131298265, "field 'tvTaskTips'", TextView.class);
        target.tv_real_tips = Utils.findRequiredViewAsType(source, 2131298221, "field 'tv_real_tips'", TextView.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, 2131298220, "field 'tv_real_status'", TextView.class);
        // The clickable views are bound in a different order from their declarations; each
        // listener is independent, so the order has no effect.
        view = Utils.findRequiredView(source, 2131296504, "method 'onViewClicked'");
        view2131296504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so the target's switch on getId() can choose
                // the row's action.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131296499, "method 'onViewClicked'");
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131296536, "method 'onViewClicked'");
        view2131296536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131296546, "method 'onViewClicked'");
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131296560, "method 'onViewClicked'");
        view2131296560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWoManView target = this.target;
        // Calling unbind twice throws here, before any field is touched, instead of failing
        // partway through on nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so any later call sees the cleared state even though the
        // local copy is still used below.
        this.target = null;

        target.tvCoinNum = null;
        target.tvVipTips = null;
        target.tvEarningsTips = null;
        target.rlEarningLabel = null;
        target.tvEarningLabel = null;
        target.tvTaskTips = null;
        target.tv_real_tips = null;
        target.tv_real_status = null;

        // Setting the listener to null releases the captured target; the reference is then dropped
        // as well, so this binder holds no views afterwards.
        view2131296504.setOnClickListener(null);
        view2131296504 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
    }
}
