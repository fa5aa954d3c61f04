/*
 * Builds a scrolling vertical list in code and loads the join requests for the room id from the
 * "data" extra, adding one row per request. Each row's two buttons send dealClubAsk with the same
 * room, connect_type and userid. The buttons differ only in the deal code, and a row leaves the
 * list only after the server accepts the answer.
 */
package cn.an.plp.module.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import app.api.NearbyApi;
import net.EmptyResult;

/**
 * The requests to join a club (extra "data" = room id), each with agree and refuse; an answered
 * request leaves the list.
 */
public class ClubApplyListActivity extends BaseActivity {
    /**
     * Holds every request row: addRow appends to it, and a successful answer removes from it.
     */
    public LinearLayout list;
    public String roomId;

    @Override
    public View getContentView() {
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public int getContentViewId() {
        // There is no layout resource; the screen is the ScrollView that getContentView returns.
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("入群申请");
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra("data");
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubInviteList(roomId))
                .subscribe(new ApiCallback<ClubApplyResult>() {
                    @Override
                    public void onSuccess(ClubApplyResult data) {
                        for (ClubApplyResult.Apply apply : data.list) {
                            addRow(apply);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }

    public void addRow(final ClubApplyResult.Apply apply) {
        final LinearLayout row = new LinearLayout(this);
        TextView name = new TextView(this);
        name.setText(apply.nickname);
        // A width of 0 with weight 1 lets the name take all the width the two buttons leave.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        String[] answers = {"同意", "拒绝"};
        for (int i = 0; i < answers.length; i++) {
            // The deal code is the button's index plus one: "同意" at index 0 sends "1", and "拒绝" at
            // index 1 sends "2".
            final String deal = String.valueOf(i + 1);
            Button button = new Button(this);
            button.setText(answers[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).dealClubAsk(roomId, apply.connect_type, apply.userid, deal))
                            .subscribe(new ApiCallback<EmptyResult>() {
                                @Override
                                public void onSuccess(EmptyResult data) {
                                    // The row is removed only on success; on an error it stays, so
                                    // the user can tap again.
                                    list.removeView(row);
                                }

                                @Override
                                public void onError(String message) {
                                    ToastUtil.showToast(message);
                                }
                            });
                }
            });
            row.addView(button);
        }
        list.addView(row);
    }
}
