package app.view;

import mvp.BaseView;

/**
 * Code-sent success and password reset are separate signals.
 */
public interface VerifyCodeView extends BaseView {
    void getCodeSuccess();

    void onPasswordReset();
}
