/*
 * Shows the home screen: a tab pager of friend-list pages built from an InitConfig, a row of
 * setting and verification prompts, and a banner for incoming one-to-one chat messages. onCreate
 * reads the first stored InitConfig from Realm and registers messageObserver, which onDestroy
 * removes again. initView builds the pager from those tabs, or calls loadInitConfig to fetch them
 * when none were stored. onResume and onHiddenChanged both call refreshVerifyAndSettings, which
 * updates the verify tip and fetches SystemSettings to decide whether the video setting row shows.
 * The shared hidden flag gates this refresh work.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.OverlayPermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;

import repository.ConfigApi;
import repository.UserRepository;
import com.dalretec.modellib.api.SettingsApi;

import com.dalretec.modellib.net.callback.ApiSubscriber;
import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.session.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalretec.rabbitapp.base.BaseMainFragment;
import cn.an.plp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import cn.tillusory.tiui.R;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.rabbitapp.pagerfragment.BaseFragmentPagerAdapter;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.dalretec.rabbitapp.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import io.realm.Realm;

import java.util.List;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.AnalyticsUtil;

public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.rl_video_setting)
    public RelativeLayout rl_video_setting;

    @BindView(R.id.rl_alert_setting)
    public RelativeLayout rl_alert_setting;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.layout_video_verify_tip)
    public View layoutVideoVerifyTip;

    @BindView(R.id.btn_rank)
    public View btnRank;

    @BindView(R.id.btn_search)
    public View btnSearch;

    @BindView(R.id.tv_fail_tips)
    public View tv_fail_tips;//获取失败

    @BindView(R.id.action_drag_iv)
    public View action_drag_iv;

    /**
     * Its inMain flag is true only while this fragment is resumed and not hidden; onPause and
     * onHiddenChanged turn it off.
     */
    @BindView(R.id.pop_msg_view)
    public PopNewMsgView pop_msg_view;


    /**
     * Starts as an empty SystemSettings from initView so a click on the video row can read
     * callaccept before the first fetch returns; each fetch result then replaces it, even a null
     * one.
     */
    public SystemSettings systemSettings;

    /**
     * Stays null until a config with home tabs is found; initView uses it to choose between
     * building pages at once and fetching them.
     */
    public List<InitConfig_Tab> tabConfigs = null;

    /**
     * Set from the detached Realm copy in onCreate, then replaced by the fetched value in
     * loadInitConfig and by the session value on each visible onResume.
     */
    public InitConfig initConfig;
    public HomePagerAdapter pagerAdapter;

    /**
     * Each load or setting update creates a new dialog and overwrites this field; a callback
     * dismisses whichever dialog the field holds when it runs.
     */
    public LoadingDialog progressDialog;

    /**
     * Mirrors the last value passed to onHiddenChanged; while true, onResume skips the refresh and
     * page forwarding.
     */
    public boolean hidden;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm realm = Realm.getDefaultInstance();
        initConfig = realm.where(InitConfig.class).findFirst();
        if (initConfig != null) {
            //获取脱离 Realm 的 InitConfig 副本
            initConfig = realm.copyFromRealm(initConfig);
        }
        if(initConfig != null){
            tabConfigs = initConfig.realmGet$hometab();
        }
        // The Realm instance is closed before onCreate returns; initConfig and tabConfigs stay
        // readable afterwards only because they come from the detached copy.
        realm.close();

        // Registers for received messages; the matching call with false in onDestroy removes the
        // same observer instance.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Last page reported by onPageSelected, starting at 0; onHiddenChanged forwards to this page.
     */
    public int currentPosition;


    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }


    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.app_fragment_home;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        pagerAdapter = new HomePagerAdapter();
        pagerAdapter.setData(tabConfigs);
        viewPager.setAdapter(pagerAdapter);
        // With no stored tabs, the empty adapter stays attached and loadInitConfig fills it later.
        // Otherwise the search button shows only when is_search is "1", and the offscreen limit
        // equals the tab count, so with 3 tabs all three pages stay alive.
        if (tabConfigs == null || tabConfigs.isEmpty()) {
            loadInitConfig();
        }else {
            tv_fail_tips.setVisibility(View.GONE);
            btnSearch.setVisibility("1".equals( initConfig.realmGet$config().realmGet$is_search()) ? View.VISIBLE: View.GONE);
            viewPager.setOffscreenPageLimit(tabConfigs.size());
        }

        // The listener gets the adapter; the override only adds recording of the selected
        // position.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });

        // Tab labels come from the adapter's getTabTitle.
        tabLayout.setupWithViewPager(viewPager);

        systemSettings = new SystemSettings();
    }

    /**
     * Shows a loading dialog and fetches InitConfig. Success with a non-empty tab list refreshes
     * the adapter and hides tv_fail_tips. Null data, an empty list or an error shows tv_fail_tips
     * instead, and a click on it calls this method again.
     */
    public final void loadInitConfig() {
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        ConfigApi.getInitConfig().subscribe(new ApiCallback<InitConfig>() {
            @Override
            public void onSuccess(InitConfig data) {
                if (data != null) {
                    // On null data the previous tabConfigs is kept, but initConfig below is still
                    // replaced with null.
                    tabConfigs = data.realmGet$hometab();
                }
                // Null data hides the search button.
                btnSearch.setVisibility(data != null && "1".equals( data.realmGet$config().realmGet$is_search()) ? View.VISIBLE: View.GONE);
                initConfig = data;
                if (tabConfigs != null && !tabConfigs.isEmpty()) {
                    pagerAdapter.setData(tabConfigs);
                    pagerAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                    viewPager.setOffscreenPageLimit(tabConfigs.size());
                } else {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!hidden){
            refreshVerifyAndSettings();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
                pop_msg_view.inMain = true;
            }
            // Reads the config from UserSession rather than Realm; the floating icon shows only
            // when is_frist_pay is "1".
            initConfig = UserSession.getInstance().getInitConfig();
            if(initConfig != null && action_drag_iv != null){
                if("1".equals(initConfig.realmGet$is_frist_pay())){
                    action_drag_iv.setVisibility(View.VISIBLE);
                }else{
                    action_drag_iv.setVisibility(View.GONE);
                }
            }
            // Forwarded only when the adapter has data, so getItem is never asked for a page that
            // does not exist.
            if (pagerAdapter != null && pagerAdapter.getDataList() != null && pagerAdapter.getDataList().size() > 0) {
                pagerAdapter.getItem(tabLayout.getSelectedTabPosition()).onResume();
            }
        }
        // Runs even when hidden, so the overlay row follows a permission change made in system
        // settings.
        updateAlertSettingVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pop_msg_view != null) {
            pop_msg_view.inMain = false;
        }
    }

    @OnClick({R.id.rl_video_setting, R.id.rl_alert_setting, R.id.tv_fail_tips, R.id.layout_video_verify_tip, R.id.btn_rank, R.id.btn_search, R.id.action_drag_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fail_tips:
                loadInitConfig();
                break;
            case R.id.rl_video_setting:
                //未提示过时先弹出提示框
                boolean dialogNotifySetting = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, false);
                UserInfo userInfo = UserRepository.getCurrentUser();
                // A user with gender 2 who has not confirmed the dialog, with an Activity as
                // context, sees the dialog; confirming it stores the flag and dismisses it but
                // sends no setting change.
                if (!dialogNotifySetting && getContext() instanceof Activity && userInfo != null
                        && userInfo.realmGet$gender() == 2) {
                    BeautyTipsConfirmDialog confirmDialog = new BeautyTipsConfirmDialog();
                    confirmDialog.setOnConfirmListener(() -> dismissAndSaveNotifySetting(confirmDialog));
                    BaseDialogFragment.showDialogFragment((FragmentActivity) getContext(), confirmDialog);
                } else {
                    // Toggles the value: callaccept 1 sends pushstatus 2, and any other value
                    // sends 1; callaccept is passed as null.
                    updateVideoSettings(null, systemSettings.realmGet$callaccept() == 1 ? 2 : 1);
                }
                break;
            case R.id.rl_alert_setting:
                // The row's visibility is checked again on the next onResume through
                // updateAlertSettingVisibility.
                OverlayPermissionUtil.openSettings(getActivity());
                break;
            case R.id.layout_video_verify_tip: {
                //先申请权限
                PermissionUtils.request(getActivity(), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        ActivityNavigator.openVideoVerify(getActivity());
                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtil.showText(String.format("请同意%s，用于采集音视频数据", permission));
                    }
                });
                break;
            }
            case R.id.btn_rank:
                // Opens a fixed rank page in the in-app web screen.
                ActivityNavigator.openWeb(getActivity(), "https://rank.example/user/topusers.php", null, true);
                break;
            case R.id.btn_search:
                ActivityNavigator.openSearch(getActivity());
                // The analytics event is sent after navigation starts.
                AnalyticsUtil.onEvent(getContext(), "SearchBtn_Click");
                break;
            case R.id.action_drag_iv:
                // Opens the prize page URL held by the current initConfig.
                ActivityNavigator.openWeb(getActivity(),initConfig.realmGet$prize_url(),null,true);
                break;

        }
    }



    public static void dismissAndSaveNotifySetting(BeautyTipsConfirmDialog confirmDialog) {
        // The flag is saved before the dialog is dismissed, so the dialog is not offered again.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, true);
        confirmDialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public final void refreshVerifyAndSettings() {
        if (!hidden) {
            notifyMainActivity();
        }
        UserInfo userInfo = UserRepository.getCurrentUser();
        if(userInfo != null && layoutVideoVerifyTip != null) {
            // The tip shows only when is_real_verifty is 0 and videoVerifyTip is 1; any other pair
            // hides it.
            if (userInfo.realmGet$is_real_verifty() != 0) {
                layoutVideoVerifyTip.setVisibility(View.GONE);
            } else {
                if (userInfo.realmGet$videoVerifyTip() == 1) {
                    layoutVideoVerifyTip.setVisibility(View.VISIBLE);
                } else {
                    layoutVideoVerifyTip.setVisibility(View.GONE);
                }
            }
        }
        SettingsApi.getSettings(false).subscribe(new ApiSubscriber<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings data) {
                systemSettings = data;
                if (rl_video_setting != null && systemSettings != null) {
                    // The video row shows only when callaccept is 2. The alert row is rechecked
                    // when the video row is hidden, when the views or data are null, and on error;
                    // with callaccept 2 it keeps its current state.
                    rl_video_setting.setVisibility(systemSettings.realmGet$callaccept() == 2 ? View.VISIBLE : View.GONE);
                    if (systemSettings.realmGet$callaccept() != 2) {
                        updateAlertSettingVisibility();
                    }
                } else {
                    updateAlertSettingVisibility();
                }
            }

            @Override
            public void onError(String message) {
                updateAlertSettingVisibility();
            }
        });
    }

    public final void updateAlertSettingVisibility() {
        // Only API 23 and later are checked; below that the alert row keeps its layout visibility.
        // It shows when the app cannot draw overlays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rl_alert_setting != null) {
                rl_alert_setting.setVisibility(Settings.canDrawOverlays(getActivity()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void notifyMainActivity() {
        // Other host activities are left alone, so this is a no-op outside MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        }
    }

    /**
     * Sends the setting change behind a loading dialog. On success it hides the video setting row
     * and marks the user online in MainActivity, when the fragment is still hosted by it.
     */
    public void updateVideoSettings(Integer callaccept, Integer pushstatus) {
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        // callaccept and pushstatus go to replyCall as given; the click path passes null for
        // callaccept.
        SettingsApi.replyCall(callaccept, pushstatus, null, null).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showToastRes(R.string.set_failed);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(EmptyResult data) {
                ToastUtil.showToastRes(R.string.set_success);
                // The views are unbound once the user has left the screen.
                if (rl_video_setting != null) {
                    rl_video_setting.setVisibility(View.GONE);
                }
                updateAlertSettingVisibility();
                progressDialog.dismiss();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setOnlineStatus(true);
                }
            }
        });
    }


    //页签适配器
    public class HomePagerAdapter extends BaseFragmentPagerAdapter<InitConfig_Tab> {

        /**
         * Pages are created through the child fragment manager, so they belong to this fragment.
         */
        public HomePagerAdapter() {
            super(getActivity(), getChildFragmentManager());
        }


        @Nullable
        @Override
        public CharSequence getTabTitle(int position, InitConfig_Tab itemData) {
            return getData(position).realmGet$title();
        }

        @Override
        public Fragment createTabFragment(int position, InitConfig_Tab itemData) {
            // Only the first page is lazy-loaded and uses NewFriendListFragment. Its arguments are
            // the tab name, type 3 when "discovery" ends with that name (for example "discovery")
            // and 2 otherwise, and a 1-based index, so position 0 passes 1.
            boolean lazyLoad = (position == 0);
            Bundle bundle = FriendListFragment.newArguments(itemData.realmGet$name(), "discovery".endsWith(itemData.realmGet$name()) ? 3 : 2, position + 1);
            return BasePagerFragment.newInstance(context, position == 0 ? NewFriendListFragment.class : FriendListFragment.class, bundle, lazyLoad);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The flag is stored first because refreshVerifyAndSettings reads it to decide whether to
        // notify MainActivity.
        this.hidden = hidden;
        // Only the page at currentPosition hears about the change.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPosition) != null) {
            pagerAdapter.getItem(currentPosition).onHiddenChanged(hidden);
        }

        if (!hidden) {
            refreshVerifyAndSettings();
            if (pop_msg_view != null) {
                pop_msg_view.resetData();
            }
        }

        if(pop_msg_view != null){
            pop_msg_view.inMain = !hidden;
        }
    }


    /**
     * Only the first message of each batch is checked; a batch whose first message comes from a
     * listed account or a team session shows nothing, even if later messages would qualify.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messageList) {
            //仅对非固定账号的单聊消息弹出提示
            if (messageList.size() > 0) {
                IMMessage message = messageList.get(0);
                if (!message.getSessionId().equals("1000") && !message.getSessionId().equals("10000") &&
                        !message.getSessionId().equals("10001")
                        && !message.getSessionId().equals("10003") &&
                        message.getSessionType().equals(SessionTypeEnum.P2P)) {
                    String account = message.getFromAccount();
                    showNewMessagePopup(account);
                }
            }

        }
    };


    /**
     * Returns with no banner when the sender's user info is not available locally. The
     * unread-count lookup is posted to a Handler on the calling thread's looper, then the banner
     * update is posted to the UI thread.
     */
    public void showNewMessagePopup(String account) {
        com.netease.nimlib.sdk.uinfo.model.UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            return;
        }
        final String avatar = userInfo.getAvatar();
        final String name = userInfo.getName();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                // Defaults to 1 when no recent contact exists yet, as for the first message from a
                // new account.
                int unreadCount = 1;
                if (recentContact != null) {
                    unreadCount = recentContact.getUnreadCount();
                }
                RecentInfo recentInfo = new RecentInfo(avatar, name, unreadCount, account);
                // requireActivity throws if the fragment is no longer attached when this posted
                // task runs.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 运行在 UI 线程中
                        pop_msg_view.addNewMessage(recentInfo);
                    }
                });
            }
        });
    }


}
