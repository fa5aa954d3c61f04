/*
 * Builds a three-field form inside an AlertDialog, prefilled with the given gold, count and
 * remark. On confirm it sends the typed text to the server's red-packet call for the room. The
 * listener hears only a success; a failure shows the server's message and returns nothing.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;

import app.api.UserApi;

/**
 * A room's send-red-packet dialog: the gold, count and remark fields; puts the packet into the room
 * through the app's server and answers with it (result 1, "data").
 */
public class SendRedPacketDialog {

    public static void start(FragmentActivity activity, final String roomId, String money, String num, String desc,
                             final BaseDialogFragment.ResultListener listener) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText gold = new EditText(activity);
        // Each field gets its own fixed platform id, so the three stay distinct within the form.
        gold.setId(android.R.id.text1);
        gold.setHint("金币");
        gold.setText(money);
        // The number input type gives gold and count a digit keyboard, but the values still travel
        // as strings, and a blank field is sent as an empty string.
        gold.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText count = new EditText(activity);
        count.setId(android.R.id.text2);
        count.setHint("个数");
        count.setText(num);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText remark = new EditText(activity);
        remark.setId(android.R.id.summary);
        remark.setText(desc);
        form.addView(gold);
        form.addView(count);
        form.addView(remark);
        new AlertDialog.Builder(activity).setTitle("发红包").setView(form)
                .setPositiveButton("塞钱进红包", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are read at tap time, so whatever the user edited is sent,
                        // not the prefilled arguments.
                        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).putRedPacket(roomId, gold.getText().toString(),
                                count.getText().toString(), remark.getText().toString()))
                                .subscribe(new ApiCallback<RedPacketInfo>() {
                                    @Override
                                    public void onSuccess(RedPacketInfo data) {
                                        // Result code 1 is the only code this dialog sends; the
                                        // Intent carries the packet the server returned under
                                        // "data".
                                        listener.onDialogResult(1, new Intent().putExtra("data", data));
                                    }

                                    @Override
                                    public void onError(String message) {
                                        // The positive button has already closed the dialog by
                                        // now, so on failure the user must open it again to retry.
                                        ToastUtil.showToast(message);
                                    }
                                });
                    }
                }).show();
    }
}
