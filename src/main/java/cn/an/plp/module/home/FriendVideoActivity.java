/*
 * Shows a friend's profile: a header with avatar, name, age badge and tag icons, a paged
 * horizontal pager of album photos and videos, and a thumbnail strip kept in step with it. init
 * wires both lists and the click handlers, then asks UserPresenter for the user; showUserDetail
 * stores userInfo and bindUserInfo fills both adapters from the same album list. When the pager
 * settles on a new page, its scroll listener releases the previous page's player and starts the
 * new page's video if it has one. videoView and playIcon are the shared current-player state that
 * the tap, mute and lifecycle handlers act on.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.MediaApi;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.dalretec.rabbitapp.call.CallLauncher;

import cn.an.plp.module.home.adapter.FriendPhotoVideoAdapter;
import cn.an.plp.module.home.adapter.FriendvidoAdapter;
import cn.an.plp.module.home.manager.HorizontalRecyclerView;
import cn.an.plp.mvp.presenter.UserPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.MPVideoView;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

import app.session.UserSession;

import app.view.UserDetailView;

import com.pingan.baselibs.base.ActivityStackManager;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.dalretec.rabbitapp.ActivityNavigator;

import log.Logger;

/**
 * Serves as the UserDetailView passed to UserPresenter and handles child taps on the pager's
 * items. Its onClick serves the close, call, header, mute and back views.
 */
public class FriendVideoActivity extends BaseActivity implements UserDetailView, BaseQuickAdapter.OnItemChildClickListener, HorizontalRecyclerView.OnGlideLoadListener {
    @BindView(R.id.friend_vieorlview)
    public RecyclerView friendVieorlview;
    @BindView(R.id.iv_vido)
    public TextView ivVido;
    @BindView(cn.tillusory.tiui.R.id.iv_close)
    public ImageView ivClose;
    /**
     * The paged pager, driven by photoAdapter; friendVieorlview is the thumbnail strip driven by
     * videoAdapter.
     */
    @BindView(R.id.recyclerView)
    public HorizontalRecyclerView recyclerView;
    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;
    @BindView(R.id.rl_hander)
    public RelativeLayout rlHander;
    /**
     * Selected means sound on: players get setMute(!isSelected()), so videos start muted until the
     * first tap.
     */
    @BindView(R.id.iv_mute)
    public ImageView iv_mute;
    public UserPresenter presenter;
    public String friendId;
    public FriendvidoAdapter videoAdapter;
    /**
     * Both adapters receive the same album list object in bindUserInfo, so a pager position and a
     * thumbnail position name the same entry.
     */
    public FriendPhotoVideoAdapter photoAdapter;
    @BindView(R.id.iv_hander)
    public RoundedImageView ivHander;
    @BindView(com.netease.nim.uikit.R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    //当前播放视频上的播放图标
    public ImageView playIcon;
    //滑动之前播放过视频，则记录下滑动之前播放过的视频View，以及视频ICon
    public int currentPosition = -1;
    public MPVideoView previousVideoView;
    public ImageView previousPlayIcon;
    /**
     * Player of the page now showing, or null when that page is a photo; it is what onPause,
     * onResume, onDestroy, mute and item taps act on.
     */
    public MPVideoView videoView;
    public ImageView previousCover;
    /**
     * Static, so the one-second window is shared by every instance of this activity.
     */
    public static long lastClickTime;


    /**
     * Only accepted clicks move lastClickTime. For example, clicks at 0, 600 and 1200 ms: 0 is
     * accepted, 600 is rejected (600 < 1000), and 1200 is accepted because 1200 - 0 = 1200.
     */
    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * Clears the layout first so binding twice does not stack icons, and a null or empty list
     * leaves it empty.
     */
    public final void addTagViews(List<IconInfo> tags) {
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        //dp转换为px
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            final ImageView iconView = new ImageView(this);
            IconInfo tag = tags.get(i);
            // Tag sizes are in dp and are turned into pixels only for the loaded image size; the
            // cast drops the fraction, e.g. 20 dp at density 2.75 gives 55 px. The view itself
            // wraps its content with a 5 dp right margin.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    tag.realmGet$w(), metrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    tag.realmGet$h(), metrics);

            ImageLoader.loadSized(tag.realmGet$url(), iconView, w, h);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
            flagLayout.addView(iconView, lp);
        }
    }


    /**
     * Without FriendDetailsActivity on the stack, the profile is opened before finishing, so
     * leaving this page lands on it. Otherwise the page just finishes with the pull_bottom
     * transition.
     */
    @Override
    public void closePage() {
        if (!ActivityStackManager.getInstance().hasActivity(FriendDetailsActivity.class)) {
            ActivityNavigator.openUserInfo(this, friendId);
            finish();
        } else {
            finish();
            this.overridePendingTransition(R.anim.pull_bottom, 0);
        }
    }

