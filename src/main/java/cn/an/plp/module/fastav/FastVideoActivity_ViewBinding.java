/*
 * Binds five views of a FastVideoActivity into its fields and sends clicks on btn_close and
 * container to the activity's click method, each through its own debouncing listener. unbind
 * clears the fields and detaches both listeners, and a second call throws.
 */
package cn.an.plp.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class FastVideoActivity_ViewBinding implements Unbinder {
  public FastVideoActivity target;

  /**
   * Kept here so unbind can remove the listener; btn_close has no field on the activity.
   */
  public View btnCloseView;

  public View containerView;

  @UiThread
  public FastVideoActivity_ViewBinding(final FastVideoActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.flEnd = Utils.findRequiredViewAsType(source, R.id.flEnd, "field 'flEnd'", FrameLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.video_content_ll = Utils.findRequiredViewAsType(source, R.id.video_content_ll, "field 'video_content_ll'", LinearLayout.class);
    // video_render must be a FastVideoView in the layout; any other type fails the cast check.
    target.video_render = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'video_render'", FastVideoView.class);
    // Required lookups throw when an id is missing, so a layout without btn_close or container
    // fails at bind time.
    View view = Utils.findRequiredView(source, R.id.btn_close, "method 'click'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'click'");
    containerView = view;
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
    FastVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.fl_content = null;
    target.flEnd = null;
    target.iv_cover = null;
    target.video_content_ll = null;
    target.video_render = null;

    // Detaching stops clicks from reaching the released activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
