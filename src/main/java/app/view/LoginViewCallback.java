package app.view;

import mvp.BaseView;

/**
 * A phone sign-in form: code sent, signed in, or verified (a new number that still has to
 * complete its profile).
 */
public interface LoginViewCallback extends BaseView {
    void onVerifySuccess(String verifyToken);

    void onLoginSuccess();

    void getCodeSuccess();
}
