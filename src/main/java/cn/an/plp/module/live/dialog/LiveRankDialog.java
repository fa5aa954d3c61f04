/*
 * Bottom sheet for a live room's ranking and audience lists, whose pages depend on an integer type
 * passed in by showRankDialog. parseBundle reads the type and the room's LiveCommonInfo. init
 * creates the pager adapter, and setupTabs builds one LiveRankView per page with this dialog as
 * its click listener. Row clicks come back here: a tap on a row's operation view accepts a pending
 * link request, and a user tap opens the profile dialog and passes the host's result listener on
 * to it.
 */
package cn.an.plp.module.live.dialog;

import com.pingan.baselibs.utils.ToastUtil;

import api.DynamicApi;

import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.an.plp.module.live.view.LiveRankView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRankDialog extends BaseDialogFragment implements LiveRankView.OnRankClickListener {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.vp_list)
    public ViewPager vp_list;
    /**
     * Selects the page set in setupTabs: 1, 4 and 6 give contribution boards with three tabs, 3
     * gives the audience plus the link list, 2 gives the online list only, and 5 gives the total
     * star board only.
     */
    public int rankType;
    /**
     * Room info, stored under the key "userid"; it is passed to every page and used for the link
     * request and the profile dialog.
     */
    public LiveCommonInfo commonInfo;
    public List<View> rankViews;
    public ViewPagerAdapter pagerAdapter;
    public List<String> tabTitles;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_live_rank;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle != null) {
            rankType = bundle.getInt("type");
            commonInfo = (LiveCommonInfo) bundle.getSerializable("userid");
        } else {
            // Without arguments the dialog cannot choose its pages, so it reports the failure and
            // closes.
            ToastUtil.showToast("加载失败");
            this.dismiss();
        }
    }

    @Override
    public void init() {
        pagerAdapter = new ViewPagerAdapter();
        setupTabs();
    }

    public final void setupTabs() {
        // The lists are rebuilt from empty on each call. If the activity is gone, the method stops
        // here and sets nothing up, since each page needs the activity as its context.
        rankViews = new ArrayList<>();
        tabTitles = new ArrayList<>();
        if(getActivity()==null||getActivity().isFinishing()) return;
        // A type outside 1 to 6 adds no pages and never sets an adapter, which leaves an empty
        // sheet.
        switch (rankType) {
            case 1:// 贡献榜：日榜、周榜、总榜
            case 4:
            case 6:
                // Type 1 gets the star contribution title; 4 and 6 share the room contribution
                // title and the same three periods.
                tv_title.setText(rankType == 1 ? "星光贡献榜" : "房间贡献榜");
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.DAILY, rankType, commonInfo, this));
                tabTitles.add(LiveRankEnum.DAILY.getValue());
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.WEEKLY, rankType, commonInfo, this));
                tabTitles.add(LiveRankEnum.WEEKLY.getValue());
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, rankType, commonInfo, this));
                tabTitles.add(LiveRankEnum.TOTAL.getValue());
                pagerAdapter.setData(rankViews, tabTitles);
                vp_list.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(vp_list);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case 3:// 观众和连麦列表
                tv_title.setVisibility(View.GONE);
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, rankType, commonInfo, this));
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.LINK, rankType, commonInfo, this));
                // The first tab is titled 观众 directly, rather than from the ONLINE enum value used
                // by the single online list.
                tabTitles.add("观众");
                tabTitles.add(LiveRankEnum.LINK.getValue());
                pagerAdapter.setData(rankViews, tabTitles);
                vp_list.setAdapter(pagerAdapter);
                // Opens on page 1, the link request list, rather than on the audience.
                vp_list.setCurrentItem(1);
                tabLayout.setupWithViewPager(vp_list);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case 2:// 在线列表
                tv_title.setText(LiveRankEnum.ONLINE.getValue());
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, rankType, commonInfo, this));
                tabLayout.setVisibility(View.GONE);
                // The single-page modes pass no titles and hide the tab strip.
                pagerAdapter.setData(rankViews, null);
                vp_list.setAdapter(pagerAdapter);
                break;
            case 5:// 星光贡献总榜
                tv_title.setText("星光贡献榜");
                rankViews.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, rankType, commonInfo, this));
                tabLayout.setVisibility(View.GONE);
                pagerAdapter.setData(rankViews, null);
                vp_list.setAdapter(pagerAdapter);
                break;
        }
    }


    @Override
    public void onRankItemChildClick(View view, LiveRankInfo rankInfo) {
        if (rankInfo == null) return;
        // Only the operation view acts, and only for rows whose isconnection is 2; any other value
        // returns before anything is sent.
        if (view.getId() == R.id.tv_operation) {
            // 同意连麦
            if (rankInfo.isconnection != 2) return;
            // 发送通知给用户
            BaseCustomMsg sendCustomMsg = new LiveLinkMsg("Living_AgreeConnectVideo");
            // The user is told first by a P2P custom notification. The voiceId is then saved under
            // LIVING_VOICE_ID, and only after that is the server asked to start a video
            // connection.
            NimCustomMsgManager.sendCustomNotification(rankInfo.userid, sendCustomMsg.toJson(true), SessionTypeEnum.P2P);
            // 记录voiceID
            PropertiesUtil.getInstance()
                    .putString(PropertiesUtil.SpKey.LIVING_VOICE_ID, rankInfo.voiceId);
            // Only errors are handled; success needs no action here because the dialog closes
            // right after sending.
            DynamicApi.startConnect("video", commonInfo.ID, commonInfo.userid,
                    rankInfo.userid, rankInfo.voiceId, 0)
                    .subscribe(new ApiCallback<EmptyResult>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.showToast(errorMsg);
                        }
                    });
            // The view is made unclickable before closing, so a second tap during dismissal cannot
            // send the request again.
            view.setClickable(false);
            dismiss();
        }
    }

    @Override
    public void onUserClick(String userId) {
        if (getActivity() != null) {
            // Scene 2 and the room and chat room ids place the profile in this room's context. The
            // host's resultListener is passed on so that profile actions report to the same host.
            new PersonalInfoDialog().setFriendId(userId)
                    .setScene(2)
                    .setRoomId(commonInfo.ID)
                    .setMessageId(commonInfo!=null?commonInfo.msgroomId:"")
                    .setLiveRole(commonInfo.role)
                    .setResultListener(resultListener)
                    .show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Puts the type and the room info under the keys that parseBundle reads, so the keys in both
     * places must change together.
     */
    public static void showRankDialog(FragmentActivity activity, int type, LiveCommonInfo commonInfo, ResultListener resultListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("userid", commonInfo);
        LiveRankDialog dialog = new LiveRankDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
