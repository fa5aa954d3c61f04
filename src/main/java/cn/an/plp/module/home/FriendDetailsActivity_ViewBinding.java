/*
 * Binds the views of a FriendDetailsActivity layout into the activity's fields, wires their click
 * handlers, and later releases both. The constructor looks up each required id under source and
 * stores the view on target. Where the field has a concrete type, it casts the view to that type.
 * For every clickable view it also keeps the raw view in a holder field here, so that unbind can
 * detach the listener later. Every click goes through a DebouncingOnClickListener to either
 * onViewClicked or onClick on the activity. unbind works once per instance; the next call throws
 * IllegalStateException.
 */
package cn.an.plp.module.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tillusory.tiui.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.pingan.baselibs.widget.TitleLayout;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and nulled first thing in unbind, so a
   * non-null value means the bindings are still live.
   */
  public FriendDetailsActivity target;

  /**
   * This and the holder fields below exist only for views that get a click listener (15 in all),
   * so that unbind can remove each listener. Plain views need no holder because they only have to
   * be cleared on target.
   */
  public View viewBtnFollow;

  public View viewLlBlogSend;

  public View viewFlVideoHead;

  public View viewBtnChat;

  public View viewBtnVideo;

  public View viewBtnGreetLoog;

  public View viewBtnVideoLoog;

  public View viewBtnGift;

  public View viewTvTitleRight;

  public View viewIvTitleRight;

  public View viewRlInfo;

  /**
   * Despite its name, this holds the rl_dynamic view, which is routed to onClick.
   */
  public View viewClickArea;

  public View viewLlGy;

  public View viewTvFansNumber;

  public View viewFirstCzLl;

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so the raw view can be both cast into a
    // field and kept as a listener holder.
    View view;
    // findRequiredViewAsType both finds and casts the view, so a view of the wrong class fails
    // here instead of at first use.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleLayout.class);
    // Clickable views are fetched untyped first. The raw view goes into the holder for unbinding,
    // and a cast copy goes into the activity's typed field.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    viewBtnFollow = view;
    // The listener forwards the clicked view itself, so one onViewClicked method can tell the
    // buttons apart by id. Debouncing drops a rapid repeat tap before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so no cast is made and any view class with this id is accepted.
    target.mBottomBar = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mBottomBar'");
    view = Utils.findRequiredView(source, R.id.ll_blog_send, "field 'll_blog_send' and method 'onViewClicked'");
    target.ll_blog_send = view;
    viewLlBlogSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids here come from several packages' R classes. Each must still resolve to a view inside
    // source, or the lookup throws.
    target.ivHead = Utils.findRequiredViewAsType(source, com.netease.yunxin.nertc.nertcvideocall.R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_video_head, "field 'flVideoHead' and method 'onViewClicked'");
    target.flVideoHead = Utils.castView(view, R.id.fl_video_head, "field 'flVideoHead'", FrameLayout.class);
    viewFlVideoHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.tvAudioPrice = Utils.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_age, "field 'tvGenderAge'", TextView.class);
    target.givRichValue = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.giv_rich_value, "field 'givRichValue'", GrowingItemView.class);
    target.givCharmValue = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.giv_charm_value, "field 'givCharmValue'", GrowingItemView.class);
    target.givFansValue = Utils.findRequiredViewAsType(source, com.netease.nim.demo.R.id.giv_fans_value, "field 'givFansValue'", GrowingItemView.class);
    target.hello_tv = Utils.findRequiredViewAsType(source, R.id.hello_tv, "field 'hello_tv'", TextView.class);
    target.flagLayout0 = Utils.findRequiredViewAsType(source, R.id.fl_age_layout, "field 'flagLayout0'", LinearLayout.class);
    target.flagLayout1 = Utils.findRequiredViewAsType(source, R.id.fl_location_layout, "field 'flagLayout1'", LinearLayout.class);
    target.flag2Layout = Utils.findRequiredViewAsType(source, R.id.fl_function_layout, "field 'flag2Layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tab_dynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tab_dynamic'", TextView.class);
    // The tab underline views are stored untyped because the activity only needs to change their
    // visibility or position, not call type-specific methods.
    target.line_dynamic = Utils.findRequiredView(source, R.id.line_dynamic, "field 'line_dynamic'");
    target.tab_info = Utils.findRequiredViewAsType(source, R.id.tab_info, "field 'tab_info'", TextView.class);
    target.line_info = Utils.findRequiredView(source, R.id.line_info, "field 'line_info'");
    view = Utils.findRequiredView(source, com.netease.nim.demo.R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, com.netease.nim.demo.R.id.btn_chat, "field 'btnChat'", Button.class);
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.netease.nim.demo.R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, com.netease.nim.demo.R.id.btn_video, "field 'btnVideo'", Button.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_greet_loog, "field 'btn_greet_loog' and method 'onViewClicked'");
    target.btn_greet_loog = Utils.castView(view, R.id.btn_greet_loog, "field 'btn_greet_loog'", Button.class);
    viewBtnGreetLoog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vGlobAnim = Utils.findRequiredViewAsType(source, com.netease.yunxin.nertc.nertcvideocall.R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
    target.guardBar = Utils.findRequiredView(source, com.netease.nim.demo.R.id.guard_bar, "field 'guardBar'");
    target.ivGuardIcon = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon, "field 'ivGuardIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_loog, "field 'btn_video_loog' and method 'onViewClicked'");
    target.btn_video_loog = Utils.castView(view, R.id.btn_video_loog, "field 'btn_video_loog'", Button.class);
    viewBtnVideoLoog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tags_rv = Utils.findRequiredViewAsType(source, R.id.tags_rv, "field 'tags_rv'", RecyclerView.class);
    target.usertags_ll = Utils.findRequiredView(source, R.id.usertags_ll, "field 'usertags_ll'");
    target.followNumber = Utils.findRequiredViewAsType(source, R.id.ftv_follow, "field 'followNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fansNumber, "field 'fansNumber' and method 'onViewClicked'");
    target.fansNumber = Utils.castView(view, R.id.tv_fansNumber, "field 'fansNumber'", TextView.class);
    viewTvFansNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatarIvHead = Utils.findRequiredViewAsType(source, R.id.avatar_iv_head, "field 'avatarIvHead'", RoundedImageView.class);
    // btn_gift has no field on the activity, so only the holder is kept. The view is needed solely
    // to attach and later remove the listener.
    view = Utils.findRequiredView(source, com.netease.yunxin.nertc.nertcvideocall.R.id.btn_gift, "method 'onViewClicked'");
    viewBtnGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are routed to onClick rather than onViewClicked. The activity therefore
    // has two click handlers, split by which views they serve.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
    viewIvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.netease.nim.demo.R.id.rl_info, "method 'onClick'");
    viewRlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder name does not match the id: rl_dynamic is stored in viewClickArea.
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    viewClickArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gy, "method 'onClick'");
    viewLlGy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // first_cz_ll goes back to onViewClicked, unlike the onClick group just above it.
    view = Utils.findRequiredView(source, R.id.first_cz_ll, "method 'onViewClicked'");
    viewFirstCzLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The strings are read from the view tree's context after all views are bound. Because they
    // are plain strings, unbind leaves male and female in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailsActivity target = this.target;
    // Guards against a second unbind. Without it, the listener holders below would already be null
    // and throw NullPointerException instead of this clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as spent before any field is touched.
    this.target = null;

    // Nulls every view field on the activity so it no longer references the view hierarchy after
    // unbinding.
    target.mTitleBar = null;
    target.mBtnFollow = null;
    target.mBottomBar = null;
    target.ll_blog_send = null;
    target.ivHead = null;
    target.flVideoHead = null;
    target.tvVideoPrice = null;
    target.tvAudioPrice = null;
    target.tvName = null;
    target.tvGenderAge = null;
    target.givRichValue = null;
    target.givCharmValue = null;
    target.givFansValue = null;
    target.hello_tv = null;
    target.flagLayout0 = null;
    target.flagLayout1 = null;
    target.flag2Layout = null;
    target.scrollView = null;
    target.vp_content = null;
    target.tv_dynamic_num = null;
    target.tab_dynamic = null;
    target.line_dynamic = null;
    target.tab_info = null;
    target.line_info = null;
    target.btnChat = null;
    target.btnVideo = null;
    target.collapsing_toolbar = null;
    target.appbar_layout = null;
    target.toolbar = null;
    target.btn_greet_loog = null;
    target.vGlobAnim = null;
    target.ivGuard = null;
    target.guardBar = null;
    target.ivGuardIcon = null;
    target.btn_video_loog = null;
    target.tags_rv = null;
    target.usertags_ll = null;
    target.followNumber = null;
    target.fansNumber = null;
    target.avatarIvHead = null;

    // Each anonymous listener captures target and this binding, so removing it from the view
    // breaks the path from the views back to the activity. Every holder was set in the
    // constructor, so none is null here on the first call.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewLlBlogSend.setOnClickListener(null);
    viewLlBlogSend = null;
    viewFlVideoHead.setOnClickListener(null);
    viewFlVideoHead = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnGreetLoog.setOnClickListener(null);
    viewBtnGreetLoog = null;
    viewBtnVideoLoog.setOnClickListener(null);
    viewBtnVideoLoog = null;
    viewBtnGift.setOnClickListener(null);
    viewBtnGift = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewIvTitleRight.setOnClickListener(null);
    viewIvTitleRight = null;
    viewRlInfo.setOnClickListener(null);
    viewRlInfo = null;
    viewClickArea.setOnClickListener(null);
    viewClickArea = null;
    viewLlGy.setOnClickListener(null);
    viewLlGy = null;
    viewTvFansNumber.setOnClickListener(null);
    viewTvFansNumber = null;
    viewFirstCzLl.setOnClickListener(null);
    viewFirstCzLl = null;
  }
}
