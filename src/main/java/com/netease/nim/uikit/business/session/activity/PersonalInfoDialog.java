/*
 * Builds the list of actions from the viewer's role, the user's seat and the scene before the
 * dialog opens. It then fires two requests whose answers change the open dialog: one fills in the
 * header, and one may insert the manage item. The titles and codes lists stay index-aligned, so a
 * tapped row maps straight to its result code. The user field starts as a bare id and is replaced
 * by the fetched profile, and menu is filled only by the security-menu answer. Both are read when
 * a row is tapped.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.api.NearbyApi;

/**
 * A user's card in a room: their avatar and name, and what the viewer may do to them by the
 * viewer's live role and whether the user sits on a seat. The choice goes back through the result
 * listener with the user as "userinfo" (UserInfo JSON): 101 give a gift, 102 report (an anchor or a
 * manager warns instead), 104 as the server's menu for the room allows (securitymenu): the anchor
 * takes a manager's role away; in a club, scene 3, the viewer's manager menu, its items as "data";
 * 106 take them off the mic (anchor or manager, a seated user); 105 a video call carries only their
 * id, as "friendid" (not offered in a club, whose room takes no calls).
 */
public class PersonalInfoDialog extends DialogFragment {
    private String friendId;
    private int scene;
    private String roomId, messageId, menu;
    private int liveRole = LiveRoleEnum.Audience.value;
    private boolean inSeat;
    private UserInfo user;
    private BaseDialogFragment.ResultListener resultListener;

    /**
     * With no room, not seated and scene left at 0, this form never offers 106 and never asks for
     * the security menu.
     */
    public static void showInfoDialog(FragmentActivity activity, String userId, int role, BaseDialogFragment.ResultListener listener) {
        showInfoDialog(activity, null, userId, role, false, listener);
    }

    public static void showInfoDialog(FragmentActivity activity, String roomId, final String userId, int role, boolean inSeat,
                                      final BaseDialogFragment.ResultListener listener) {
        // The builder setters return the dialog, so the whole setup chains before show; inSeat has
        // no setter and is set directly.
        PersonalInfoDialog dialog = new PersonalInfoDialog().setFriendId(userId).setRoomId(roomId).setLiveRole(role).setResultListener(listener);
        dialog.inSeat = inSeat;
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    public PersonalInfoDialog setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public PersonalInfoDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public PersonalInfoDialog setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public PersonalInfoDialog setLiveRole(int role) {
        liveRole = role;
        return this;
    }

    public PersonalInfoDialog setResultListener(BaseDialogFragment.ResultListener listener) {
        resultListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        user = new UserInfo();
        user.setUserId(friendId);
        final List<String> titles = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        // Viewing your own card leaves both lists empty: the dialog shows only the header, and the
        // empty list also skips the security-menu request below.
        if (!friendId.equals(MediaApi.getCurrentUser().getUserId())) {
            boolean manages = liveRole == LiveRoleEnum.Manager.value || liveRole == LiveRoleEnum.Anchor.value;
            titles.add("送礼物");
            codes.add(101);
            titles.add(manages ? "警告" : "举报");
            codes.add(102);
            // The club scene (3) leaves out the video call, so there the codes run 101, 102 and
            // then 106 if it applies.
            if (scene != 3) {
                titles.add("视频通话");
                codes.add(105);
            }
            // Both conditions are needed: for example, a manager viewing a user who is not seated
            // gets 101, 102, 105 only.
            if (inSeat && manages) {
                titles.add("断开连麦");
                codes.add(106);
            }
        }

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dp2px(16);
        header.setPadding(padding, padding, padding, padding);
        final ImageView avatar = new ImageView(getActivity());
        header.addView(avatar, new LinearLayout.LayoutParams(DisplayUtil.dp2px(48), DisplayUtil.dp2px(48)));
        final TextView name = new TextView(getActivity());
        name.setTextSize(18);
        name.setPadding(padding, 0, 0, 0);
        header.addView(name);
        // Until this answers, the user has only its id set, so a row tapped early sends that bare
        // UserInfo as "userinfo". A failure leaves the header blank and shows the server's
        // message.
        MediaApi.searchUser(friendId).subscribe(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                user = data;
                name.setText(data.getNickname());
                ImageLoader.loadAvatar(data.getAvatar(), avatar);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, titles);
        // A messageId stands in for the room when none was given; with neither, the security-menu
        // request is skipped.
        String room = roomId != null ? roomId : messageId;
        // Only a club card or an anchor asks; for anyone else the manage item can never appear.
        if (room != null && !titles.isEmpty() && (scene == 3 || liveRole == LiveRoleEnum.Anchor.value)) {
            ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getSecurityMenu(room, friendId, String.valueOf(scene)))
                    .subscribe(new ApiCallback<UserManagerMenuInfo>() {
                        @Override
                        public void onSuccess(UserManagerMenuInfo data) {
                            // In a club the item needs a non-empty menu; elsewhere it needs
                            // manager == 1, meaning the user is a manager the anchor may demote.
                            if (scene == 3 ? data.menu == null || data.menu.isEmpty() : data.manager != 1) return;
                            menu = JsonUtil.toJson(data.menu);
                            // Inserting at index 2 in both lists keeps them aligned. For example,
                            // an anchor viewing a seated manager goes from codes 101, 102, 105,
                            // 106 to 101, 102, 104, 105, 106, and the adapter refresh shows the
                            // new row.
                            titles.add(2, scene == 3 ? "管理" : "取消管理员");
                            codes.add(2, 104);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(message);
                        }
                    });
        }

        return new AlertDialog.Builder(getActivity()).setCustomTitle(header)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, valid in codes because each title was
                        // added together with its code.
                        int code = codes.get(which);
                        // "data" is always put: it holds the menu JSON once the security menu
                        // loaded, and null otherwise.
                        Intent data = new Intent().putExtra("data", menu);
                        if (code == 105) data.putExtra("friendid", friendId);
                        else data.putExtra("userinfo", JsonUtil.toJson(user));
                        // No null check here, so a listener must be set before any row can be
                        // tapped.
                        resultListener.onDialogResult(code, data);
                    }
                }).create();
    }
}
