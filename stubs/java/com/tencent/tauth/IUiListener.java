// Stand-in for the QQ SDK (Tencent Open SDK) listener; local, no network.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
