package app.view;

import mvp.BaseView;

/**
 * Code-sent success and countdown start are separate signals.
 */
public interface VerifyCodeView extends BaseView {
    void getCodeSuccess();

    void onCountdownStart();
}
