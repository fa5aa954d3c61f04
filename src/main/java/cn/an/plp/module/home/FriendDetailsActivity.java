/*
 * Shows a user's profile page: a header image or looping avatar video, badge rows, growth values,
 * a guard bar, follow and fan counts, and a two-page pager of gifts and blogs, with actions to
 * follow, chat, video call, greet, send gifts, report and blacklist. init reads the friend id from
 * the intent and paints a cached Friend from UserSession if there is one. loadDetailAndGifts then
 * fetches the full detail, binds it through bindUserInfo inside a flatMap, and chains the
 * gift-list request. The userInfo field set there is read by the click handlers, and those that
 * use it check it for null first. bindUserInfo relies on the video player, pager pages and tag
 * adapter built in initView. onResume reloads the page when it was marked stale or after a video
 * call was started, and onDestroy drops the cached friend and releases the player.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;

import api.DynamicApi;
import api.GiftApi;
import api.UserApi;

import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.R;
import cn.an.plp.module.blogs.FriendBlogView;
import cn.an.plp.module.home.adapter.FriendUserTagAdapter;
import cn.an.plp.utils.AppBarStateChangeListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.MPVideoView;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.HomeAdapterRefreshEvent;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Growing;
import com.dalretec.modellib.net.ApiError;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import app.session.UserSession;

import com.pingan.baselibs.widget.PopupHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.AnalyticsUtil;

import com.pingan.baselibs.widget.MessageDialog;

import com.pingan.baselibs.utils.RxBus;

import com.dalretec.rabbitapp.call.CallLauncher;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.dalretec.rabbitapp.RabbitRouter;

public class FriendDetailsActivity extends BaseActivity {

  @BindView(R.id.appbar_layout)
  public AppBarLayout appbar_layout;

  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  @BindView(R.id.collapsing_toolbar)
  public CollapsingToolbarLayout collapsing_toolbar;

  @BindView(R.id.iv_head)
  public ImageView ivHead;

  @BindView(R.id.iv_guard)
  public RoundedImageView ivGuard;

  @BindView(R.id.btn_follow)
  public Button mBtnFollow;

  @BindView(R.id.tv_gender_age)
  public TextView tvGenderAge;

  @BindView(R.id.tv_audio_price)
  public TextView tvAudioPrice;

  @BindView(R.id.tv_video_price)
  public TextView tvVideoPrice;

  @BindView(R.id.title_bar)
  public TitleLayout mTitleBar;

  @BindView(R.id.tv_name)
  public TextView tvName;

  @BindView(R.id.giv_rich_value)
  public GrowingItemView givRichValue;

  @BindView(R.id.giv_charm_value)
  public GrowingItemView givCharmValue;

  @BindView(R.id.giv_fans_value)
  public GrowingItemView givFansValue;

  /**
   * Badge row filled from tags_name. It is shown only when gradeShow is 1.
   */
  @BindView(R.id.fl_age_layout)
  public LinearLayout flagLayout0;

  /**
   * Badge row filled from the tags list, by the Fixed filler for cached data and the Scaled filler
   * for the detail.
   */
  @BindView(R.id.fl_location_layout)
  public LinearLayout flagLayout1;

  /**
   * Top-right badge row whose icons can open verification tips when tapped.
   */
  @BindView(R.id.fl_function_layout)
  public LinearLayout flag2Layout;

  /**
   * Container that receives videoView when the detail carries an avatar video; initView sets its
   * height to DisplayUtil.headerHeight.
   */
  @BindView(R.id.fl_video_head)
  public FrameLayout flVideoHead;

  @BindView(R.id.avatar_iv_head)
  public RoundedImageView avatarIvHead;

  @BindView(R.id.ll_blog_send)
  public View ll_blog_send;

  /**
   * Scrolling is switched off in initView; this view is also the anchor for the greeting error
   * dialog.
   */
  @BindView(R.id.scrollView)
  public JudgeNestedScrollView scrollView;

  @BindView(R.id.guard_bar)
  public View guardBar;

  @BindView(R.id.hello_tv)
  public TextView hello_tv;

  @BindView(R.id.usertags_ll)
  public View usertags_ll;

  @BindView(R.id.tags_rv)
  public RecyclerView tags_rv;

  @BindView(R.id.ll_bottom)
  public View mBottomBar;

  @BindView(R.id.btn_chat)
  public Button btnChat;

  @BindView(R.id.btn_video)
  public Button btnVideo;
  @BindView(R.id.iv_guard_icon)
  public ImageView ivGuardIcon;

  @BindString(R.string.gender_male)
  public String male;

  @BindString(R.string.gender_female)
  public String female;

  @BindView(R.id.ftv_follow)
  public TextView followNumber;

  @BindView(R.id.tv_fansNumber)
  public TextView fansNumber;

  /**
   * Only one of btn_greet_loog and btn_video_loog is shown, chosen in init from the viewer's own
   * gender.
   */
  @BindView(R.id.btn_greet_loog)
  public Button btn_greet_loog;

  @BindView(R.id.btn_video_loog)
  public Button btn_video_loog;

  @BindView(R.id.line_info)
  public View line_info;

  @BindView(R.id.tab_info)
  public TextView tab_info;

  @BindView(R.id.tab_dynamic)
  public TextView tab_dynamic;

  @BindView(R.id.tv_dynamic_num)
  public TextView tv_dynamic_num;

  @BindView(R.id.line_dynamic)
  public View line_dynamic;

  @BindView(R.id.vp_content)
  public ViewPager vp_content;

  /**
   * Plays the animation for gifts reported through giftShopListener.
   */
  @BindView(R.id.v_glob_anim)
  public GlobalAnimView vGlobAnim;

  public ViewPagerAdapter pagerAdapter;

  /**
   * Page 0 of vp_content; it gets the gift list from loadDetailAndGifts and the user info from
   * bindUserInfo.
   */
  public FriendGiftView giftView;

  /**
   * Page 1 of vp_content; it renders the user's blogs and receives request-101 activity results.
   */
  public FriendBlogView blogView;

  /**
   * Read from the "friendid" intent extra; when it is empty, init shows an error and finishes.
   */
  public String friendId = null;
  /**
   * Set by bindUserInfo and null until the first detail response; handlers that read it check for
   * null first.
   */
  public UserInfo userInfo;
  /**
   * Cached entry from UserSession; when it is non-null, onDestroy also deletes that user from the
   * cache.
   */
  public Friend friend;
  public LoadingDialog loadingDialog;
  /**
   * onResume reloads only when this and isSelf are both true; each loadDetailAndGifts clears it.
   */
  public boolean needRefresh = false;
  public boolean isSelf;

  /**
   * Created in initView, attached by bindUserInfo, and set to null in onDestroy so later lifecycle
   * checks skip it.
   */
  public MPVideoView videoView;
  /**
   * Copied from the detail by bindUserInfo; the rich and charm click handlers put it into the
   * pages they open.
   */
  public String userId;

  /**
   * Read from InitConfig in initView. A value of 1 shows the flagLayout0 row and any other value
   * hides it, including the default 0 when no config exists.
   */
  public int gradeShow;

  public FriendUserTagAdapter userTagAdapter;
  public UserInfo myUserInfo;

  /**
   * Set when a video call is launched so that the next onResume refetches the detail;
   * loadDetailAndGifts clears it.
   */
  public boolean waitingVideoCall = false;

  /**
   * Replaced on each showTipPopup call; a close tap dismisses whichever popup the field holds at
   * that moment.
   */
  public PopupHelper popupWindow;
  /**
   * Last gift message reported by giftShopListener; it is handed back to the gift panel on the
   * next gift tap.
   */
  public GiftChatMsg pendingGiftMsg;

  @Override
  public int getContentViewId() {
    StatusBarUtils.setStatusBarColor(this, 0);
    StatusBarUtils.setLightStatusBar(this, true);
    return R.layout.activity_details_friend;
  }

  @Override
  public boolean showTitleBar() {
    return false;
  }

  @Override
  public View getContentView() {
    return null;
  }

  /**
   * Has an effect only on the user's own page, because onResume checks needRefresh together with
   * isSelf.
   */
  public void setNeedRefresh(boolean needRefresh) {
    this.needRefresh = needRefresh;
  }

  @Override
  public void init() {
    Intent intent = getIntent();
    if(intent != null){
      friendId = intent.getStringExtra("friendid");
    }
    // Without an id there is nothing to load, so the page shows a parameter error and closes
    // before touching any view.
    if (TextUtils.isEmpty(friendId)) {
      ToastUtil.showToastRes(R.string.param_error);
      finish();
      return;
    }

    // With no local user, init stops here. isSelf stays false, no cached friend is painted,
    // loadingDialog is never created and no load runs.
    myUserInfo = UserApi.getLocalUserInfo();
    if (myUserInfo == null) {
      return;
    }
    // isSelf decides the title bar action (edit text vs. more icon), whether the bottom bar or the
    // blog-send entry shows, and which detail request loadDetailAndGifts uses.
    isSelf = friendId.equals(myUserInfo.realmGet$userid());

    if (isSelf) {
      mTitleBar.setRightText(getString(com.netease.nim.uikit.R.string.edit), this);
    } else {
      mTitleBar.setRightImage(R.mipmap.ic_more_option, this);
      NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);
    }
    mBottomBar.setVisibility(isSelf ? View.GONE : View.VISIBLE);
    ll_blog_send.setVisibility(isSelf ? View.VISIBLE : View.GONE);
    // The viewer's own gender picks the bottom actions. Gender 1 shows the video shortcut and
    // hides btnVideo; any other value shows the greet button instead.
    if (myUserInfo.realmGet$gender() != 1) {
      btn_video_loog.setVisibility(View.GONE);
      btn_greet_loog.setVisibility(View.VISIBLE);
    } else {
      btn_video_loog.setVisibility(View.VISIBLE);
      btn_greet_loog.setVisibility(View.GONE);
      btnVideo.setVisibility(View.GONE);
    }
    // A cached Friend lets the header paint before the network detail arrives; bindUserInfo later
    // overwrites the same views with the full data.
    friend = UserSession.getInstance().findFriendByUserId(friendId);
    if (friend != null) {
      bindCachedFriend(friend);
    }
    // Created before the load because loadDetailAndGifts shows it straight away.
    loadingDialog = new LoadingDialog(this);
    loadDetailAndGifts();
  }

  /**
   * Clears both reload flags, shows the loading dialog, and requests the own or the other-user
   * detail depending on isSelf. The flatMap binds the detail first and only then starts the gift
   * request. A failed detail request therefore skips the gift request and goes straight to
   * onError. The dialog is dismissed on success and on error.
   */
  public final void loadDetailAndGifts() {
    waitingVideoCall = false;
    needRefresh = false;
    if (TextUtils.isEmpty(friendId)) return;
    loadingDialog.show();
    (isSelf ? UserApi.getSelfDetail(friendId) : UserApi.getUserDetail(friendId))
        .flatMap(new Function<UserInfo, ObservableSource<List<MyGift>>>() {
          @Override
          public ObservableSource<List<MyGift>> apply(UserInfo userInfo) throws Exception {
            bindUserInfo(userInfo);
            return GiftApi.getGifts(friendId);
          }
        })
        .subscribe(new ApiCallback<List<MyGift>>() {
          @Override
          public void onSuccess(List<MyGift> myGifts) {
            if (giftView != null) {
              giftView.setGifts(myGifts);
            }
            loadingDialog.dismiss();
          }

          @Override
          public void onError(String errMsg) {
            ToastUtil.showToast(errMsg);
            loadingDialog.dismiss();
          }
        });
  }

  /**
   * Paints the header from the cached Friend: the avatar, growth views that carry only their
   * labels, the gender icon, age, video price and name. It uses the Fixed badge fillers, which
   * size each icon from its own w and h in dp; bindUserInfo later uses the Scaled fillers with a
   * 16dp height. gradeShow must already hold the InitConfig value for the tags_name row to be
   * shown or hidden correctly.
   */
  public final void bindCachedFriend(Friend friend) {
    ImageLoader.load(friend.realmGet$avatar(), ivHead);
    givRichValue.setGrowing(new UserInfo_Growing(getString(R.string.platform_rich)));
    givCharmValue.setGrowing(new UserInfo_Growing(getString(R.string.charm)));
    givFansValue.setGrowing(new UserInfo_Growing(getString(R.string.fans)));
    tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(friend.realmGet$gender() == 1 ? R.mipmap.ic_man_address : R.mipmap.ic_woman_address, 0, 0, 0);
    tvGenderAge.setText(getString(R.string.age, friend.realmGet$age()));
    tvVideoPrice.setText(friend.realmGet$videoRateText());
    tvName.setText(friend.realmGet$nickname());
    flagLayout0.setVisibility(gradeShow == 1 ? View.VISIBLE : View.GONE);
    if (flagLayout0.getVisibility() == View.VISIBLE) {
      fillFlagLayout0Fixed(friend.realmGet$tags_name());
    }
    fillFlagLayout1Fixed(friend.realmGet$tags());
    fillFlag2Layout(friend.realmGet$tags_top_right());
    ImageLoader.load(friend.realmGet$avatar(), avatarIvHead);
  }

  /**
   * Index 0 highlights the info tab and its underline, and any other index highlights the dynamic
   * tab. Both the tab clicks and the pager's page-change listener call this, which keeps the tabs
   * in step with swipes.
   */
  public final void selectTab(int index) {
    tab_info.setTextColor(ContextCompat.getColor(this, 0 == index ? R.color.pink : R.color.gray_ccbdb1));
    tab_dynamic.setTextColor(ContextCompat.getColor(this, 0 == index ? R.color.gray_ccbdb1 : R.color.pink));
    line_info.setVisibility(0 == index ? View.VISIBLE : View.GONE);
    line_dynamic.setVisibility(0 == index ? View.GONE : View.VISIBLE);
  }

  /**
   * Stores the detail and redraws the profile views from it. A null detail is stored, but nothing
   * is drawn. It uses videoView and userTagAdapter from initView and passes the data on to
   * giftView and blogView when they exist.
   */
  public final void bindUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
    if (userInfo == null) return;

    String videoUrl = userInfo.realmGet$avatar_video();
    // The player is set up only while it has no URL, so a later reload keeps the running video
    // instead of restarting it. A detail without a video leaves flVideoHead as it was.
    if (!TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoView.getUrl())) {
      // Stops any earlier playback and empties the container before attaching the player, so
      // flVideoHead holds only this view.
      videoView.pause();
      videoView.release();
      flVideoHead.removeAllViews();
      flVideoHead.setVisibility(View.VISIBLE);
      flVideoHead.addView(videoView);
      videoView.setCacheEnabled(true);
      videoView.setUrl(videoUrl);
      videoView.start();
      videoView.setLooping(true);
      videoView.setMute(true);
    }

    userId = userInfo.realmGet$userid();
    mBtnFollow.setText(userInfo.realmGet$isfollowed() == 0 ? R.string.follow : R.string.unfollow);
    mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, userInfo.realmGet$isfollowed() == 0 ? R.drawable.ic_add_pink : R.drawable.ic_user, 0, 0);
    ImageLoader.load(userInfo.realmGet$avatarL(), ivHead);
    // Up to three growth entries map by position to rich, charm and fans, and extra entries are
    // ignored. A list of two fills rich and charm and leaves the fans view with its earlier value.
    if (userInfo.realmGet$growing() != null && !userInfo.realmGet$growing().isEmpty()) {
      GrowingItemView[] growingItemViews = new GrowingItemView[3];
      growingItemViews[0] = givRichValue;
      growingItemViews[1] = givCharmValue;
      growingItemViews[2] = givFansValue;
      for (int i = 0; i < userInfo.realmGet$growing().size(); i++) {
        if (i < 3) {
          UserInfo_Growing growing = userInfo.realmGet$growing().get(i);
          growingItemViews[i].setGrowing(growing);
        } else {
          break;
        }
      }
    }
    tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(userInfo.realmGet$gender() == 1 ? R.mipmap.ic_man_address : R.mipmap.ic_woman_address, 0, 0, 0);
    tvGenderAge.setText(getString(R.string.age, userInfo.realmGet$age()));
    tvVideoPrice.setText(userInfo.realmGet$videoRateText());
    tvAudioPrice.setText(userInfo.realmGet$audioRateText());
    tvName.setText(userInfo.realmGet$nickname());
    flagLayout0.setVisibility(gradeShow == 1 ? View.VISIBLE : View.GONE);
    if (flagLayout0.getVisibility() == View.VISIBLE) {
      fillFlagLayout0Scaled(userInfo.realmGet$tags_name());
    }
    fillFlagLayout1Scaled(userInfo.realmGet$tags());
    fillFlag2LayoutChecked(userInfo.realmGet$tags_top_right());
    if (giftView != null) {
      giftView.setUserInfo(userInfo, isSelf);
    }
    if (blogView != null) {
      blogView.renderUserBlogs(userInfo, isSelf);
    }
    // The dynamic count is the size of the blog's model list. It is left unchanged when the blog
    // or its list is null.
    if (userInfo.realmGet$blog() != null && userInfo.realmGet$blog().realmGet$dynamicModels() != null) {
      tv_dynamic_num.setText(String.valueOf(userInfo.realmGet$blog().realmGet$dynamicModels().size()));
    }
    // A non-empty blog list switches to the dynamic tab by clicking rl_dynamic, which goes through
    // onClick to selectTab(1) and the pager.
    if (userInfo.realmGet$blog() != null && userInfo.realmGet$blog().realmGet$dynamicModels() != null && userInfo.realmGet$blog().realmGet$dynamicModels().size() > 0) {
      findViewById(R.id.rl_dynamic).performClick();
    }
    String index_say_hello = userInfo.realmGet$index_say_hello();

    // Any value other than "0", including null, puts the greet button in its selected "sent"
    // state; "0" leaves it as laid out.
    if (!"0".equals(index_say_hello)) {  //yifasong
      btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_greet_loog2, 0, 0, 0);
      btn_greet_loog.setText("已发送");
      btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
      btn_greet_loog.setSelected(true);
    }
    // The tag strip is hidden for a null or empty list; otherwise the adapter gets the list and
    // the strip shows.
    if (userInfo.realmGet$user_tags() == null || userInfo.realmGet$user_tags().isEmpty()) {
      usertags_ll.setVisibility(View.GONE);
    } else {
      usertags_ll.setVisibility(View.VISIBLE);
      userTagAdapter.setNewData(userInfo.realmGet$user_tags());
    }

    // bindGuardInfo reads the userInfo field, so it must run after the field is set at the top of
    // this method.
    bindGuardInfo();
    ImageLoader.load(userInfo.realmGet$avatar(), avatarIvHead);
    // Follow and fan counts fall back to "0" when guardstat is missing.
    followNumber.setText(userInfo.realmGet$guardstat() != null ? String.valueOf(userInfo.realmGet$guardstat().realmGet$follows()) : "0");
    fansNumber.setText(userInfo.realmGet$guardstat() != null ? String.valueOf(userInfo.realmGet$guardstat().realmGet$funs()) : "0");
  }

  /**
   * Rebuilds the row from scratch, so earlier icons never remain. Each icon is loaded at its own w
   * by h converted from dp to pixels, the view wraps its content, and icons are spaced 5dp apart.
   * Null or empty input leaves the row empty.
   */
  public final void fillFlagLayout0Fixed(List<IconInfo> flagModels) {
    flagLayout0.removeAllViews();
    if (flagModels == null || flagModels.isEmpty()) return;
    DisplayMetrics dm = getResources().getDisplayMetrics();
    for (int i = 0; i < flagModels.size(); i++) {
      ImageView image = new ImageView(this);
      IconInfo flagModel = flagModels.get(i);
      int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, flagModel.realmGet$w(), dm);
      int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, flagModel.realmGet$h(), dm);
      ImageLoader.loadSized(flagModel.realmGet$url(), image, width, height);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
      flagLayout0.addView(image, params);
    }
  }

  /**
   * Rebuilds the row with each icon 16dp high and its width scaled to keep the w:h ratio. Entries
   * that are null or have a zero w or h are skipped, which also keeps the division from hitting
   * zero.
   */
  public final void fillFlagLayout0Scaled(List<IconInfo> flagModels) {
    flagLayout0.removeAllViews();
    if (flagModels == null || flagModels.isEmpty()) return;

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int targetHeight = 16; // 目标高度为 16dp
    for (int i = 0; i < flagModels.size(); i++) {
      IconInfo flagModel = flagModels.get(i);

      if (flagModel == null || flagModel.realmGet$w() == 0 || flagModel.realmGet$h() == 0) continue;

      ImageView image = new ImageView(this);
      // The integer division happens before the dp conversion. For example, w=30, h=20 gives
      // 30*16/20 = 24dp, while w=10, h=15 gives 160/15 = 10dp, dropping the fraction.
      int targetWidth = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          flagModel.realmGet$w() * targetHeight / flagModel.realmGet$h(),
          dm
      );
      int targetHeightPx = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          targetHeight,
          dm
      );
      ImageLoader.displayImageScaled(flagModel.realmGet$url(), image, ScaleType.FIT_CENTER);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetWidth, targetHeightPx);
      params.leftMargin = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          5, // leftMargin
          dm
      );
      flagLayout0.addView(image, params);
    }
  }

  /**
   * Same sizing as fillFlagLayout0Fixed, applied to flagLayout1; bindCachedFriend fills it from
   * the cached friend's tags.
   */
  public final void fillFlagLayout1Fixed(List<IconInfo> flagModels) {
    flagLayout1.removeAllViews();
    if (flagModels == null || flagModels.isEmpty()) return;
    DisplayMetrics dm = getResources().getDisplayMetrics();
    for (int i = 0; i < flagModels.size(); i++) {
      ImageView image = new ImageView(this);
      IconInfo flagModel = flagModels.get(i);
      int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, flagModel.realmGet$w(), dm);
      int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, flagModel.realmGet$h(), dm);
      ImageLoader.loadSized(flagModel.realmGet$url(), image, width, height);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
      flagLayout1.addView(image, params);
    }
  }

  /**
   * Same 16dp-high, ratio-keeping sizing and skipping rules as fillFlagLayout0Scaled, applied to
   * flagLayout1 for the detail's tags.
   */
  public final void fillFlagLayout1Scaled(List<IconInfo> flagModels) {
    flagLayout1.removeAllViews();
    if (flagModels == null || flagModels.isEmpty()) return;

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int targetHeight = 16; // 目标高度为 16dp
    for (int i = 0; i < flagModels.size(); i++) {
      IconInfo flagModel = flagModels.get(i);

      if (flagModel == null || flagModel.realmGet$w() == 0 || flagModel.realmGet$h() == 0) continue;

      ImageView image = new ImageView(this);
      int targetWidth = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          flagModel.realmGet$w() * targetHeight / flagModel.realmGet$h(),
          dm
      );
      int targetHeightPx = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          targetHeight,
          dm
      );
      ImageLoader.displayImageScaled(flagModel.realmGet$url(), image, ScaleType.FIT_CENTER);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetWidth, targetHeightPx);
      params.leftMargin = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          5, // leftMargin
          dm
      );
      flagLayout1.addView(image, params);
    }
  }

  /**
   * Top-right badges from the cached Friend. Height is 16dp and width keeps the w/h ratio, so
   * w=48, h=16 gives 48dp; an entry with zero height is skipped. Status "2" opens the pre-verify
   * tip, "1" opens the verify tip, and any other status gives no tap action.
   */
  public final void fillFlag2Layout(List<IconInfo> flag2Models) {
    flag2Layout.removeAllViews();
    if (flag2Models == null) return;
    DisplayMetrics dm = getResources().getDisplayMetrics();
    for (int i = 0; i < flag2Models.size(); i++) {
      IconInfo flag2Model = flag2Models.get(i);
      if (flag2Model == null || flag2Model.realmGet$h() == 0) continue;
      ImageView image = new ImageView(this);
      // The width is worked out in dp with integer division before conversion: w=10, h=6 gives
      // 160/6 = 26dp. An entry with w=0 still gets added, as a zero-width view.
      int width = 16 * flag2Model.realmGet$w() / flag2Model.realmGet$h();
      width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm);
      int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
      layoutParams.leftMargin = DisplayUtil.dp2px(5);
      image.setLayoutParams(layoutParams);

      ImageLoader.load(flag2Model.realmGet$url(), image);
      flag2Layout.addView(image);

      if (flag2Model.realmGet$status() != null && flag2Model.realmGet$status().equals("2")) {
        image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showTipPopup(getString(R.string.pre_verify_tip));
          }
        });
      } else if (flag2Model.realmGet$status() != null && flag2Model.realmGet$status().equals("1")) {
        image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showTipPopup(getString(R.string.verify_tip));
          }
        });
      }else {
        image.setOnClickListener(null);
      }
    }
  }

  /**
   * Same layout and status handling as fillFlag2Layout; a null or empty list only clears the row,
   * as it does there.
   */
  public final void fillFlag2LayoutChecked(List<IconInfo> flag2Models) {

    flag2Layout.removeAllViews();
    if (flag2Models == null || flag2Models.isEmpty()) return;
    DisplayMetrics dm = getResources().getDisplayMetrics();
    for (int i = 0; i < flag2Models.size(); i++) {
      IconInfo flag2Model = flag2Models.get(i);
      if (flag2Model == null || flag2Model.realmGet$h() == 0) continue;
      ImageView image = new ImageView(this);
      // Same integer-dp width as the cached variant: w=20, h=16 gives 20dp before conversion to
      // pixels.
      int width = 16 * flag2Model.realmGet$w() / flag2Model.realmGet$h();
      width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm);
      int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
      layoutParams.leftMargin = DisplayUtil.dp2px(5);
      image.setLayoutParams(layoutParams);

      ImageLoader.load(flag2Model.realmGet$url(), image);
      flag2Layout.addView(image);

      if (flag2Model.realmGet$status() != null && flag2Model.realmGet$status().equals("2")) {
        image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showTipPopup(getString(R.string.pre_verify_tip));
          }
        });
      } else if (flag2Model.realmGet$status() != null && flag2Model.realmGet$status().equals("1")) {
        image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showTipPopup(getString(R.string.verify_tip));
          }
        });
      }else {
        image.setOnClickListener(null);
      }
    }
  }

  /**
   * Builds a new dimmed popup on each call. It is 30dp narrower than the screen, as tall as its
   * text, and centred over appbar_layout. The close icon dismisses the popup held in popupWindow
   * at the time of the tap.
   */
  public void showTipPopup(String content) {
    View popView = getLayoutInflater().inflate(R.layout.popup_tip, null, false);
    TextView contentTv = popView.findViewById(R.id.content_tv);
    popupWindow = new PopupHelper.Builder(this)
        .setDimEnabled(true)
        .setDimAmount(0.5f)
        .setView(popView)
        .setSize(DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
        .build();
    popupWindow.prepare();
    popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    contentTv.setText(content);
    popupWindow.showAtLocation(appbar_layout, Gravity.CENTER, 0, 0);
  }

  /**
   * Needs a non-null userInfo, which bindUserInfo guarantees. The bar is hidden when there is no
   * guardian or its isAngel is null. Otherwise it shows the guardian avatar and an optional icon
   * sized from w and h in dp, and it wires the bar's tap.
   */
  public void bindGuardInfo() {
    if (userInfo.realmGet$guardian() == null || userInfo.realmGet$guardian().realmGet$isAngel() == null) {
      guardBar.setVisibility(View.GONE);
    } else {

      ImageLoader.load(userInfo.realmGet$guardian().realmGet$avatar(), ivGuard);
      if (userInfo.realmGet$guardian_icon_url() == null || TextUtils.isEmpty(userInfo.realmGet$guardian_icon_url().realmGet$url())) {
        ivGuardIcon.setVisibility(View.GONE);
      } else {
        ivGuardIcon.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, userInfo.realmGet$guardian_icon_url().realmGet$w(), dm);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, userInfo.realmGet$guardian_icon_url().realmGet$h(), dm);
        ImageLoader.loadSized(userInfo.realmGet$guardian_icon_url().realmGet$url(), ivGuardIcon, width, height);
      }
      guardBar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tap reads userInfo when it happens, so a reload changes the target. A non-empty
          // guardian url takes priority and goes through RabbitRouter. Otherwise isAngel 1 opens
          // the guard-detail web page for this user, and any other value asks GuardUtils for the
          // guard conditions.
          if (!TextUtils.isEmpty(userInfo.realmGet$guardian().realmGet$url())) {
            new RabbitRouter().route(((Activity) getMContext()), userInfo.realmGet$guardian().realmGet$url());
            return;
          }
          if (userInfo.realmGet$guardian().realmGet$isAngel() == 1) {//yishouhu
            ActivityNavigator.openWeb(FriendDetailsActivity.this, "https://service.example/user/guarddetail.php?userid=" + userInfo.realmGet$userid(), null, true);
          } else {
            GuardUtils.requestGuardCondition(FriendDetailsActivity.this, userInfo.realmGet$userid());
          }
        }
      });
      guardBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds what init and bindUserInfo rely on: gradeShow from InitConfig, the video player, the
   * header heights, the app-bar listener, the growth-value links, the two pager pages and the tag
   * list.
   */
  @Override
  public void initView() {
    AnalyticsUtil.onEvent(this, "detail");
    // Without InitConfig or its config, gradeShow stays 0 and the tags_name badge row stays
    // hidden.
    InitConfig initConfig = UserSession.getInstance().getInitConfig();
    if (initConfig != null && initConfig.realmGet$config() != null) {
      gradeShow = initConfig.realmGet$config().realmGet$grade_show();
    }

    isStatusBarTextBlack = false;

    mTitleBar.setLeftImage(0, R.mipmap.ic_back_white, this);
    mTitleBar.setBarColor(0);

    // The player is only created here; bindUserInfo adds it to flVideoHead when the detail carries
    // an avatar video.
    videoView = new MPVideoView(this);
    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    videoView.setLayoutParams(layoutParams);

    // The video container and the header image get the same height, so the video covers the image
    // area.
    flVideoHead.getLayoutParams().height = DisplayUtil.headerHeight;
    ivHead.getLayoutParams().height = DisplayUtil.headerHeight;

    setSupportActionBar(toolbar);
    scrollView.setNeedScroll(false);

    // Only the fully collapsed state switches the title bar to dark icons on white; the expanded
    // and in-between states keep white icons on a transparent bar.
    appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {

        if (state == State.EXPANDED) {
          //展开状态
          updateTitleBarStyle(false);
        } else if (state == State.COLLAPSED) {
          //折叠状态
          updateTitleBarStyle(true);
        } else {
          //中间状态
          updateTitleBarStyle(false);
        }
      }
    });

    // The rich and charm pages take userId from bindUserInfo, so they describe the viewed user.
    givRichValue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityNavigator.openWeb(
            FriendDetailsActivity.this,
            "https://service.example/user/caifu_desc.php?userid=" + userId,
            getString(R.string.platform_rich),
            true
        );
      }
    });
    givCharmValue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityNavigator.openWeb(
            FriendDetailsActivity.this,
            "https://service.example/user/meili_desc.php?userid=" + userId,
            getString(R.string.charm),
            true
        );
      }
    });
    // The fans list opens only on the user's own page; on another user's page the tap does
    // nothing.
    givFansValue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(isSelf)
        ActivityNavigator.openWeb(
            FriendDetailsActivity.this,
            "https://service.example/user/funslist.php",
            null,
            true
        );
      }
    });

    // init also sets this button and hides it when the viewer's gender is 1.
    btnVideo.setVisibility(View.VISIBLE);
    // The page order, giftView then blogView, matches the indexes selectTab and the tab clicks
    // use: 0 is info and 1 is dynamic.
    pagerAdapter = new ViewPagerAdapter();
    List<View> viewList = new ArrayList<>();
    giftView = new FriendGiftView(this);
    blogView = new FriendBlogView(this);
    viewList.add(giftView);
    viewList.add(blogView);
    pagerAdapter.setData(viewList, null);
    vp_content.setAdapter(pagerAdapter);
    vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        selectTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // User tags scroll horizontally in a single row.
    tags_rv.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
    userTagAdapter = new FriendUserTagAdapter();
    tags_rv.setAdapter(userTagAdapter);
  }

  /**
   * true gives the collapsed look, with dark back and more icons, a white background, a divider
   * and a black title. false gives white icons and title on a transparent bar for the expanded
   * header.
   */
  public final void updateTitleBarStyle(boolean isBlack) {
    mTitleBar.setBackIcon(isBlack ? R.mipmap.icon_back : R.mipmap.ic_back_white);
    mTitleBar.setRightIcon(isBlack ? R.mipmap.ic_more_black_option : R.mipmap.ic_more_option);
    mTitleBar.setBackgroundResource(isBlack ? R.color.white : R.color.transparent);
    mTitleBar.setDividerColor(isBlack ? R.color.common_window_background : R.color.transparent);
    mTitleBar.tvTitle.setTextColor(ContextCompat.getColor(this, isBlack ? R.color.black : R.color.white));
  }

  /**
   * The click goes to the base class first, so iv_title_left, which has no case below, is handled
   * only there.
   */
  @OnClick({
      R.id.iv_title_left,
      R.id.iv_title_right,
      R.id.tv_title_right,
      R.id.ll_gy,
      R.id.rl_dynamic,
      R.id.rl_info})
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // The follow list opens only on the user's own page.
      case R.id.ll_gy:
        if (isSelf)
          ActivityNavigator.openWeb(
              FriendDetailsActivity.this,
              "https://service.example/user/followlist.php",
              null,
              true
          );
        break;
      case R.id.rl_info:
        selectTab(0);
        vp_content.setCurrentItem(0);
        break;
      case R.id.rl_dynamic:
        selectTab(1);
        vp_content.setCurrentItem(1);
        break;
      // The right image only exists for other users (set in init) and leads to report and
      // blacklist. The right text is the self-only edit action.
      case R.id.iv_title_right:
        report();
        break;
      case R.id.tv_title_right:
        ActivityNavigator.openSelfPage(FriendDetailsActivity.this);
        break;
    }
  }

  @OnClick({
      R.id.btn_follow,
      R.id.btn_chat,
      R.id.btn_video,
      R.id.btn_video_loog,
      R.id.btn_gift,
      R.id.tv_fansNumber,
      R.id.first_cz_ll,
      R.id.btn_greet_loog})
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.first_cz_ll:
        ActivityNavigator.openRankPage(this, 2);
        break;
      case R.id.btn_greet_loog:
        // A selected greet button means the greeting already went out, so the tap is ignored, as
        // it is while the detail is missing.
        if (!v.isSelected() && userInfo != null) sendGreeting(userInfo.realmGet$userid());
        break;
      case R.id.btn_follow:
        toggleFollow();
        break;
      // Both video buttons start a video call and set waitingVideoCall, so the next onResume
      // reloads the detail. Nothing happens before the detail has loaded.
      case R.id.btn_video_loog:
      case R.id.btn_video:
        AnalyticsUtil.onEvent(this, "DetailsPage_VideoClick");
        if (userInfo != null) {
          CallLauncher.startCall(this, userInfo.realmGet$userid(), AVChatType.VIDEO);
          waitingVideoCall = true;
        }
        break;
      case R.id.btn_chat:
        if (userInfo == null) return;
        AnalyticsUtil.onEvent(this, "DetailsPage_ChatClick");
        // When the ISP2P_JUMP extra is true, the page just finishes instead of opening a new P2P
        // session.
        if (getIntent().getBooleanExtra("ISP2P_JUMP", false)) {
          finish();
        } else {
          SessionHelper.startP2PSession(this, userInfo.realmGet$userid());
        }
        break;
      // Opens the user page for friendId and needs no loaded detail.
      case R.id.tv_fansNumber:
        ActivityNavigator.openUserPage(getMContext(), friendId);
        break;

      case R.id.btn_gift:
        if (userInfo == null) return;
        // The gift panel comes from the P2P session customization, and nothing happens when it has
        // no gift listener. pendingGiftMsg and giftShopListener let the panel report sent or
        // dismissed gifts back to this page.
        SessionCustomization sessionCustomization = SessionHelper.getP2pCustomization();
        if (sessionCustomization != null && sessionCustomization.onSendGiftButtonClickListener != null) {
          sessionCustomization.onSendGiftButtonClickListener.onClick(getMContext(), userInfo.realmGet$userid(), pendingGiftMsg, MsgUserInfo.from(userInfo), giftShopListener);
        }
        break;
    }
  }

  /**
   * Shows an action sheet with a report item and a blacklist toggle. isBlack is read from blocked
   * when the sheet opens: 1 offers removal and any other value offers adding. Nothing shows before
   * the detail loads.
   */
  public final void report() {
    if (userInfo == null) {
      return;
    }
    boolean isBlack = userInfo.realmGet$blocked() == 1;
    new ActionSheetDialog(this)
        .builder()
        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
            new ActionSheetDialog.OnItemClickListener() {
              @Override
              public void onClick(int which) {
                showReportDialog();
              }
            })
        .addSheetItem(isBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
            new ActionSheetDialog.OnItemClickListener() {
              @Override
              public void onClick(int which) {
                toBlackList(isBlack);
              }
            }).show();
  }

  /**
   * Removal runs at once, while adding asks for confirmation first.
   */
  public final void toBlackList(boolean isBlack) {
    if (isBlack) {
      removeFromBlack();
    } else {
      showConfirmDialog();
    }
  }

  /**
   * The local blocked flag changes only on success, so the next report sheet offers the matching
   * item; a failure leaves it unchanged.
   */
  public final void removeFromBlack() {
    DynamicApi.removeFromBlacklist(userInfo.realmGet$userid()).subscribe(new ApiCallback<EmptyResult>() {
      @Override
      public void onSuccess(EmptyResult result) {
        ToastUtil.showToast("移除黑名单成功");
        userInfo.realmSet$blocked(0);
      }

      @Override
      public void onError(String errMsg) {
        ToastUtil.showToast("移除黑名单失败");
      }
    });
  }

  public final void showConfirmDialog() {

    new AlertDialog.Builder(this)
        .setMessage(R.string.black_list_tip)
        .setCancelable(true)
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            addToBlack();
            dialog.dismiss();
          }
        })
        .show();

  }

  /**
   * Sets blocked to 1 only on success, so report() then offers removal.
   */
  public final void addToBlack() {
    DynamicApi.addToBlacklist(userInfo.realmGet$userid()).subscribe(new ApiCallback<EmptyResult>() {
      @Override
      public void onSuccess(EmptyResult result) {
        ToastUtil.showToast("加入黑名单成功");
        userInfo.realmSet$blocked(1);
      }

      @Override
      public void onError(String errMsg) {
        ToastUtil.showToast("加入黑名单失败");
      }
    });
  }

  /**
   * Lists ReportReason.get() and passes the chosen reason's type to startReport. A null item
   * closes the dialog without reporting.
   */
  public final void showReportDialog() {
    final ArrayAdapter<ReportReason> reasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ReportReason.get());

    new AlertDialog.Builder(this)
        .setTitle(R.string.tip_off)
        .setNegativeButton(android.R.string.cancel, null)
        .setAdapter(reasonAdapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ReportReason reason = reasonAdapter.getItem(which);
            if (reason != null) {
              startReport(reason.type);
            }
            dialog.dismiss();
          }
        })
        .show();
  }

  public final void startReport(int reportType) {
    if (userInfo == null) return;
    ActivityNavigator.openReportPage(this, userInfo.realmGet$userid(), reportType);
  }

  /**
   * isfollowed 0 leads to follow, and any other value leads to unfollow.
   */
  public final void toggleFollow() {
    if (userInfo == null) return;
    if (userInfo.realmGet$isfollowed() == 0) {
      followUser();
    } else {
      unfollowUser();
    }
  }

  /**
   * On success, flips the local follow flag and button and adds 1 to the fans value shown in
   * givFansValue. On error, shows the server message. The loading dialog is dismissed in both
   * cases.
   */
  public final void followUser() {
    loadingDialog.show();
    UserApi.addFollow(userInfo.realmGet$userid()).subscribe(new ApiCallback<EmptyResult>() {
      @Override
      public void onSuccess(EmptyResult emptyResult) {
        ToastUtil.showToastRes(R.string.follow_success);
        userInfo.realmSet$isfollowed(1);
        mBtnFollow.setText(R.string.unfollow);
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_followed, 0, 0);
        // The count is changed on the object the view already holds and then set again so that the
        // view redraws. When the view holds none, null is passed back.
        UserInfo_Growing growing = givFansValue.getGrowing();
        if (growing != null) {
          growing.realmSet$value(growing.realmGet$value() + 1);
        }
        givFansValue.setGrowing(growing);
        loadingDialog.dismiss();
      }

      @Override
      public void onError(String errMsg) {
        ToastUtil.showToast(errMsg);
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Mirror of followUser. The fans value goes down only while it is above 0, so a shown 0 stays 0
   * instead of becoming -1.
   */
  public final void unfollowUser() {
    loadingDialog.show();
    UserApi.cancelFollow(userInfo.realmGet$userid())
        .subscribe(new ApiCallback<EmptyResult>() {
          @Override
          public void onSuccess(EmptyResult emptyResult) {
            ToastUtil.showToastRes(R.string.del_follow_success);
            userInfo.realmSet$isfollowed(0);
            mBtnFollow.setText(R.string.follow);
            mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_pink, 0, 0);
            UserInfo_Growing growing = givFansValue.getGrowing();
            if (growing != null) {
              if (growing.realmGet$value() > 0) {
                growing.realmSet$value(growing.realmGet$value() - 1);
              }
            }
            givFansValue.setGrowing(growing);
            loadingDialog.dismiss();
          }

          @Override
          public void onError(String errMsg) {
            ToastUtil.showToast(errMsg);
            loadingDialog.dismiss();
          }
        });
  }

  /**
   * Sends a greeting stamped with the current time in whole seconds; 12345 ms becomes 12. On
   * success, the reply's info map decides what is written to the local chat history, the greet
   * button switches to sent, and an event with this user id is posted on RxBus.
   */
  public void sendGreeting(final String userid) {
    long time = System.currentTimeMillis() / 1000;
    DynamicApi.sendGreeting(userid, String.valueOf(time)).subscribe(new SingleObserver<Object>() {
      @Override
      public void onError(Throwable t) {
        // Only ApiError codes 200 and 205 reach the user, as a dialog with the server message and
        // a button with an empty handler. Code 205 also marks the button as sent. Other errors are
        // silent.
        if (t instanceof ApiError) {
          ApiError apiError = (ApiError) t;
          if (apiError.getCode() == 200 || apiError.getCode() == 205) {
            new MessageDialog.Builder(getMContext())
                .setTitle("温馨提示")
                .setMessage(apiError.getMessage())
                .setPositiveButton("我确定", new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                  }
                })
                .show(scrollView);
            if (apiError.getCode() == 205) {
              btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_greet_loog2, 0, 0, 0);
              btn_greet_loog.setText("已发送");
              btn_greet_loog.setSelected(true);
              btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
            }
          }
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onSuccess(Object value) {
        // The reply is cast to a map. Its info entry holds text_ext and msg, plus duration for
        // audio.
        Map<String, Object> response = (Map<String, Object>) value;

        if (response != null && response.containsKey("info")) {
          Map<String, Object> map = (Map<String, Object>) response.get("info");
          String textExt = (String) map.get("text_ext");
          String msg = (String) map.get("msg");
          // Any text_ext other than "shouye_audio" is saved only to local history, as an outgoing,
          // read text message that adds no unread count. The audio case passes msg as the audio
          // URL, together with the duration, to maybeSendAudio.
          if (!"shouye_audio".equals(textExt)) {
            CommonTextMsg data = new CommonTextMsg<UserInfo>();
            data.text_ext = textExt;
            data.msg = msg;
            IMMessage imMessage = createIMMessage(userid, data, SessionTypeEnum.P2P, null, null);
            imMessage.setConfig(new CustomMessageConfig());
            imMessage.getConfig().enableUnreadCount = false;
            imMessage.setDirect(MsgDirectionEnum.Out);
            imMessage.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
            // The URL here is null, so this call does nothing.
            maybeSendAudio(null, null, null);
          } else {
            String durationStr = (String) map.get("duration");
            maybeSendAudio(msg, durationStr, userid);
          }
        }
        // The button switches to sent even when the reply has no info entry.
        btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_greet_loog2, 0, 0, 0);
        btn_greet_loog.setText("已发送");
        btn_greet_loog.setSelected(true);
        btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
        // The event carries the greeted user's id for listeners of HomeAdapterRefreshEvent.
        HomeAdapterRefreshEvent refreshEvent = new HomeAdapterRefreshEvent();
        refreshEvent.id = userid;
        RxBus.getDefault().post(refreshEvent);
      }
    });
  }

  /**
   * Wraps MessageBuilder.createCustomMessage with the arguments reordered; createIMMessage
   * forwards to it unchanged.
   */
  @NonNull
  public static IMMessage createMessage(String account, MsgAttachment attachment, SessionTypeEnum sessionType, String content, CustomMessageConfig config) {
    return MessageBuilder.createCustomMessage(account, sessionType, content, attachment, config);
  }

  public static IMMessage createIMMessage(String account, MsgAttachment attachment, SessionTypeEnum sessionType, String content, CustomMessageConfig config) {
    return createMessage(account, attachment, sessionType, content, config);
  }

  /**
   * A null or empty URL means there is no audio, so no thread is started.
   */
  public void maybeSendAudio(String url, String duration, String userid) {
    if (!TextUtils.isEmpty(url)) {
      sendAudioAsync(url, duration, userid);
    }
  }

  /**
   * Starts one new plain thread per call, running an AudioSendTask given this activity, the URL,
   * the recipient and the duration.
   */
  public void sendAudioAsync(String url, String duration, String userid) {
    new Thread(new AudioSendTask(this, url, userid, duration)).start();
  }

  /**
   * The base class sees every result first. Here only RESULT_OK with request code 101 is forwarded
   * to blogView.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (resultCode) {
      case RESULT_OK:
        if (requestCode == 101) {
          if (blogView != null)
            blogView.handleActivityResult(requestCode, resultCode, data);
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // && binds tighter than ||, so the reload runs when (needRefresh and isSelf) or
    // waitingVideoCall. A started call reloads any profile, while needRefresh alone does nothing
    // on another user's page.
    if (needRefresh && isSelf || waitingVideoCall) {
      loadDetailAndGifts();
    }

    if (videoView != null) {
      videoView.resume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // The player is paused on each onPause and released only when its play state reports 1.
    if (videoView != null) {
      videoView.pause();
      if (videoView.getCurrentPlayState() == 1) {
        videoView.release();
      }
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Only removes the friend cached by init when one was found.
    if (friend != null) {
      UserSession.getInstance().deleteFriendsByUserId(friendId);
    }

    // Stops and releases the player whether or not it was ever attached.
    if (videoView != null) {
      videoView.pause();
      videoView.release();
    }

    // Clearing the field makes the null checks in onResume and onPause skip the released player.
    videoView = null;
  }


  /**
   * Receives callbacks from the gift panel opened by btn_gift. A non-null sent gift is stored and
   * animated. A dismissed panel stores whatever message it reports, including null. getSpend
   * always returns 0.
   */
  public GiftShopListener giftShopListener = new GiftShopListener() {
    @Override
    public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
      if (giftChatMsg == null) return;
      pendingGiftMsg = giftChatMsg;
      showGiftAnim(pendingGiftMsg);
    }

    @Override
    public int getSpend() {
      return 0;
    }

    @Override
    public void onGiftDismiss(GiftChatMsg giftChatMsg) {
      pendingGiftMsg = giftChatMsg;
    }
  };

  /**
   * Skipped when the animation view is not bound.
   */
  public final void showGiftAnim(GiftChatMsg giftChatMsg) {
    if (vGlobAnim != null) vGlobAnim.showGiftAnim(giftChatMsg);
  }

}
