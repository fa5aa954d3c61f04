// Local stand-in for the NetEase IM UI kit's user card in a room (a UI kit that can't be had
// here): a plain dialog with the user's id and the gift action, answering result 101 with the user;
// shown from a static call or as a fragment set up with the user and the room.
package com.netease.nim.uikit.business.session.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pingan.baselibs.base.BaseDialogFragment;

public class PersonalInfoDialog extends DialogFragment {
    private String friendId;
    private BaseDialogFragment.ResultListener resultListener;

    public static void showInfoDialog(FragmentActivity activity, String userId, int role, BaseDialogFragment.ResultListener listener) {
        showInfoDialog(activity, userId, role, false, listener);
    }

    public static void showInfoDialog(FragmentActivity activity, final String userId, int role, boolean inSeat,
                                      final BaseDialogFragment.ResultListener listener) {
        new AlertDialog.Builder(activity).setTitle(userId)
                .setItems(new CharSequence[]{"送礼物"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogResult(101, new Intent().putExtra("userinfo", "{\"userId\":\"" + userId + "\"}"));
                    }
                }).show();
    }

    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    public PersonalInfoDialog setScene(int scene) {
        return this;
    }

    public PersonalInfoDialog setRoomId(String roomId) {
        return this;
    }

    public PersonalInfoDialog setMessageId(String messageId) {
        return this;
    }

    public PersonalInfoDialog setLiveRole(int role) {
        return this;
    }

    public PersonalInfoDialog setResultListener(BaseDialogFragment.ResultListener listener) {
        resultListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(friendId)
                .setItems(new CharSequence[]{"送礼物"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resultListener.onDialogResult(101, new Intent().putExtra("userinfo", "{\"userId\":\"" + friendId + "\"}"));
                    }
                }).create();
    }
}
