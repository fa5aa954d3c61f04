/*
 * Connects the member-removal screen's layout to its activity. The constructor looks up rv_list,
 * tv_all and tv_tips by id and stores them in the activity's fields. It also routes clicks on
 * tv_all and tv_send to click through debouncing listeners. unbind undoes all of this and may run
 * only once.
 */
package cn.an.plp.module.club.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class ClubMemberRemoveActivity_ViewBinding implements Unbinder {
  public ClubMemberRemoveActivity target;

  public View tvAllView;

  public View tvSendView;

  @UiThread
  public ClubMemberRemoveActivity_ViewBinding(final ClubMemberRemoveActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // tv_all is looked up once and kept as a plain view, so the same reference can take the click
    // listener and later have it removed.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'click'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // tv_send is never stored on the activity; only its click is routed to click.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubMemberRemoveActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_all = null;
    target.tv_tips = null;

    // The listeners close over the activity, so they are removed to stop clicks reaching it after
    // unbinding.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
