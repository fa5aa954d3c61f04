/*
 * Wires PreFastVideoView's annotated fields and its button tap. The constructor looks up the three
 * views in source and sets a debouncing listener that forwards taps to click. unbind undoes both.
 * The binding keeps the target and the button so that unbind can clear them, and unbind may run
 * only once.
 */
package cn.an.plp.module.fastav;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class PreFastVideoView_ViewBinding implements Unbinder {
  public PreFastVideoView target;

  public View btnStartView;

  @UiThread
  public PreFastVideoView_ViewBinding(final PreFastVideoView target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // The button is looked up as a plain View first so that the same reference can be kept in
    // btnStartView for removing the listener later. The description string goes into the exception
    // if the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'click'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    btnStartView = view;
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
    PreFastVideoView target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_text = null;
    target.btn_start = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the view after unbinding.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
