/*
 * Fills seatViews with seat1 to seat4 in that order, so list index 0 is seat1, which
 * LiveTop4SeatView.init labels NO.1. Each lookup throws if its view is missing or not a
 * LiveTopSeatView. unbind nulls the list and throws if called twice.
 */
package cn.an.plp.module.live.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class LiveTop4SeatView_ViewBinding implements Unbinder {
  public LiveTop4SeatView target;

  @UiThread
  public LiveTop4SeatView_ViewBinding(LiveTop4SeatView target, View source) {
    this.target = target;

    target.seatViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.seat1, "field 'seatViews'", LiveTopSeatView.class), 
        Utils.findRequiredViewAsType(source, R.id.seat2, "field 'seatViews'", LiveTopSeatView.class), 
        Utils.findRequiredViewAsType(source, R.id.seat3, "field 'seatViews'", LiveTopSeatView.class), 
        Utils.findRequiredViewAsType(source, R.id.seat4, "field 'seatViews'", LiveTopSeatView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTop4SeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatViews = null;
  }
}
