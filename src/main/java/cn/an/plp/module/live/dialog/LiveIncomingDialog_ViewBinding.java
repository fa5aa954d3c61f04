/*
 * Butter Knife binding for LiveIncomingDialog. The constructor fills the four display fields from
 * the inflated view and wires the hang-up, accept and chat containers to the dialog's onClick
 * through debouncing listeners. The clickable views are kept in fields so that unbind can detach
 * their listeners as well as clear the dialog's fields.
 */
package cn.an.plp.module.live.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.yunxin.nertc.nertcvideocall.R;

public class LiveIncomingDialog_ViewBinding implements Unbinder {
  public LiveIncomingDialog target;

  public View hangUpView;

  public View acceptView;

  public View chatView;

  @UiThread
  public LiveIncomingDialog_ViewBinding(final LiveIncomingDialog target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tipsBottom = Utils.findRequiredViewAsType(source, R.id.tips_bottom, "field 'tipsBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hang_up, "method 'onClick'");
    hangUpView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap on accept or hang-up does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accept, "method 'onClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
    chatView = view;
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
    LiveIncomingDialog target = this.target;
    // Unbinding twice throws, because target is nulled the first time and the saved views are
    // nulled along with it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tips = null;
    target.tipsBottom = null;

    hangUpView.setOnClickListener(null);
    hangUpView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
