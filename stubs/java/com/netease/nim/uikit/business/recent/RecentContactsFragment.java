// Stand-in for the NetEase IM UI kit's recent conversations list (with the app's additions): a
// plain list of the IM stand-in's recent contacts, newest first, each with its name (from the
// user-info provider), last message and unread count, kept up to date by the recent-contact
// observer; local, no network.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private List<RecentContact> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean hidden;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            refresh();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) callback.onItemClick(items.get(position));
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        refresh();
        if (callback != null) callback.onRecentContactsLoaded();
        return list;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void refresh() {
        items = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (adapter != null) {
            adapter.clear();
            for (RecentContact recent : items) {
                String digest = callback != null ? callback.getDigestOfAttachment(recent, null) : recent.getContent();
                adapter.add(nameOf(recent) + "  " + digest + (recent.getUnreadCount() > 0 ? "  (" + recent.getUnreadCount() + ")" : ""));
            }
        }
        if (callback != null) callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    /** A one-to-one conversation's name, fetched when it is not known; a team's id. */
    private String nameOf(RecentContact recent) {
        if (recent.getSessionType() != SessionTypeEnum.P2P) return recent.getContactId();
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        if (info != null) return info.getName();
        NimUIKit.getUserInfoProvider().getUserInfoAsync(recent.getContactId(), new SimpleCallback<UserInfo>() {
            @Override
            public void onResult(boolean success, UserInfo result, int code) {
                if (success) refresh();
            }
        });
        return recent.getContactId();
    }

    /**
     * Whether the list is hidden (its tab not shown).
     */
    public void setHiddenType(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * After the "hello" conversations were answered: load the list again.
     */
    public void onReplyHelloResult() {
        refresh();
    }

    public List<RecentContact> getRecentContactItem() {
        return items;
    }

    /**
     * The unread count of the "nearby" hello section; the stand-in has no such section.
     */
    public String getUnReadNear() {
        return null;
    }
}
