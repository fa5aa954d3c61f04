/*
 * Binds DynamicVideoLayout's videoView and iv_play and sends clicks on both to its onClick. Each
 * listener is kept so that unbind can remove it.
 */
package cn.an.plp.module.dynamic;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.an.plp.module.dynamic.wxplayer.WxPlayer;

import com.netease.yunxin.nertc.nertcvideocall.R;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
  public DynamicVideoLayout target;

  public View videoViewClickView;

  public View ivPlayClickView;

  @UiThread
  public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception that is thrown if the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
    // The view is kept so that unbind can remove its listener without looking it up again.
    videoViewClickView = view;
    // DebouncingOnClickListener drops repeated clicks that come before the first one is handled.
    // Both views pass the clicked view to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicVideoLayout target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_play = null;

    // The listeners are removed from the views themselves, because the views can outlive the
    // binding.
    videoViewClickView.setOnClickListener(null);
    videoViewClickView = null;
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
  }
}
