/*
 * Shows one tab of friends as a grid, with pull-to-refresh, load-more paging, optional banner
 * headers above the grid and muted autoplay of item videos. getContentView builds the views once,
 * and the first load starts when the tab first becomes visible. loadData merges a friends page
 * with, on a refresh only, the banners; mOffset counts the friend items loaded so far, and zero
 * marks the next load as a refresh. A scroll listener tracks the range of completely visible
 * items, with headers left out. updateVisibleVideo then moves the one shared KSYTextureView into
 * the first visible cell whose item has a video, and completion or a player error moves it on to
 * the next such item.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.db.RealmManager;
import com.dalretec.modellib.data.model.BannerImageItem;
import com.dalretec.modellib.data.model.FriendItem;
import com.dalretec.modellib.data.model.FriendListResult;
import com.dalretec.modellib.data.model.HomeBanner;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiErrorHelper;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.decoration.GridSpacingDecoration;
import com.dalretec.rabbitapp.module.home.adapter.FriendAdapter;
import com.dalretec.rabbitapp.module.home.adapter.FriendGridAdapter;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.dalretec.rabbitapp.tag.TagNavigator;
import com.dalretec.rabbitapp.web.BrowserView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BasePagerFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    /**
     * Banner position used by fetchBanners, which asks for positions mPos*10 and mPos, so the
     * default requests 10 and 1.
     */
    private static final int DEFAULT_POS = 1;
    private static final int DEFAULT_SPAN_COUNT = 2;
    /**
     * Used in place of a span count of zero from the arguments, because GridLayoutManager rejects
     * a span count below 1.
     */
    private static final int FALLBACK_SPAN_COUNT = 2;
    private static final String KEY_SPAN_COUNT = "spanCount";
    private static final String KEY_TAB_NAME = "tabName";
    private static final String KEY_POS = "pos";
    private int mSpanCount = DEFAULT_SPAN_COUNT;
    private int mPos = DEFAULT_POS;

    private String tabName;
    /**
     * Number of friend items loaded so far and the offset of the next page request; onRefresh sets
     * it to 0 and loadData's onComplete adds each page's size.
     */
    private int mOffset;

    private RecyclerView mFriendRecycleView;
    private FriendAdapter adapter;
    private SwipeRefreshLayout mRefreshLayout;

    private GridSpacingDecoration itemDecoration;

    /**
     * Makes getContentView build the views only once and return the same SwipeRefreshLayout on
     * later calls.
     */
    private boolean viewCreated;
    private boolean isHidden;

    /**
     * Data index where the last video search stopped; reset to -1 after a refresh so that reaching
     * the top triggers a new search in onScrolled.
     */
    private int lastIndex = -1;
    /**
     * Number of header views, read when a refresh completes; it converts adapter positions to data
     * indices in the scroll listener and back again in updateVisibleVideo.
     */
    private int headerCount;
    /**
     * Cell container that now holds videoView; it is emptied before the player moves to another
     * cell.
     */
    private FrameLayout playingContainer = null;
    private KSYTextureView videoView;
    private FriendItem currentVideoItem;
    private FrameLayout videoContainer;
    /**
     * Data indices, headers left out, of the first and last completely visible items;
     * updateVisibleVideo also moves currentIndex forward while it searches.
     */
    private int currentIndex;
    private int lastVisibleIndex;

    /**
     * Builds the Bundle that onCreate reads back with the same keys.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos) {

        Bundle args = new Bundle();
        args.putString(KEY_TAB_NAME, tabName);
        args.putInt(KEY_SPAN_COUNT,spanCount);
        args.putInt(KEY_POS,pos);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString(KEY_TAB_NAME);
            mSpanCount = arguments.getInt(KEY_SPAN_COUNT,DEFAULT_SPAN_COUNT);
            mPos = arguments.getInt(KEY_POS,DEFAULT_POS);
        }
        // A span count of 0 in the arguments becomes FALLBACK_SPAN_COUNT, so 0 turns into 2.
        mSpanCount=mSpanCount==0?FALLBACK_SPAN_COUNT:mSpanCount;
    }

    @Override
    public int getContentViewId() {
        // No layout id is given; the view tree is built in code in getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        // Returns null while the fragment has no activity; otherwise it returns the refresh layout
        // that wraps the grid.
        FragmentActivity activity = getActivity();

        if (activity == null){
            return null;
        }

        if(!viewCreated) {

            mFriendRecycleView = new RecyclerView(activity);

            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            // The grid spacing uses the same span count as the layout manager, and showBanners
            // later gives the decoration the header count.
            itemDecoration = new GridSpacingDecoration(mSpanCount, getResources().getDimensionPixelSize(R.dimen.space_friend_list_item), true);
            mFriendRecycleView.addItemDecoration(itemDecoration);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, mSpanCount);
            mFriendRecycleView.setLayoutManager(layoutManager);

            adapter = new FriendGridAdapter(mSpanCount);
            // Binding the load-more listener to this RecyclerView lets the adapter call
            // onLoadMoreRequested when the list nears its end.
            adapter.setOnLoadMoreListener(FriendListFragment.this, mFriendRecycleView);

            mFriendRecycleView.setAdapter(adapter);
            // The library's OnItemClickListener works as an item touch listener, so it is added to
            // the RecyclerView and not to the adapter.
            mFriendRecycleView.addOnItemTouchListener(itemClickListener);

            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.addView(mFriendRecycleView);

            // Runs after mFriendRecycleView exists, because setupVideoPlayer attaches its scroll
            // listener to it.
            setupVideoPlayer(layoutManager);

            viewCreated =true;
        }

        return mRefreshLayout;
    }

    /**
     * Saves the tapped friend to Realm, then opens the friend's link through TagNavigator if it
     * has one, and otherwise the profile for its user id.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            FragmentActivity activity = getActivity();

            if (activity == null){
                return;
            }

            // Reads from the fragment's adapter field, not from the adapter parameter of the same
            // name.
            FriendItem friend = FriendListFragment.this.adapter.getItem(position);

           if (friend != null){

               RealmManager.getInstance().executeTransaction(new Realm.Transaction() {
                   @Override
                   public void execute(Realm realm) {
                       realm.insertOrUpdate(friend);
                   }
               });

               if(!TextUtils.isEmpty(friend.getLink())) {
                   TagNavigator.handleLink(activity, friend.getLink());
               }else{
                   ActivityNavigator.openUserInfo(activity, friend.getUserId());
               }
           }
        }
    };

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInitView) {

        // Loads only on the first visible showing of an initialised view; the stored READ_CACHE
        // preference decides whether cached data may be used.
        if (isInitView && isVisibleToUser) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
                loadData(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE,false));
            }

        }
    }

    /**
     * Loads a friends page at mOffset, and on a refresh the banners as well, then updates the
     * list, the refresh spinner or the load-more footer.
     */
    private void loadData(final boolean hitCache) {

        UserInfo userInfo = MediaApi.getCurrentUser();

        if (userInfo == null){
            return;
        }

        // A load at offset zero is a refresh: it replaces the list, loads banners and stops the
        // spinner, while any other load appends a page.
        final boolean refresh = (mOffset == 0);

        Flowable<FriendListResult> friendsObs = fetchFriends(hitCache, userInfo, refresh);

        // Paging loads use an empty Flowable, so the merge completes with the friends page alone.
        Flowable<List<HomeBanner>> bannerObs = refresh? fetchBanners(hitCache):Flowable.<List<HomeBanner>>empty();

        // The merge emits the friends result and the banner list in whatever order they arrive;
        // onNext tells them apart by type, since only the banners are a List.
        Flowable.merge(friendsObs, bannerObs).subscribe(new ApiObserver<Object>() {

            // Size of the friends page received, added to mOffset at completion; it stays 0 when
            // no page arrives.
            private int loadedCount;


            @Override
            public void onNext(Object result) {

                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                if (result instanceof List){

                    // banners
                    showBanners((List<HomeBanner>)result);
                }else{
                    FriendListResult friendListResult = (FriendListResult) result;

                    if (friendListResult == null || friendListResult.getItems() == null){
                        return;
                    }

                    loadedCount = friendListResult.getItems().size();

                    if (refresh){
                        // A refresh replaces the data and jumps to the top only when the new page
                        // has items.
                        adapter.setNewData(friendListResult.getItems());
                        if(loadedCount > 0){
                            mFriendRecycleView.scrollToPosition(0);
                        }

                    }else {
                        adapter.addData(friendListResult.getItems());
                    }
                }
            }

            // A failed load leaves mOffset unchanged, so the next request asks for the same offset
            // again.
            @Override
            public void onError(String msg) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                ToastUtil.showToast(msg);
                if(refresh) {
                    mRefreshLayout.setRefreshing(false);
                }else{
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                // By the time this runs both merged sources have finished, so the header count
                // read here includes any banners just added.
                if (refresh){
                    mRefreshLayout.setRefreshing(false);
                    lastIndex=-1;
                    if(adapter != null) {
                        headerCount = adapter.getHeaderLayoutCount();
                    }
                }else{
                    // An empty page ends paging; a failed page ends in onError instead.
                    if(loadedCount == 0){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }

                // For example, an offset of 20 plus a page of 20 items gives 40 for the next
                // request; an empty page leaves the offset as it was.
                mOffset += loadedCount;
            }
        });
    }

    /**
     * Creates one muted, non-looping player whose prepared, error and completion events come back
     * to this fragment, and a scroll listener that picks which cell plays.
     */
    private void setupVideoPlayer(final GridLayoutManager layoutManager) {
        videoView = new KSYTextureView(getActivity());
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoParam);
        videoView.setLooping(false);
        videoView.setVolume(0, 0);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoScalingMode(2);

        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Returns a negative value when no item is completely visible, and then nothing is
                // updated.
                int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();

                if (firstPos < 0){
                    return;
                }

                int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

                // Converts adapter positions to data indices: with one header, adapter position 3
                // is data index 2, and a header at the top counts as index 0.
                currentIndex = firstPos < headerCount?0:firstPos-headerCount;

                lastVisibleIndex = lastPos >=headerCount?lastPos-headerCount:0;

                // While scrolling, only reaching the top of the data starts a new pick, and only
                // once because lastIndex records it; other picks wait until scrolling stops.
                if (currentIndex == 0 && currentIndex != lastIndex){
                    updateVisibleVideo();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                   updateVisibleVideo();
                }
            }
        });
    }

    /**
     * Scans from currentIndex to lastVisibleIndex for the first item with a video URL, takes its
     * cell's video container and starts playback there; lastIndex records where the scan stopped.
     */
    private void updateVisibleVideo(){
        // For example, currentIndex 2 and lastVisibleIndex 5 give 4 items to check.
        int visibleNum = lastVisibleIndex + 1 - currentIndex;

        if (visibleNum <= 0){
            return;
        }

        // Find the first visible item that has a video, starting at currentIndex
        for (int i=0;i<visibleNum;i++){

            // Keeps the index from going below the first data item.
            currentIndex = currentIndex<0?0:currentIndex;

            FriendItem item = adapter.getItem(currentIndex);

            if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {

                currentVideoItem = item;

                // Adapter positions include headers, so the header count is added back; a cell that
                // is not laid out has no container, so nothing plays.
                BaseViewHolder viewHolder = (BaseViewHolder) mFriendRecycleView.findViewHolderForAdapterPosition(currentIndex + headerCount);
                videoContainer = viewHolder != null ? viewHolder.getView(R.id.fl_video) : null;
                break;
            }

            // When no visible item has a video, currentIndex ends one past the last visible item.
            currentIndex++;
        }

        startVideo();
        lastIndex = currentIndex;
    }

    /**
     * Does nothing until a container and an item are known; otherwise it takes the player out of
     * its old cell, adds it to the new one and prepares the new URL asynchronously.
     */
    private void startVideo(){
        if(videoContainer == null || currentVideoItem == null){
            return;
        }

        // The one player view is moved between cells, so it is stopped and removed from the old
        // container first, because a view can have only one parent.
        if(playingContainer!=null) {
            videoView.stop();
            videoView.runInBackground(true);
            playingContainer.removeAllViews();
        }

        try {
            videoContainer.addView(videoView);
            videoView.setDataSource(currentVideoItem.getVideoUrl());
            videoView.prepareAsync();
            videoView.runInForeground();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The new container is recorded even when setting the data source failed.
        playingContainer = videoContainer;
    }

    /**
     * Requests a page of 20 friends from mOffset for this tab, using the current user's location
     * and region and the grid's span count.
     */
    private Flowable<FriendListResult> fetchFriends(boolean hitCache, UserInfo userInfo, final boolean refresh) {

      // Refresh errors are reported here with a toast, so the banners still load; paging errors
      // go on to loadData's onError, which shows them and marks the load-more footer failed.
      return   ApiClient.getFriendList(tabName, userInfo.getLocation(), userInfo.getRegion(), 0f, 0f, mOffset, 0, 20, hitCache, false, mSpanCount)
              .onErrorResumeNext(new Function<Throwable, org.reactivestreams.Publisher<FriendListResult>>() {
                  @Override
                  public org.reactivestreams.Publisher<FriendListResult> apply(Throwable throwable) throws Exception {
                      if(!refresh) {
                          return Flowable.error(throwable);
                      }
                      ToastUtil.showToast(ApiErrorHelper.getErrorMessage(throwable));
                      return Flowable.empty();
                  }
              });
    }

    /**
     * Requests banners at positions mPos*10 and mPos and zips the two results; each failure
     * becomes HomeBanner.EMPTY, so one failed request does not drop the other.
     */
    private Flowable<List<HomeBanner>> fetchBanners(boolean hitCache) {
        return Flowable.zip(MediaApi.getBanner(mPos*10,hitCache).onErrorResumeNext(Flowable.just(HomeBanner.EMPTY)), MediaApi.getBanner(mPos, hitCache).onErrorResumeNext(Flowable.just(HomeBanner.EMPTY)),
                new io.reactivex.functions.BiFunction<HomeBanner, HomeBanner, List<HomeBanner>>() {
                    @Override
                    public List<HomeBanner> apply(HomeBanner banner1, HomeBanner banner2) throws Exception {
                        List<HomeBanner> banners = new ArrayList<>();

                        // EMPTY is compared by identity; with mPos 1 the list holds position 10's
                        // banner before position 1's, leaving out any that failed.
                        if(banner1 != HomeBanner.EMPTY) {
                            banners.add(banner1);
                        }

                        if(banner2 != HomeBanner.EMPTY) {
                            banners.add(banner2);
                        }

                        return banners;
                    }
                });
    }

    /**
     * Replaces all header views with the given banners: image banners with images become a
     * carousel, webview banners become a BrowserView, and any other type is skipped.
     */
    private void showBanners(List<HomeBanner> banners) {

        if (adapter != null) {
            // Removing the old headers first keeps a refresh from stacking duplicate banners, and
            // an empty list leaves the grid with no headers.
            adapter.removeAllHeaderView();
        }

        if(banners.isEmpty()) {
            return;
        }

        for (final HomeBanner banner : banners) {

            View headerView = null;

            if ("image".equals(banner.getType()) && banner.getImages() != null && !banner.getImages().isEmpty()) {

                // Inflated against the RecyclerView for its layout params but not attached,
                // because the adapter adds it as a header.
                Banner bannerView = (Banner) LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, mFriendRecycleView, false);

                bannerView.setIndicator(new CircleIndicator(getContext()))
                        .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                        .setAdapter(new BannerImageAdapter<BannerImageItem>(banner.getImages()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerImageItem item, int position, int size) {
                                ImageLoader.load(item.getImageUrl(), holder.imageView);
                            }
                        })
                        .start()
                        .setOnBannerListener(new OnBannerListener<BannerImageItem>() {
                            @Override
                            public void OnBannerClick(BannerImageItem data, int position) {
                                // Out of range positions are ignored.
                                if (position >= banner.getImages().size() || position < 0) {
                                    return;
                                }
                                // The item comes from the banner captured by this listener, so
                                // each carousel opens its own links.
                                BannerImageItem item = banner.getImages().get(position);

                                if (item == null) return;

                                TagNavigator.handleLink(getActivity(), item.getLink());
                            }
                        });

                headerView = bannerView;
            } else if ("webview".equals(banner.getType())) {

                // Inflated with no parent; the adapter attaches it as a header.
                BrowserView browserView = (BrowserView) LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);

                browserView.load(banner.getUrl());

                headerView = browserView;
            }

            if (headerView != null) {

                adapter.addHeaderView(headerView);
                adapter.notifyDataSetChanged();
            }
        }

        // Gives the decoration the final header count after every header has been added.
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
    }

    @Override
    public void onRefresh() {

        // Resetting the offset makes loadData treat this load as a refresh.
        this.mOffset = 0;

        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {

       // Skips paging while a refresh runs; with mOffset reset to 0, a load started now would be a
       // second refresh.
       if(!mRefreshLayout.isRefreshing()){
           loadData(false);
       }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Views are dropped and the player released when the fragment is destroyed.
        mFriendRecycleView = null;
        adapter = null;
        mRefreshLayout = null;
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored so that onResume does not restart playback while the tab is hidden.
        isHidden = hidden;

        if (hidden && videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
                videoView.runInBackground(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
                videoView.runInBackground(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback restarts only when the player has a playable source and the tab is not hidden.
        if (videoView != null && videoView.isPlayable() && !isHidden) {
            videoView.runInForeground();
            videoView.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
       playNextVideo();
    }

    /**
     * Stops the player, takes it out of its cell and moves one item past the finished one, so the
     * next search starts with the following visible item.
     */
    private void playNextVideo() {
        videoView.stop();
        videoView.runInBackground(true);
        if (playingContainer != null) {
            playingContainer.removeAllViews();
        }

        currentIndex++;
        updateVisibleVideo();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        playNextVideo();
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }
}
