/*
 * Hosts the messaging library's recent-contacts list as a child fragment and relays its events to
 * the rest of the app. Unread totals go to MessageBadgeManager, and item taps open a team or
 * one-to-one session. The hidden flag, the lifecycle callbacks and a shared one-shot cache flag
 * keep the child's hidden state and hello-reply state in step with this fragment. The child exists
 * only after init, so every method that touches it checks for null first.
 */
package com.dalretec.rabbitapp.module.msg;

import badge.MessageBadgeManager;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.dalretec.rabbitapp.base.BaseMainFragment;
import cn.tillusory.tiui.R;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgFragment extends BaseMainFragment{
    /**
     * Null until init runs initRecentContacts; callers of the getters below must handle a null
     * result before then.
     */
    public RecentContactsFragment recentContactsFragment;
    /**
     * Last value passed to onHiddenChanged; it starts false, so the child is treated as shown
     * until a hide is reported.
     */
    public boolean hidden;

    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return com.netease.nim.demo.R.layout.framelayout_container;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
    }
    @Override
    public void init() {
        initRecentContacts();
    }

    /**
     * Each call builds a new child, and replace swaps out any earlier one instead of stacking
     * them. commitAllowingStateLoss does not throw after state is saved and runs asynchronously,
     * so the callback below is set before the child attaches.
     */
    public final void initRecentContacts() {
        recentContactsFragment = new RecentContactsFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, recentContactsFragment);
        transaction.commitAllowingStateLoss();

        // 点击事件处理
        recentContactsFragment.setCallback(new RecentContactsCallback() {

            // Starts at 0, so an initial count of 0 is never forwarded; for example, counts of 3,
            // 3 and 5 forward only 3 and then 5.
            public int lastUnreadCount = 0;
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // 未读数变化
                if(unreadCount != lastUnreadCount) {
                    MessageBadgeManager.getInstance().setRecentUnreadCount(unreadCount);
                    lastUnreadCount = unreadCount;
                }
            }

            @Override
            public void onUnreadHeaderCountChange(int headerUnreadCount){
                // Unlike the unread count, header counts are forwarded on every call without
                // checking for repeats.
                MessageBadgeManager.getInstance().setUnreadHeaderCount(headerUnreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 会话类型：群or点对点？
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recentContact);
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (recentContactsFragment != null) {
                recentContactsFragment.setHiddenType(hidden);
            }
    }
    @Override
    public void onPause() {
        super.onPause();
        // When this fragment is already hidden the child is already marked hidden, so only a
        // visible fragment needs to push true on pause.
        if (!hidden){
        if (recentContactsFragment != null) {
                    recentContactsFragment.setHiddenType(true);
                }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
            if (recentContactsFragment != null) {
                recentContactsFragment.setHiddenType(hidden);
            }
            // The shared flag is reset before acting so each clean signal is handled once; when no
            // child exists yet, the signal is consumed with no effect.
            if (NimHelloRecentCache.isClean) {
                NimHelloRecentCache.isClean=false;
                if (recentContactsFragment != null) {
                    recentContactsFragment.onReplyHelloResult();
                }
            }
    }

    /**
     * Returns null rather than an empty list when the child has not been created.
     */
    public List<RecentContact> getRecentContactItem(){
        if (recentContactsFragment != null) {
            return recentContactsFragment.getRecentContactItem();
        }else {
            return null;
        }

    }
    /**
     * Null before init; otherwise the child's value is returned as is.
     */
    public String getUnReadNear(){
        if (recentContactsFragment == null  ) {
            return null;
        }
        return recentContactsFragment.getUnReadNear();
    }
}
