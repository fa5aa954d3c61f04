/*
 * Builds the list of one channel's live rooms from the channel list ApiClient already holds, with
 * no request of its own, so the rows are fixed once the view is constructed.
 */
package com.dalretec.rabbitapp.module.live.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.LiveInfo;
import com.dalretec.rabbitapp.module.live.LiveManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One channel's page of the live tab: the rooms of that channel live now (from the cached config),
 * each row its title over its anchor's nickname; a tap enters the room.
 */
public class LiveListView extends ListView {
    /**
     * Filled in the same order as the adapter's rows, so a row's position indexes the room it
     * shows.
     */
    private final List<LiveInfo> lives = new ArrayList<>();

    public LiveListView(final Fragment fragment, String name, String channelId) {
        super(fragment.getContext());
        // A null config or a null live list leaves the list empty.
        ChannelList config = ApiClient.getChannelList();
        List<Map<String, String>> rows = new ArrayList<>();
        if (config != null && config.getLiveList() != null) {
            for (LiveInfo live : config.getLiveList()) {
                // Matches on name against each room's channel, exactly and case-sensitively; e.g.
                // with name "music", only rooms whose getChannel() equals "music" are listed.
                if (!name.equals(live.getChannel())) continue;
                lives.add(live);
                Map<String, String> row = new HashMap<>();
                row.put("title", live.getTitle());
                row.put("nickname", live.getNickname());
                rows.add(row);
            }
        }
        // simple_list_item_2 shows the title in text1 and the nickname in text2, the keys mapping
        // to the ids in array order.
        setAdapter(new SimpleAdapter(fragment.getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "nickname"}, new int[]{android.R.id.text1, android.R.id.text2}));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enters by live id through LiveManager, which looks the room up on the server
                // before opening it.
                LiveManager.getInstance().enterRoom(fragment.getActivity(), lives.get(position).getLiveId());
            }
        });
    }
}
