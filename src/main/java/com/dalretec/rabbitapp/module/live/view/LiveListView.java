package com.dalretec.rabbitapp.module.live.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.LiveInfo;
import com.dalretec.rabbitapp.module.live.LiveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's page of the live tab: the rooms live now (from the cached config); a tap enters
 * the room.
 */
public class LiveListView extends ListView {
    private final List<LiveInfo> lives = new ArrayList<>();

    public LiveListView(final Fragment fragment, String name, String channelId) {
        super(fragment.getContext());
        ChannelList config = ApiClient.getChannelList();
        List<String> titles = new ArrayList<>();
        if (config != null && config.getLiveList() != null) {
            for (LiveInfo live : config.getLiveList()) {
                lives.add(live);
                titles.add(live.getLiveId());
            }
        }
        setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, titles));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveManager.getInstance().enterRoom(fragment.getActivity(), lives.get(position).getLiveId());
            }
        });
    }
}
