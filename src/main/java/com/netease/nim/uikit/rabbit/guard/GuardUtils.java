/*
 * Asks the server for a user's guard condition, and on success opens the guard-detail web page for
 * that user.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;

import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.pingan.baselibs.utils.ToastUtil;

import app.api.UserApi;

/**
 * Becoming a user's guardian: asks what it takes, then opens the guard page.
 */
public class GuardUtils {

    public static void requestGuardCondition(final Activity activity, final String userId) {
        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).queryGuardCondition(userId))
                .subscribe(new ApiCallback<GuardCondition>() {
                    @Override
                    public void onSuccess(GuardCondition condition) {
                        // The page opened depends only on userId, which goes in as a query
                        // parameter.
                        ActivityNavigator.openWeb(activity, "https://service.example/user/guarddetail.php?userid=" + userId, null, true);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only the server's message shows, and no page opens.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
