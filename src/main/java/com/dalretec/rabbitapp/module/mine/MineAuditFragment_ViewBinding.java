/*
 * Connects a MineAuditFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource ID and stores it in the fragment's matching field. Nine of those views
 * get a debounced click listener that calls the fragment's single onViewClicked(View), so that
 * handler must tell the views apart by their IDs. The binding keeps its own references to the nine
 * clickable views so unbind can detach the listeners later. unbind may run once, after the
 * constructor: it nulls every field it set on the fragment, removes the listeners and then drops
 * the fragment, so a second call throws.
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

public class MineAuditFragment_ViewBinding<T extends MineAuditFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These references to the clickable views exist only so unbind can clear their listeners. Each
   * anonymous listener captures the fragment, so detaching it drops the view's hold on the
   * fragment.
   */
  private View viewMineSet;

  private View viewMineMymoney;

  private View viewMineHyzx;

  private View viewMineMdhb;

  private View viewMinePersonal;

  private View viewMineMdxhw;

  private View viewMineDrrz;

  private View viewMineYhfk;

  private View viewMineFxzq;

  @UiThread
  public MineAuditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the ID is absent or the
    // view has another class, so a layout edit that breaks this shows up at bind time rather than
    // as a later null.
    target.mine_id = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mine_id'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View can be kept for
    // unbind and given a listener. The description string names both the field and the handler for
    // the error message.
    view = Utils.findRequiredView(source, R.id.mine_set, "field 'mine_set' and method 'onViewClicked'");
    target.mine_set = Utils.castView(view, R.id.mine_set, "field 'mine_set'", ImageView.class);
    viewMineSet = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are stored without a listener.
    target.mine_head = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mine_head'", ImageView.class);
    target.mine_name = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mine_name'", TextView.class);
    target.mine_gender_age = Utils.findRequiredViewAsType(source, R.id.mine_gender_age, "field 'mine_gender_age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_mymoney, "field 'mine_mymoney' and method 'onViewClicked'");
    target.mine_mymoney = Utils.castView(view, R.id.mine_mymoney, "field 'mine_mymoney'", LinearLayout.class);
    viewMineMymoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_hyzx, "field 'mine_hyzx' and method 'onViewClicked'");
    target.mine_hyzx = Utils.castView(view, R.id.mine_hyzx, "field 'mine_hyzx'", LinearLayout.class);
    viewMineHyzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mdhb, "field 'mine_mdhb' and method 'onViewClicked'");
    target.mine_mdhb = Utils.castView(view, R.id.mine_mdhb, "field 'mine_mdhb'", RelativeLayout.class);
    viewMineMdhb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_personal, "field 'mine_personal' and method 'onViewClicked'");
    target.mine_personal = Utils.castView(view, R.id.mine_personal, "field 'mine_personal'", RelativeLayout.class);
    viewMinePersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mdxhw, "field 'mine_mdxhw' and method 'onViewClicked'");
    target.mine_mdxhw = Utils.castView(view, R.id.mine_mdxhw, "field 'mine_mdxhw'", RelativeLayout.class);
    viewMineMdxhw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_drrz, "field 'mine_drrz' and method 'onViewClicked'");
    target.mine_drrz = Utils.castView(view, R.id.mine_drrz, "field 'mine_drrz'", LinearLayout.class);
    viewMineDrrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yhfk, "field 'mine_yhfk' and method 'onViewClicked'");
    target.mine_yhfk = Utils.castView(view, R.id.mine_yhfk, "field 'mine_yhfk'", RelativeLayout.class);
    viewMineYhfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fxzq, "field 'mine_fxzq' and method 'onViewClicked'");
    target.mine_fxzq = Utils.castView(view, R.id.mine_fxzq, "field 'mine_fxzq'", RelativeLayout.class);
    viewMineFxzq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    // This view is bound last and without a listener. Like the others it is required, so the
    // layout must contain this ID.
    target.tv_verify_status = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tv_verify_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the fragment no longer holds views from a layout
    // that is being discarded.
    target.mine_id = null;
    target.mine_set = null;
    target.mine_head = null;
    target.mine_name = null;
    target.mine_gender_age = null;
    target.mine_mymoney = null;
    target.mine_hyzx = null;
    target.mine_mdhb = null;
    target.mine_personal = null;
    target.mine_mdxhw = null;
    target.mine_drrz = null;
    target.mine_yhfk = null;
    target.mine_fxzq = null;
    target.tv_verify_status = null;

    // Each stored view loses its listener and is then forgotten. This relies on the references
    // kept in the constructor, because the fragment's own fields were just nulled.
    viewMineSet.setOnClickListener(null);
    viewMineSet = null;
    viewMineMymoney.setOnClickListener(null);
    viewMineMymoney = null;
    viewMineHyzx.setOnClickListener(null);
    viewMineHyzx = null;
    viewMineMdhb.setOnClickListener(null);
    viewMineMdhb = null;
    viewMinePersonal.setOnClickListener(null);
    viewMinePersonal = null;
    viewMineMdxhw.setOnClickListener(null);
    viewMineMdxhw = null;
    viewMineDrrz.setOnClickListener(null);
    viewMineDrrz = null;
    viewMineYhfk.setOnClickListener(null);
    viewMineYhfk = null;
    viewMineFxzq.setOnClickListener(null);
    viewMineFxzq = null;

    // Cleared last, so any later unbind call hits the null check above.
    this.target = null;
  }
}
