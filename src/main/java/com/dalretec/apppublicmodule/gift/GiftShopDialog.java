/*
 * Shows a dialog listing the gift catalogue and sends the tapped gift as an instant message to a
 * user, optionally within a team. show stores the team, user and listener on a new instance and
 * tells the listener at once. onCreateDialog fills the list from GiftBiz as the reply arrives.
 * Each tap goes through send, whose callback tells the listener, stores the gift and user in
 * preferences and starts the shared countdown. Closing the dialog calls the listener's
 * onGiftDisMiss.
 */
package com.dalretec.apppublicmodule.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.data.model.GiftInfo;
import com.dalretec.modellib.data.model.GiftModel;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.dalretec.apppublicmodule.bridge.AppBridge;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift shop of a room, or of a user (no team): the gift list, open until closed; a tap sends
 * that gift to the given user (in the team), tells the listener the gift sent, keeps it as the
 * last combo gift and starts the combo countdown.
 */
public class GiftShopDialog extends DialogFragment {

    public interface GiftDialogListener {
        void onShowDialog();

        void onGiftDisMiss();

        void onGiftSendClicked(GiftShopDialog dialog, String giftObj);
    }

    private String teamId;
    private String userJson;
    private GiftDialogListener listener;
    /**
     * Kept in the same order as the adapter's rows, so a tapped row's position indexes its
     * GiftInfo here.
     */
    private final List<GiftInfo> gifts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static GiftShopDialog show(FragmentActivity activity, String teamId, String userJson, int scene, int count,
                                      GiftDialogListener listener, String extra) {
        GiftShopDialog dialog = new GiftShopDialog();
        dialog.teamId = teamId;
        dialog.userJson = userJson;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "GiftShopDialog");
        // Called right after show commits its fragment transaction, which runs later, so the
        // dialog may not be on screen yet.
        if (listener != null) listener.onShowDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts empty and gains rows as the gift list arrives, so the dialog can open before the
        // request answers.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        GiftBiz.requestGiftList(true, 0).subscribe(new ApiCallback<List<GiftInfo>>() {
            @Override
            public void onSuccess(List<GiftInfo> list) {
                // gifts and the adapter grow together, one row per gift, which keeps the position
                // mapping the click listener relies on.
                gifts.addAll(list);
                // Each row reads as the gift's name, two spaces, then its price with a currency
                // word.
                for (GiftInfo g : list) adapter.add(g.getName() + "  " + g.getPrice() + "金币");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
        // A tap sends without closing the shop: closing it shows the room's combo of the last gift.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle("礼物").setAdapter(adapter, null).create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                send(gifts.get(which));
            }
        });
        return dialog;
    }

    private void send(GiftInfo info) {
        GiftModel gift = new GiftModel();
        gift.id = info.getId();
        gift.name = info.getName();
        gift.price = info.getPrice();
        gift.src = info.getImage();
        NimCustomMsgManager.sendGiftMessage(getActivity(), teamId, userJson, gift, 1, 1, new AppBridge.StringCallback() {
            @Override
            public void onCallBack(String giftJson) {
                // A null reply stops here: no listener call, nothing stored and no countdown.
                if (giftJson == null) return;
                if (listener != null) listener.onGiftSendClicked(GiftShopDialog.this, giftJson);
                PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, giftJson);
                // Wraps the one user's JSON in brackets to make a one-element JSON array, e.g.
                // {...} becomes [{...}].
                PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_TEAM_USER, "[" + userJson + "]");
                // The countdown starts only after both values are stored.
                CountDownManager.getInstance().start();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including by Back or an outside tap, after the base class has
        // handled it.
        if (listener != null) listener.onGiftDisMiss();
    }
}
