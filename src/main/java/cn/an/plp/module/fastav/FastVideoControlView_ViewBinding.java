/*
 * Connects a FastVideoControlView to the views inside a source view hierarchy. The constructor
 * finds each required view by id and stores it in the target's fields. It gives eight of those
 * views a debounced click listener, and every listener calls target.click(View). Those eight views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. The constructor is marked @UiThread. unbind may run only once.
 */
package cn.an.plp.module.fastav;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.yunxin.nertc.nertcvideocall.R;

public class FastVideoControlView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Once unbind sets it to null, a second unbind call
   * throws IllegalStateException.
   */
  public FastVideoControlView target;

  /**
   * This and the seven View fields below are kept here, not read back from the target, because
   * unbind nulls the target's fields before it removes listeners. Four of these views also have no
   * target field at all.
   */
  public View btnComboView;

  public View btnMuteView;

  public View btnSpeakerView;

  public View btnCloseCameraView;

  public View functionCloseCameraView;

  public View functionSwitchCameraView;

  public View sendButton;

  public View giftButton;

  @UiThread
  public FastVideoControlView_ViewBinding(final FastVideoControlView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has a different
    // class. The quoted text names the field in that failure message.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    // functionBar and inputBar are stored as plain View with no type check.
    target.functionBar = Utils.findRequiredView(source, R.id.function_bar, "field 'functionBar'");
    target.inputBar = Utils.findRequiredView(source, R.id.ll_input_bar, "field 'inputBar'");
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    View view;
    // One lookup serves both the field and the click handler. btn_combo is kept as a plain View,
    // so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'click'");
    target.btn_combo = view;
    btnComboView = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // rapid double tap reaches target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btn_mute' and method 'click'");
    // castView type-checks the view already found instead of looking it up again. A non-ImageView
    // fails with a message naming btn_mute.
    target.btn_mute = Utils.castView(view, R.id.btn_mute, "field 'btn_mute'", ImageView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'click'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btnCloseCamera' and method 'click'");
    target.btnCloseCamera = Utils.castView(view, R.id.btn_close_camera, "field 'btnCloseCamera'", ImageView.class);
    btnCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view and the three after it (switch camera, send, gift) are bound only for the click
    // handler. Each is held in this object purely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.function_close_camera, "method 'click'");
    functionCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_switch_camera, "method 'click'");
    functionSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'click'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'click'");
    giftButton = view;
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
    // Reading into a local and clearing this.target first means any later unbind call hits the
    // null check and fails.
    FastVideoControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the bound views. Any access to them
    // after unbind sees null.
    target.tv_nickname = null;
    target.chronometer = null;
    target.functionBar = null;
    target.inputBar = null;
    target.et_input = null;
    target.recyclerView = null;
    target.globalAnimView = null;
    target.btn_combo = null;
    target.giftIv = null;
    target.timeTv = null;
    target.btn_mute = null;
    target.btn_speaker = null;
    target.btnCloseCamera = null;

    // Listeners must be removed through the stored views, since the target's fields were just
    // cleared. Each stored reference is then dropped.
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCloseCameraView.setOnClickListener(null);
    btnCloseCameraView = null;
    functionCloseCameraView.setOnClickListener(null);
    functionCloseCameraView = null;
    functionSwitchCameraView.setOnClickListener(null);
    functionSwitchCameraView = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    giftButton.setOnClickListener(null);
    giftButton = null;
  }
}
