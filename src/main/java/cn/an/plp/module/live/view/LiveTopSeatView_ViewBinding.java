/*
 * Looks up each child view of LiveTopSeatView by id and assigns it to its field, throwing if a
 * required view is missing or of the wrong type. The option button and the seat area both send
 * clicks through a debouncing listener into target.onClick, which branches on the view id. Both
 * clicked views are kept in fields so unbind can remove their listeners. unbind nulls every target
 * field and throws on a second call.
 */
package cn.an.plp.module.live.view;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.an.plp.agroom.view.DiceAnimView;
import com.dalretec.rabbitapp.module.audio.WaveView;

import com.netease.nim.demo.R;

public class LiveTopSeatView_ViewBinding implements Unbinder {
  public LiveTopSeatView target;

  public View seatOptionView;

  public View rlSeatView;

  @UiThread
  public LiveTopSeatView_ViewBinding(LiveTopSeatView target, View source) {
    this.target = target;

    target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
    target.diceView = Utils.findRequiredViewAsType(source, R.id.diceView, "field 'diceView'", DiceAnimView.class);
    target.seatBg = Utils.findRequiredViewAsType(source, R.id.seat_bg_image, "field 'seatBg'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    // The view is fetched once and then cast, so the same instance serves as both the field and
    // the click source.
    View view = Utils.findRequiredView(source, R.id.tv_seat_option, "field 'tvSeatOption' and method 'onClick'");
    target.tvSeatOption = Utils.castView(view, R.id.tv_seat_option, "field 'tvSeatOption'", TextView.class);
    seatOptionView = view;
    // Each listener keeps a reference to target, so unbind detaches it to release the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_seat, "field 'rlSeat' and method 'onClick'");
    target.rlSeat = Utils.castView(view, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
    rlSeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_nick is resolved through a different R class than the other ids, so that id must exist in
    // the inflated layout under that class's value.
    target.tvNick = Utils.findRequiredViewAsType(source, com.netease.yunxin.nertc.nertcvideocall.R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivLinkState = Utils.findRequiredViewAsType(source, R.id.iv_link_state, "field 'ivLinkState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTopSeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeat = null;
    target.diceView = null;
    target.seatBg = null;
    target.waveView = null;
    target.tvSeat = null;
    target.tvSeatOption = null;
    target.rlSeat = null;
    target.tvNick = null;
    target.ivLinkState = null;

    // These two listeners are removed after the fields are cleared, using the views kept from
    // binding.
    seatOptionView.setOnClickListener(null);
    seatOptionView = null;
    rlSeatView.setOnClickListener(null);
    rlSeatView = null;
  }
}
