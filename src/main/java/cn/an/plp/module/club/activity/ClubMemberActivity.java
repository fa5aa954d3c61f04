/*
 * Loads the members of the room in the "data" extra and shows their nicknames. A tap finishes the
 * screen with RESULT_OK and an intent that carries type 1, the chosen userid and the nickname. The
 * members list and the adapter's names are filled in the same order, so a tapped position indexes
 * straight into members.
 */
package cn.an.plp.module.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.api.NearbyApi;

/**
 * Picks a club member to mention (extra "data" = room id); returns type, userid and nick.
 */
public class ClubMemberActivity extends BaseActivity {
    public ListView listView;
    /**
     * Runs parallel to the adapter's names: row n in the list is members.get(n).
     */
    public final List<MsgUserInfo> members = new ArrayList<>();

    @Override
    public View getContentView() {
        listView = new ListView(this);
        return listView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void init() {
        // The listener is set before the load. Until the load finishes the list has no rows, so no
        // tap can reach an empty members list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgUserInfo user = members.get(position);
                setResult(Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("userid", user.userid).putExtra("nick", user.nickname));
                finish();
            }
        });
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubMembers(getIntent().getStringExtra("data")))
                .subscribe(new ApiCallback<List<MsgUserInfo>>() {
                    @Override
                    public void onSuccess(List<MsgUserInfo> data) {
                        // Filled in the same loop order as names below, which keeps the two
                        // indices aligned.
                        members.addAll(data);
                        List<String> names = new ArrayList<>();
                        for (MsgUserInfo user : data) names.add(user.nickname);
                        listView.setAdapter(new ArrayAdapter<>(ClubMemberActivity.this, android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }
}
