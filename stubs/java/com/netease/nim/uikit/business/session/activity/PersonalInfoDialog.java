// Local stand-in for the NetEase IM UI kit's user card in a room (a UI kit that can't be had
// here): a plain dialog with the user's id and the gift action, answering result 101 with the user.
package com.netease.nim.uikit.business.session.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pingan.baselibs.base.BaseDialogFragment;

public class PersonalInfoDialog {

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
}
