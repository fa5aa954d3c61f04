/*
 * Looks up AudioRoomActivity's views by id in the given root, assigns them to the activity's
 * fields and routes clicks on a fixed set of views into the activity's single onClick. Click views
 * are also kept in this object's own fields, so unbind can detach their listeners before releasing
 * them and the activity. Binding must happen after the activity's content is set. unbind may run
 * only once: a second call throws. Any required id missing from the layout, or of the wrong type,
 * fails the constructor at once.
 */
package com.dalretec.rabbitapp.module.audio;

import android.view.View;
import com.netease.nim.uikit.rabbit.giftanim.widget.BarrageView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import com.netease.nim.uikit.common.ui.widget.JoinRoomAnimView;
import android.widget.LinearLayout;
import com.dalretec.rabbitapp.module.live.view.MarqueeView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import com.dalretec.apppublicmodule.gift.SvgaGiftAnimView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

/**
 * Binds AudioRoomActivity's views (view_audio_room_info_layout) and sends the clicks of its
 * buttons to onClick.
 */
public class AudioRoomActivity_ViewBinding<T extends AudioRoomActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null value is also how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of the following View fields is a view whose click listener this binding installed, held
   * only so that unbind can remove it.
   */
  private View ivShareView;

  private View ivGiftView;

  private View ivShareWxView;

  private View ivShareWxcView;

  private View ivShareQqView;

  private View ivShareQzoneView;

  private View agreementView;

  private View btnComboView;

  private View btnSendView;

  private View btnStartView;

  private View tvPointView;

  private View ivAnchorHeadView;

  private View ivBarrageSwitchView;

  private View ivBgRedpacketView;

  private View ivCloseView;

  private View ivRedpacketView;

  private View vEmptyClickView;

  private View tvAudienceCountView;

  private View tvEditHintView;

  private View ivLiveAudioView;

  private View ivLiveVoiceView;

  /**
   * Binds against the activity's whole window. The decor view includes the content view, so any id
   * in the activity's layout can be found.
   */
  @UiThread
  public AudioRoomActivity_ViewBinding(T target) {
    // getWindow().getDecorView() needs the activity to have a window, so this runs after the
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so only views inside source are searched.
   */
  @UiThread
  public AudioRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each click-bound lookup: it is first found as a plain View, then cast for
    // the field and kept for unbind.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.ivBgRoom = Utils.findRequiredViewAsType(source, R.id.iv_bg_room, "field 'ivBgRoom'", ImageView.class);
    // For views that have both a field and a listener, the description names both, so a missing id
    // reports which field and which method failed.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops repeated clicks that arrive before the next frame. Every bound
    // view forwards to the same onClick, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_seat = Utils.findRequiredViewAsType(source, R.id.rv_seat, "field 'rv_seat'", RecyclerView.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    // The send button is kept as a plain View, so no cast is made here.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'onClick'");
    target.sendMessageButtonInInputBar = view;
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'onClick'");
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    ivBarrageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", RecyclerView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    target.animParent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'animParent'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_point, "field 'tv_point' and method 'onClick'");
    target.tv_point = Utils.castView(view, R.id.tv_point, "field 'tv_point'", TextView.class);
    tvPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    // Also kept uncast; the field type accepts any View.
    target.btn_combo = view;
    btnComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startView'", View.class);
    // The hint text view is clickable on its own, separate from the edit field bound earlier.
    view = Utils.findRequiredView(source, R.id.tv_edit_hint, "field 'tvInput' and method 'onClick'");
    target.tvInput = Utils.castView(view, R.id.tv_edit_hint, "field 'tvInput'", TextView.class);
    tvEditHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anchor_head, "field 'ivAnchorHead' and method 'onClick'");
    target.ivAnchorHead = Utils.castView(view, R.id.iv_anchor_head, "field 'ivAnchorHead'", ImageView.class);
    ivAnchorHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_voice, "field 'ivLiveVoice' and method 'onClick'");
    target.ivLiveVoice = Utils.castView(view, R.id.iv_live_voice, "field 'ivLiveVoice'", ImageView.class);
    ivLiveVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The room-info and red-packet containers are bound for their fields only and get no listener
    // here.
    target.rlRoomInfo = Utils.findRequiredViewAsType(source, R.id.rl_room_info, "field 'rlRoomInfo'", RelativeLayout.class);
    target.rlRedPackets = Utils.findRequiredViewAsType(source, R.id.rl_redpacket, "field 'rlRedPackets'", RelativeLayout.class);
    target.redPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_num, "field 'redPacketNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_audio, "field 'ivLiveAudio' and method 'onClick'");
    target.ivLiveAudio = Utils.castView(view, R.id.iv_live_audio, "field 'ivLiveAudio'", ImageView.class);
    ivLiveAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.agreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title input is bound as a TextView, which an EditText also satisfies.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_audience_count, "field 'tv_audience_count' and method 'onClick'");
    target.tv_audience_count = Utils.castView(view, R.id.tv_audience_count, "field 'tv_audience_count'", TextView.class);
    tvAudienceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.svgaGiftAnimView = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'svgaGiftAnimView'", SvgaGiftAnimView.class);
    target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.joinAnimView, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
    // This type is not among the imports above, so it has to resolve from this class's own
    // package.
    target.vAnchorWave = Utils.findRequiredViewAsType(source, R.id.v_anchor_wave, "field 'vAnchorWave'", WaveView.class);
    // From here on, the views are bound only for clicks, with no activity field; the description
    // therefore names just the method.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onClick'");
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four share buttons are found once here for their clicks and again below for the list;
    // both lookups return the same view objects.
    view = Utils.findRequiredView(source, R.id.iv_share_wx, "method 'onClick'");
    ivShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wxc, "method 'onClick'");
    ivShareWxcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onClick'");
    ivShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qzone, "method 'onClick'");
    ivShareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_redpacket, "method 'onClick'");
    ivBgRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "method 'onClick'");
    ivRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_empty_click, "method 'onClick'");
    vEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Collects the four share buttons in the order wx, wxc, qq, qzone. The list filters out nulls,
    // but required lookups never return null, so all four are present.
    target.shareViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_share_wx, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_wxc, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_qzone, "field 'shareViews'", ImageView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read into a local first so the null check and the clearing act on one reference.
    T target = this.target;
    // A second unbind, or one after a failed construction, stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every activity field lets views that are no longer used be collected, and makes any
    // later use fail fast with a null instead of reaching a stale view.
    target.ivBgRoom = null;
    target.ivClose = null;
    target.rv_seat = null;
    target.llInputView = null;
    target.llOption = null;
    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.msg_list = null;
    target.barrageView = null;
    target.animParent = null;
    target.tv_point = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;
    target.startView = null;
    target.tvInput = null;
    target.ivAnchorHead = null;
    target.tv_age = null;
    target.tv_nick = null;
    target.marquee = null;
    target.ivLiveVoice = null;
    target.rlRoomInfo = null;
    target.rlRedPackets = null;
    target.redPacketNum = null;
    target.ivLiveAudio = null;
    target.tvAgreement = null;
    target.tvLocation = null;
    target.btnStart = null;
    target.etTitle = null;
    target.tvTitle = null;
    target.iv_level = null;
    target.tv_audience_count = null;
    target.iv_gender = null;
    target.svgaGiftAnimView = null;
    target.joinRoomAnimView = null;
    target.vAnchorWave = null;
    // The list is dropped as a whole; its four buttons were already released through their own
    // fields or are released below.
    target.shareViews = null;

    // Each listener is removed before its reference is dropped, so a detached view can no longer
    // call back into the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    ivShareWxView.setOnClickListener(null);
    ivShareWxView = null;
    ivShareWxcView.setOnClickListener(null);
    ivShareWxcView = null;
    ivShareQqView.setOnClickListener(null);
    ivShareQqView = null;
    ivShareQzoneView.setOnClickListener(null);
    ivShareQzoneView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvPointView.setOnClickListener(null);
    tvPointView = null;
    ivAnchorHeadView.setOnClickListener(null);
    ivAnchorHeadView = null;
    ivBarrageSwitchView.setOnClickListener(null);
    ivBarrageSwitchView = null;
    ivBgRedpacketView.setOnClickListener(null);
    ivBgRedpacketView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivRedpacketView.setOnClickListener(null);
    ivRedpacketView = null;
    vEmptyClickView.setOnClickListener(null);
    vEmptyClickView = null;
    tvAudienceCountView.setOnClickListener(null);
    tvAudienceCountView = null;
    tvEditHintView.setOnClickListener(null);
    tvEditHintView = null;
    ivLiveAudioView.setOnClickListener(null);
    ivLiveAudioView = null;
    ivLiveVoiceView.setOnClickListener(null);
    ivLiveVoiceView = null;

    // Cleared last, so a later unbind call throws instead of repeating the clearing.
    this.target = null;
  }
}
