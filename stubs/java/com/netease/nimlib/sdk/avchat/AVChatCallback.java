// Local stand-in for the NetEase AVChat SDK's callback (a call SDK that can't be had here).
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
