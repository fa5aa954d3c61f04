/*
 * Shows the home screen as a ViewPager of channel tabs, plus bars for video verification and a
 * video setting. onCreate fills data from the first ChannelList stored in Realm. initView gives
 * data to TabAdapter and fetches the list from the server only when data is empty; the loadData
 * callback then swaps the list into the adapter. onResume and onHiddenChanged both run updateUI,
 * which reloads the host's ad, shows or hides the verify tip and fetches the video setting. Bound
 * views become null after unbind, so the async callbacks check a view field before touching any
 * view.
 */
package com.dalretec.rabbitapp.module.home;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.api.RoomApi;
import com.dalretec.modellib.data.model.Channel;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.VideoSetting;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.pagerfragment.BaseFragmentPagerAdapter;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.dalretec.rabbitapp.pagerfragment.RealVisibleOnPageChangeListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_video_setting)
    RelativeLayout rl_video_setting;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_video_verify_tip)
    View layoutVideoVerifyTip;
    @BindView(R.id.btn_rank)
    View btnRank;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;

    @BindView(R.id.tabLayoutContainer)
    RelativeLayout tabLayoutContainer;
    @BindView(R.id.text_plp)
    TextView text_plp;
    /**
     * Created in initView before loadData can run, so the callback in loadData can always call
     * setData on it.
     */
    private TabAdapter pagerAdapter;
    /**
     * Channels shown as tabs, one page each. Normal mode replaces the whole list; limited mode
     * appends the single random channel to it.
     */
    private List<Channel> data;
    /**
     * Starts as an empty VideoSetting in initView and is replaced by each fetched setting. The
     * rl_video_setting click reads its status.
     */
    private VideoSetting videoSetting;
    /**
     * Set only by onHiddenChanged; while true, updateUI skips the ad reload on the host activity.
     */
    private boolean isHidden;
    /**
     * Each loadData or updateVideoSetting call makes a new dialog, so this holds only the latest
     * one.
     */
    private LoadingDialog loadingDialog;
    /**
     * 是否限制访问
     */
    boolean isLimited;
    /**
     * 漂流瓶
     */
    Channel randomChannel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; the same flag then drives onCreate, handleChannelList, init and
        // createTabFragment.
        isLimited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
        data = new ArrayList<>();
        randomChannel = new Channel();
        // copyFromRealm detaches the list so its channels stay usable after realm.close() below.
        Realm realm = Realm.getDefaultInstance();
        ChannelList list = realm.where(ChannelList.class).findFirst();
        if (list != null) {
            list = realm.copyFromRealm(list);
        }
        // With no cached list, data stays the empty ArrayList and initView goes to the network. In
        // limited mode the random channel is added only when a cached list exists.
        if (list != null) {
            if (isLimited) {
                randomChannel.setTitle("漂流瓶");
                randomChannel.realmSet$name("random");
                data.add(randomChannel);
            } else {
                data = list.getChannels();
            }
        }
        realm.close();

    }

    /**
     * Opens a new dialog on every call, including each retry tap on tv_fail_tips.
     */
    private void loadData() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        // Both outcomes dismiss the dialog: onSuccess does it through handleChannelList, and
        // onError does it directly.
        ApiClient.requestConfig().subscribe(new ApiCallback<ChannelList>() {

            @Override
            public void onSuccess(ChannelList channelList) {
                handleChannelList(channelList);
            }

            @Override
            public void onError(String error) {
                // Bound views are null after unbind, so a late answer must not touch them.
                if (tv_fail_tips != null) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }

            // A null channelList leaves data as it was. For example, in normal mode a server list
            // of four channels replaces data and gives four tabs.
            private void handleChannelList(ChannelList channelList) {
                if (channelList != null) {
                    if (isLimited) {
                        randomChannel = new Channel();
                        randomChannel.setTitle("漂流瓶");
                        randomChannel.realmSet$name("random");
                        data.add(randomChannel);
                    } else {
                        data = channelList.getChannels();
                    }
                }

                // The adapter is only replaced with a non-empty list. Otherwise the failure tip
                // stays visible so a tap can retry. After unbind the views are null and left
                // alone; the next view reads data.
                if (tv_fail_tips == null) {
                    loadingDialog.dismiss();
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    // notifyDataSetChanged after setData lets the ViewPager rebuild its pages for
                    // the new list.
                    pagerAdapter.setData(data);
                    pagerAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                } else {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }

                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void init() {
        // Limited mode hides rank, search and the tab strip, shows text_plp and colours the
        // container with tabtitle_color instead of white.
        btnRank.setVisibility(isLimited ? View.GONE : View.VISIBLE);
        btnSearch.setVisibility(isLimited ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(isLimited ? View.GONE : View.VISIBLE);
        text_plp.setVisibility(isLimited ? View.VISIBLE : View.GONE);
        tabLayoutContainer.setBackgroundColor(isLimited ? ContextCompat.getColor(getActivity(), R.color.tabtitle_color) : Color.WHITE);
    }

    @Override
    public void initView() {
        pagerAdapter = new TabAdapter();
        pagerAdapter.setData(data);
        viewPager.setAdapter(pagerAdapter);
        // A non-empty cache from onCreate skips the network. An empty one calls loadData, which
        // also shows the dialog.
        if (data!=null&&!data.isEmpty()){
            tv_fail_tips.setVisibility(View.GONE);
        }else {
            loadData();
        }
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
        tabLayout.setupWithViewPager(viewPager);
        videoSetting = new VideoSetting();
    }

    /**
     * Makes one page fragment per Channel, titled with the channel's title.
     */
    private class TabAdapter extends BaseFragmentPagerAdapter<Channel> {

        TabAdapter() {
            super(getActivity());
        }

        @Override
        public CharSequence getTabTitle(int childPosition, Channel data) {
            return data.getTitle();
        }

        @Override
        public Fragment createTabFragment(int childPosition, Channel data) {
            // Only the page at position 0 is created with isFirst set.
            boolean isFirst = childPosition == 0;
            // 3 columns for the "discovery" channel, else 2. The last value is 1-based, so tab 0
            // gets 1.
            Bundle args = FriendListFragment.createArguments(data.realmGet$name(), "discovery".equals(data.realmGet$name()) ? 3 : 2, 1 + childPosition);
            // Limited mode uses HomeDriftFragment for every page. Otherwise tab 0 gets
            // NewFriendListFragment and the rest get FriendListFragment. For example, "discovery"
            // at position 2 gets FriendListFragment with columns 3 and value 3.
            return BasePagerFragment.newInstance(context, isLimited ? HomeDriftFragment.class : (childPosition == 0 ? NewFriendListFragment.class : FriendListFragment.class), args, isFirst);
        }
    }

    /**
     * The click handler passes isPlp as null, so only isPublic is sent with a value. On success
     * the setting bar is hidden.
     */
    public void updateVideoSetting(Integer isPlp, Integer isPublic) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        RoomApi.changeVideoSetting(isPlp, isPublic, null)
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        ToastUtil.showToastRes(R.string.set_success);
                        rl_video_setting.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToastRes(R.string.set_failed);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
        if (!hidden) {
            updateUI();
        }
    }

    /**
     * Runs on every resume and each time the fragment is shown again.
     */
    private void updateUI() {
        if (!isHidden) {
            refreshMainActivity();
        }
        UserInfo userInfo = MediaApi.getCurrentUser();
        // A null user leaves the tip's visibility as it was. Status 1 shows the tip, and any other
        // status hides it.
        if (userInfo != null && layoutVideoVerifyTip != null) {
            if (userInfo.getVideoVerifyStatus() == 1) {
                layoutVideoVerifyTip.setVisibility(View.VISIBLE);
            } else {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            }
        }
        //更新直播间设置
        RoomApi.getVideoSetting(false).subscribe(new ApiObserver<VideoSetting>() {

            @Override
            public void onNext(VideoSetting videoSetting) {
                handleVideoSetting(videoSetting);
            }

            // Errors are ignored, so the bar and videoSetting keep their previous state.
            @Override
            public void onError(String error) {
            }

            private void handleVideoSetting(VideoSetting videoSetting) {
                // The setting is stored even after unbind, so a later click sees the newest
                // status. Only status 2 shows the bar.
                HomeFragment.this.videoSetting = videoSetting;
                if (rl_video_setting != null && HomeFragment.this.videoSetting != null) {
                    rl_video_setting.setVisibility(HomeFragment.this.videoSetting.getStatus() == 2 ? View.VISIBLE : View.GONE);
                }
            }

        });
    }

    public void refreshMainActivity() {
        // Only a MainActivity host gets its web ad reloaded; any other host is skipped.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadWebAd();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @OnClick({R.id.rl_video_setting, R.id.layout_video_verify_tip, R.id.btn_rank, R.id.btn_search, R.id.tv_fail_tips})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_video_setting:
                // Flips the status: 1 sends 2, any other value sends 1. For example, status 2
                // sends 1.
                updateVideoSetting(null, videoSetting.getStatus() == 1 ? 2 : 1);
                break;
            case R.id.layout_video_verify_tip:
                ActivityNavigator.openVideoVerify(getActivity());
                break;
            case R.id.btn_rank:
                ActivityNavigator.openWeb(getActivity(), "https://user.app.example/topusers.php", null, true);
                break;
            case R.id.btn_search:
                ActivityNavigator.openSearch(getActivity());
                break;
            case R.id.tv_fail_tips:
                // Retries the channel request; handleChannelList hides this tip again once data is
                // non-empty.
                loadData();
                break;
        }
    }

}
