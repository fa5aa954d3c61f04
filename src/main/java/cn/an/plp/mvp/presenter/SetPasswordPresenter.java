/*
 * Handles the two steps of a password reset, each a LoginApi call whose outcome goes to a
 * VerifyCodeView. sendCode gets a code to the phone, which resetPassword then sends with the new
 * password. The presenter keeps no state between them, so the caller holds the phone and code.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.api.LoginApi;

import app.view.VerifyCodeView;
import net.EmptyResult;

/**
 * Resets a forgotten password with an SMS code; errors go to onTipMsg.
 */
public class SetPasswordPresenter {
    private final VerifyCodeView view;

    public SetPasswordPresenter(VerifyCodeView view) {
        this.view = view;
    }

    /**
     * The same request the phone sign-in uses; success only tells the view a code went out.
     */
    public void sendCode(String phone) {
        LoginApi.sendCode(phone).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    /**
     * Success is reported by onPasswordReset.
     */
    public void resetPassword(String phone, String code, String pwd) {
        LoginApi.resetPassword(phone, code, pwd).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                view.onPasswordReset();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
