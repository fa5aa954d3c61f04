package com.dalretec.rabbitapp.module;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.reminder.ReminderItem;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.pingan.baselibs.base.ActivityStackManager;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.FragmentUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.biz.SyncApi;
import com.dalretec.modellib.common.ShareUrlUtil;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.LiveInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.module.dynamic.DynamicFragment;
import com.dalretec.rabbitapp.module.home.HomeFragment;
import com.dalretec.rabbitapp.module.live.LiveManager;
import com.dalretec.rabbitapp.module.live.LiveTabFragment;
import com.dalretec.rabbitapp.module.mine.MineAuditFragment;
import com.dalretec.rabbitapp.module.mine.MineFragment;
import com.dalretec.rabbitapp.module.msg.MsgFragment;
import com.dalretec.rabbitapp.web.BrowserView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, ReminderManager.UnreadNumChangedCallback, BrowserView
        .LoadListener {
    public static final String TAB_POSITION_KEY = "tabPosition";
    public static final int TAB_POSITION_DEFAULT = 0;
    /*
       接收动作
    */
    public static final String ACTION_KEY = "action";
    /*
       无动作
    */
    public static final int ACTION_NONE = -1;
    private static final int CONTAINER_ID = R.id.container;
    @BindView(R.id.bottom_navigation)
    TabLayout bottomNavigation;
    @BindView(R.id.webView)
    BrowserView webView;
    //隐藏弹窗
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.tab_live)
    ImageView tab_live;
    @BindView(R.id.framelayout_view)
    View framelayout_view;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_msg)
    Drawable icBottomTabMsg;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_dynamic)
    Drawable icBottomTagDynamic;

    @BindDrawable(R.drawable.selector_ic_bottom_tab_discover_male)
    Drawable icBottomTabDiscoverMale;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_mine)
    Drawable icBottomTabMine;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_live)
    Drawable icBottomTabLive;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_home)
    Drawable icBottomTabhome;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_message)
    Drawable icBottomTabMessage;
    @BindDrawable(R.drawable.selector_ic_bottom_tab_my)
    Drawable icBottomTabMy;
    @BindString(R.string.msg)
    String msg;
    @BindString(R.string.private_live)
    String home;
    @BindString(R.string.mine)
    String mine;
    @BindString(R.string.dynamic)
    String dynamic;
    @BindString(R.string.live)
    String live;
    @BindString(R.string.beach)
    String beach;
    private List<TabItem> tabItems;
    /*
      未读消息红点
    */
    TextView unreadNumView;
    private Fragment currentFragment;
    private int dynamicTabIndex = 0;
    private int homeTabIndex = 1;
    private int liveTabIndex = 2;
    private int msgTabIndex = 3;
    private int mineTabIndex = 4;
    private String lastAdId;
    private boolean webAdLoading = false;
    private long lastAdRequestTime = 0;
    ChannelList appConfig;
    private int liveState = 0;
    private String liveRoomId = null;
    private boolean liveEnabled = false;
    private UserInfo mUserInfo;
    private LoadingDialog loadingDialog;


    /**
     * 在这里保存数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("isExceptionStart", true);
    }

    @Override
    public void initView() {
        String channel = ShareUrlUtil.getChannel();
        //qq小程序关闭全局阅读属性
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.READ_CACHE, !"qq".equals(channel));
        mUserInfo = MediaApi.getCurrentUser();
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIVING, false);
        if (mUserInfo == null || isExceptionStart) {
            AVChatProfile.getInstance().setAVChatting(false);
            ActivityNavigator.startLogin(MainActivity.this);
            finish();
            return;
        }
        webView.setLoadListener(this);
        iv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_web.setVisibility(View.GONE);
            }
        });
        loadingDialog = new LoadingDialog(this);
    }

    private void initBottomNavigation() {
        boolean limited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(limited ? beach : home, limited ? icBottomTabhome : icBottomTabDiscoverMale,
                HomeFragment.class));
        if (!limited) {
            tabItems.add(new TabItem(dynamic, icBottomTagDynamic, DynamicFragment.class));
        }
        if ((liveState != 0 || liveEnabled) && !limited) {
            tabItems.add(new TabItem(live, icBottomTabLive, LiveTabFragment.class));
        }
        tabItems.add(new TabItem(msg, limited ? icBottomTabMessage : icBottomTabMsg, MsgFragment.class));
        tabItems.add(new TabItem(mine, limited ? icBottomTabMy : icBottomTabMine, limited ?
                MineAuditFragment.class : MineFragment.class));
        int index = 0;
        for (TabItem item : tabItems) {
            TabLayout.Tab tab = bottomNavigation.newTab().setTag(item.fragmentClass)
                    .setCustomView(R.layout.bottom_navi_tab_item);
            View customView = tab.getCustomView();
            TextView tabName = customView.findViewById(R.id.tabName);
            if (limited) {
                tabName.setTextAppearance(getApplicationContext(), R.style.BottomNaviTabblack);
            } else {
                tabName.setTextAppearance(getApplicationContext(), R.style.TextStyleBottomNaviTab);
            }
            ImageView tabIcon = customView.findViewById(R.id.tabIcon);
            if (item.fragmentClass == MsgFragment.class) {
                unreadNumView = customView.findViewById(R.id.tv_unread);
                msgTabIndex = index;
            }
            if (item.fragmentClass == LiveTabFragment.class) {
                tabName.setVisibility(limited && !liveEnabled ? View.GONE : View.VISIBLE);
                tabIcon.setVisibility(limited && !liveEnabled ? View.GONE : View.VISIBLE);
                liveTabIndex = index;
            }
            tabName.setText(item.text);
            tabIcon.setImageDrawable(item.icon);
            bottomNavigation.addTab(tab);
            index++;
        }

        //  直播中
        tab_live.setVisibility((liveState == 1 && !liveEnabled) && !limited ? View
                .VISIBLE : View.GONE);
        tab_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().enterRoom(MainActivity.this, liveRoomId);
            }
        });


        bottomNavigation.addOnTabSelectedListener(this);
        bottomNavigation.setBackgroundColor(limited ? ContextCompat.getColor(this, R.color.tab_color) :
                Color.WHITE);
        framelayout_view.setVisibility(limited ? View.GONE : View.VISIBLE);
        if (limited) {
            //状态栏文字颜色默认白色
            isStatusBarTextBlack = false;
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 0);
        }
    }


    /*
    广告出现到页面可见
     */
    @Override
    public void showWebView() {
        rl_web.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideWebView() {
        rl_web.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }


    @Override
    public View getContentView() {
        return null;
    }


    @Override
    public void init() {
        if (mUserInfo == null) {
            ActivityNavigator.startLogin(MainActivity.this);
            finish();
            return;
        }
        appConfig = ApiClient.getChannelList();
        if (!(appConfig == null)) {
            LiveInfo channelInfo = appConfig.getLive();
            liveEnabled = appConfig.getLiveList() != null && !appConfig.getLiveList().isEmpty();
            if (channelInfo != null) {
                liveRoomId = channelInfo.getLiveId();
                liveState = channelInfo.getStatus();
            }
            if (appConfig.getUpdateInfo() != null && appConfig.getUpdateInfo().getVersionCode() > 0) {
                new UpdateApkDialog(this, appConfig.getUpdateInfo()).show();
            }

        }
        initBottomNavigation();
        handleIntent(getIntent());
        loadUserInfo();
        // 获取未读数
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        // 监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);

    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else {
                if (code == StatusCode.NET_BROKEN) {
                    Log.d("userStatusObserver", getString(R.string.net_broken));
                } else if (code == StatusCode.UNLOGIN) {
                    Log.d("userStatusObserver", getString(R.string.nim_status_unlogin));
                } else if (code == StatusCode.CONNECTING) {
                    Log.d("userStatusObserver", getString(R.string.nim_status_connecting));
                } else if (code == StatusCode.LOGINING) {
                    Log.d("userStatusObserver", getString(R.string.nim_status_logining));
                } else {
                    Log.d("userStatusObserver", String.valueOf(code));
                }
            }
        }
    };

    private void kickOut(StatusCode code) {
        Preferences.saveUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            ToastUtil.showToast(getString(R.string.login_failed));
        } else {
            Log.d("kickOut", "Kicked!");
        }
        logoutAndExit(StatusCode.KICKOUT.getValue());
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        if (item.getId() != 0) {
            return;
        }
        updateUnreadNum(item.getUnread());
    }

    private void updateUnreadNum(int unreadNum) {
        if (unreadNumView == null) {
            return;
        }
        if (unreadNum > 0) {
            unreadNumView.setVisibility(View.VISIBLE);
            unreadNumView.setText(String.valueOf(unreadNum > 99 ? 99 : unreadNum));
        } else {
            unreadNumView.setVisibility(View.GONE);
        }
    }

    /*
       load web ad
    */
    public void loadWebAd() {
        lastAdId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.WEB_AD_IDS, "");
        if ((System.currentTimeMillis() - lastAdRequestTime) / 1000 <= 60) {
            return;
        }
        lastAdRequestTime = System.currentTimeMillis();
        ApiClient.requestWebAd().subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onAdReceived((WebAdInfo) object);
            }

            public void onAdReceived(WebAdInfo ad) {
                if (ad == null || TextUtils.isEmpty(ad.adId)) {
                    return;
                }
                if (ad.adId.equals(lastAdId)) {
                    return;
                }
                if (TextUtils.isEmpty(ad.target)) {
                    return;
                }
                webView.load(ad.target);
                lastAdId = ad.adId;
                PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.WEB_AD_IDS, lastAdId);
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    public void loadWebUrl(String showEventUrl) {
        if (TextUtils.isEmpty(showEventUrl)) {
            return;
        }
        if (webView != null && !isActive) {
            webView.load(showEventUrl);
        }
    }

    private void loadUserInfo() {
        Observable.merge(MediaApi.requestUserInfo(mUserInfo.getUserId())
                .toObservable()
                .onErrorResumeNext(Observable.<UserInfo>empty())
                .doOnNext(new io.reactivex.functions.Consumer() {  //保存用户信息
                    @Override
                    public void accept(Object o) throws Exception {
                        setUserInfo((UserInfo) o);
                    }

                    /*
                       保存用户本地数据
                    */
                    public void setUserInfo(UserInfo userInfo) throws Exception {
                        mUserInfo = userInfo;
                    }
                }), SyncApi.sync().toObservable().onErrorResumeNext(Observable.empty()))
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onError(String msg) {
                        XLog.e(msg);
                    }
                });
    }

    private void handleIntent(Intent intent) {
        int tabPosition = intent.getIntExtra(TAB_POSITION_KEY, dynamicTabIndex);
        if (bottomNavigation == null || bottomNavigation.getTabAt(tabPosition) == null) {
            return;
        }
        bottomNavigation.getTabAt(tabPosition).select();
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(msgTabIndex).getTag(),
                msgTabIndex);
        switchFragment((Class<? extends Fragment>) bottomNavigation.getTabAt(tabPosition).getTag(),
                tabPosition);
        int action = intent.getIntExtra(ACTION_KEY, ACTION_NONE);
        if (action == 0) {
            logoutAndExit(StatusCode.UNLOGIN.getValue());
        }
    }

    /**
     * 退出并登录
     *
     * @param statusCode
     */
    private void logoutAndExit(int statusCode) {
        AuthApi.logout();
        ActivityNavigator.startLoginWithCode(this, statusCode);
        ActivityStackManager.getInstance().finishAll();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void switchFragment(Class<? extends Fragment> clazz, int index) {
        XLog.d("switchFragment: clazz=%s, index=%d", clazz, index);
        currentFragment = FragmentUtil.switchFragment(this,
                getSupportFragmentManager(), currentFragment, CONTAINER_ID, clazz, index);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (tabItems.get(position).fragmentClass == LiveTabFragment.class) { // is live fragment
            if (liveEnabled) {
                switchFragment((Class<? extends Fragment>) tab.getTag(), position);
            } else {
                LiveManager.getInstance().enterRoom(this, liveRoomId);
            }
        } else {
            switchFragment((Class<? extends Fragment>) tab.getTag(), position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消监听
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        // 取消监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(false); // 应用退到后台
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Shows a new web ad if there is one (the home tab asks for it when it shows).
     */
    public void refreshAds() {
        loadWebAd();
    }

    /**
     * Whether the user is shown online for calls (set after the video settings change).
     */
    public void setOnlineStatus(boolean online) {
        onlineStatus = online;
    }

    private boolean onlineStatus;

    private static class TabItem {
        String text;
        Drawable icon;
        Class<? extends Fragment> fragmentClass;

        TabItem(String text, Drawable icon, Class<? extends Fragment> fragmentClass) {
            this.text = text;
            this.icon = icon;
            this.fragmentClass = fragmentClass;
        }
    }
}
