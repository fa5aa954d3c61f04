// Stand-in for the NetEase IM UI kit's result callback; local, no network.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
