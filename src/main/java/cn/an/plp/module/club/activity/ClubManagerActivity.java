/*
 * Lists four management entries for the room id from the "data" extra and routes each tap by its
 * position. The first two entries fetch the club info and open ClubTextEditActivity with the
 * current value. The third shows ClubAddNoticeDialog, and the fourth fetches the members and opens
 * ClubMemberRemoveActivity with them as JSON. The order of ENTRIES and the position checks in the
 * click handler must change together.
 */
package cn.an.plp.module.club.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.api.NearbyApi;
import cn.an.plp.module.club.ClubAddNoticeDialog;

/**
 * The club owner's management (extra "data" = room id): entries to the club's nickname, its notice
 * text, a new notice and the removal of members.
 */
public class ClubManagerActivity extends BaseActivity {
    /**
     * Each label's index is the position the click handler tests: 0 and 1 are text edits, 2 is a
     * new notice and 3 is member removal.
     */
    private static final String[] ENTRIES = {"俱乐部昵称", "俱乐部公告", "发布公告", "移除成员"};
    public ListView listView;
    public String roomId;

    @Override
    public View getContentView() {
        listView = new ListView(this);
        return listView;
    }

    @Override
    public int getContentViewId() {
        // There is no layout resource; the ListView from getContentView is the whole screen.
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("俱乐部管理");
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra("data");
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ENTRIES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position < 2) {
                    // The editor opens with the club's current name or notice.
                    ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubInfo(roomId)).subscribe(new ApiCallback<ClubInfo>() {
                        @Override
                        public void onSuccess(ClubInfo data) {
                            // The "type" extra is position plus one, so the nickname entry sends 1
                            // with room_name and the notice entry sends 2 with notice.
                            startActivity(new Intent(ClubManagerActivity.this, ClubTextEditActivity.class).putExtra("type", position + 1)
                                    .putExtra("PARTY_ID", roomId).putExtra("data", position == 0 ? data.clubInfo.room_name : data.clubInfo.notice));
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(message);
                        }
                    });
                } else if (position == 2) {
                    new ClubAddNoticeDialog().setClubId(roomId).show(getSupportFragmentManager(), null);
                } else {
                    // Any position above 2, which here is only the fourth entry.
                    removeMembers();
                }
            }
        });
    }

    /** Lists the members but the owner on the removal screen. */
    public void removeMembers() {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubMembers(roomId))
                .subscribe(new ApiCallback<List<MsgUserInfo>>() {
                    @Override
                    public void onSuccess(List<MsgUserInfo> data) {
                        // Each kept member becomes a ClubMemberInfo that carries this room id, and
                        // the whole list goes to the removal screen as JSON.
                        List<ClubMemberInfo> members = new ArrayList<>();
                        for (MsgUserInfo user : data) {
                            // The signed-in user is skipped so the list never offers removing
                            // oneself: from that user plus two others, two entries are passed on.
                            if (user.userid.equals(MediaApi.getCurrentUser().getUserId())) {
                                continue;
                            }
                            ClubMemberInfo member = new ClubMemberInfo();
                            member.userid = user.userid;
                            member.roomid = roomId;
                            member.nickname = user.nickname;
                            member.avatar = user.avatar;
                            members.add(member);
                        }
                        // An empty result still opens the removal screen.
                        startActivity(new Intent(ClubManagerActivity.this, ClubMemberRemoveActivity.class)
                                .putExtra("data", JsonUtil.toJson(members)));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }
}
