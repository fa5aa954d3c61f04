/*
 * Shows a hint dialog with the given text whose option button sends the "charge" tag through the
 * app bridge, then closes the dialog.
 */
package com.dalretec.apppublicmodule;

import android.app.Activity;

import com.dalretec.apppublicmodule.bridge.AppBridge;
import com.dalretec.apppublicmodule.bridge.AppBridgeProvider;
import com.dalretec.apppublicmodule.widget.HintDialog;

/**
 * Dialogs the public module's screens share.
 */
public class PublicHelper {
    /** Not enough gold: offers the top-up page. */
    public static void showGoldNotEnough(final Activity activity, String text) {
        final HintDialog dialog = new HintDialog(activity);
        dialog.setContent(text).setOption(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AppBridge bridge = AppBridgeProvider.get();
                // With no router set the bridge is null, and the tap just closes the dialog.
                if (bridge != null) bridge.handleTag(activity, "charge");
                dialog.dismiss();
            }
        }, "去充值").show();
    }
}