    /**
     * Besides returning the layout, this makes the status bar transparent and clears
     * isStatusBarTextBlack, so status text is not drawn black.
     */
    @Override
    public int getContentViewId() {
        StatusBarUtils.setTransparent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_friend_info_page;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        // friendId stays null if the extra is missing; the call button then returns early on null.
        if (getIntent() != null) {
            friendId = getIntent().getStringExtra("friendid");
        }
        presenter = new UserPresenter(this);
        videoAdapter = new FriendvidoAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        friendVieorlview.setLayoutManager(manager);
        friendVieorlview.setAdapter(videoAdapter);

        photoAdapter = new FriendPhotoVideoAdapter();
        photoAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager photoManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(photoManager);
        recyclerView.setUpGlideListener(this);
        recyclerView.setAdapter(photoAdapter);
        // The pager snaps to one page per fling, which is what lets
        // findFirstCompletelyVisibleItemPosition below stand for the current page.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d("onScrollStateChanged " + newState);
            }

            // Runs on every scroll step. The three guards make it act only once per newly settled
            // page: no fully visible page (mid-drag gives -1), no bound holder, or the same page
            // as before.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = photoManager.findFirstCompletelyVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                if (currentPosition == position) {
                    return;
                }
                ImageView cover = null;
                // The previous page's player is released and its play icon and cover are shown
                // again before a new page starts. previousCover is set only when a video page was
                // started, so this runs only after such a page.
                if (previousVideoView != null && previousPlayIcon != null && previousCover != null) {
                    previousVideoView.pause();
                    previousVideoView.release();
                    previousVideoView.setVisibility(View.GONE);
                    previousPlayIcon.setVisibility(View.VISIBLE);
                    previousCover.setVisibility(View.VISIBLE);
                    previousVideoView = null;
                    previousPlayIcon = null;
                    previousCover = null;
                }

                // userInfo is null until the profile is bound, and the size check keeps
                // get(position) within the album.
                if (userInfo != null
                        && userInfo.realmGet$album_photo() != null
                        && userInfo.realmGet$album_photo().realmGet$album() != null
                        && userInfo.realmGet$album_photo().realmGet$album().size() > position) {
                    Plist info = userInfo.realmGet$album_photo().realmGet$album().get(position);
                    if (info != null && !TextUtils.isEmpty(info.realmGet$avatar_video())) {
                        videoView = holder.getView(R.id.videoView);
                        playIcon = holder.getView(R.id.play_icon);
                        // cover is local and is set only here, so after a photo page previousCover
                        // is null and the release block above is skipped.
                        cover = holder.getView(R.id.cover);
                        videoView.setVisibility(View.VISIBLE);
                        String url = info.realmGet$avatar_video();
                        videoView.setCacheEnabled(true);
                        videoView.setUrl(url);
                        videoView.start();
                        // Looping and mute are applied after start; mute follows the current
                        // iv_mute state, so a page started after unmuting plays with sound.
                        videoView.setLooping(true);
                        videoView.setMute(!iv_mute.isSelected());
                        playIcon.setVisibility(View.GONE);
                    } else {
                        // On a photo page the current-player fields are cleared, so mute, tap and
                        // lifecycle handlers leave the player alone.
                        videoView = null;
                        playIcon = null;
                    }
                }
                // Keeps the thumbnail highlight on the same index as the pager.
                videoAdapter.setSelectedPosition(position);
                currentPosition = position;
                // Remembers this page's views so the next page change can release and reset them.
                previousVideoView = videoView;
                previousPlayIcon = playIcon;
                previousCover = cover;
            }
        });
        // The presenter was built with this activity as its view, and showUserDetail is the
        // callback that stores and binds the profile.
        presenter.loadUserInfo(friendId, false);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dereferences userInfo without a null check. The strip only gets items in
                // bindUserInfo, after userInfo has been assigned.
                if (userInfo.realmGet$album_photo().realmGet$album().get(position) == null) {
                    return;
                }
                if (videoAdapter.getSelectedPosition() == position) {
                    return;
                }
                // Tapping a thumbnail jumps the pager straight to that page, and the pager's
                // scroll listener then handles the page change.
                recyclerView.scrollToPosition(position);
            }
        });
        ivClose.setOnClickListener(this);
        rlHander.setOnClickListener(this);
        ivVido.setOnClickListener(this);
        iv_mute.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * With a transparent status bar, content draws beneath it, so ll_top is pushed down by the
     * status bar height.
     */
    @Override
    public void initView() {
        // 标题栏向下偏移
        View title = findViewById(R.id.ll_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        params.topMargin = DisplayUtil.getStatusBarHeight(getMContext());
        title.setLayoutParams(params);
    }


    public UserInfo userInfo;

    /**
     * userInfo is assigned before binding because the scroll listener and the thumbnail tap read
     * it.
     */
    @Override
    public void showUserDetail(UserInfo userInfo) {
        this.userInfo = userInfo;
        bindUserInfo(userInfo);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * The base handler runs first, then every button here shares the one-second debounce.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isNotFastClick()) {
            return;
        }
        switch (view.getId()) {
            case cn.tillusory.tiui.R.id.iv_close:
                finish();
                break;
            case R.id.iv_vido:
                MediaApi.getCurrentUser();
                if (friendId == null) {
                    return;
                }
                // Starts a video call to the shown friend.
                CallLauncher.startCall(this, friendId, AVChatType.VIDEO);
                break;
            case R.id.rl_hander:
                ActivityNavigator.openUserInfo(this, friendId);
                break;
            // Flips the sound state, applies it to the current player, and redraws the strip with
            // the new mute flag.
            case R.id.iv_mute:
                iv_mute.setSelected(!iv_mute.isSelected());
                if (videoView != null) {
                    videoView.setMute(!iv_mute.isSelected());
                }
                videoAdapter.setMuted(!iv_mute.isSelected());
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_back:
                closePage();
                break;

        }
    }

    /**
     * Only the current player is released here; earlier pages' players are released by the scroll
     * listener as pages change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        videoView = null;
    }

    @Override
    public void showGifts(List<MyGift> info) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }


    /**
     * Acts on the current page's player rather than looking one up by position. A visible play
     * icon means paused, so a tap resumes and hides it, and a second tap pauses and shows it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        Plist item = (Plist) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.realmGet$avatar_video())
                && videoView != null && playIcon != null) {
            if (playIcon.getVisibility() == View.VISIBLE) {
                videoView.resume();
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
                videoView.pause();
            }
        }

    }

    /**
     * Pauses the current video and shows its play icon, so the page looks paused while the
     * activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            if (videoView.getCurrentPlayState() == 1) {
                videoView.release();
            }
        }
        if (playIcon != null && playIcon.getVisibility() == View.GONE) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes the current video and hides the icon again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header, then builds the album: gender 1 gets male styling and any other value gets
     * female styling.
     */
    @SuppressLint("SetTextI18n")
    public final void bindUserInfo(UserInfo data) {
        addTagViews(data.realmGet$tags());
        ImageLoader.load(data.realmGet$avatar(), ivHander);
        boolean isMale = data.realmGet$gender() == 1;
        tvAge.setBackgroundResource(isMale ? com.netease.nim.uikit.R.drawable.bg_male_age : com.netease.nim.uikit.R.drawable.bg_female_age);
        tvName.setText(data.realmGet$nickname());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(isMale ? com.netease.nim.uikit.R.drawable.ic_sex_male : com.netease.nim.uikit.R.drawable.ic_sex_female, 0, 0, 0);
        tvAge.setText(String.valueOf(data.realmGet$age()));
        tvAge.setVisibility(View.VISIBLE);
        // Limited sessions see only the plain call label; others also see the rate text. The call
        // button is hidden when the shown profile is the current user's own.
        if (UserSession.getInstance().isLimited()) {
            ivVido.setText("开始约会");
        } else {
            ivVido.setText("开始约会 （" + data.realmGet$videoRateText() + "）");
        }

        ivVido.setVisibility(View.VISIBLE);
        if (MediaApi.getCurrentUser().realmGet$userid().equals(data.realmGet$userid())) {
            ivVido.setVisibility(View.GONE);
        }


        // The profile video becomes a Plist inserted at index 0, so it is the first page; its
        // preview pictures go into src. This changes the album list inside data itself.
        if (!TextUtils.isEmpty(data.realmGet$avatar_video())) {
            Plist plist = new Plist();
            plist.realmSet$avatar_video(data.realmGet$avatar_video());
            plist.realmSet$src(data.realmGet$avatar_video_pictures());
            plist.realmSet$avatar(data.realmGet$avatar());
            data.realmGet$album_photo().realmGet$album().add(0, plist);
        }

        // With no album entries, the avatar alone becomes a single photo page.
        if (data.realmGet$album_photo().realmGet$album().isEmpty()) {
            Plist plist = new Plist();
            plist.realmSet$src(data.realmGet$avatar());
            data.realmGet$album_photo().realmGet$album().add(plist);
        }


        if (!data.realmGet$album_photo().realmGet$album().isEmpty()) {
            videoAdapter.setNewData(data.realmGet$album_photo().realmGet$album());
            // A single entry needs no thumbnail strip, so the strip is hidden while the pager
            // still shows that entry.
            if (data.realmGet$album_photo().realmGet$album().size() <= 1) {
                friendVieorlview.setVisibility(View.GONE);
            }
            photoAdapter.setNewData(data.realmGet$album_photo().realmGet$album());
        } else {
            friendVieorlview.setVisibility(View.GONE);
        }
    }
}
