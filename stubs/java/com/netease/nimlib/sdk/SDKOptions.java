// Stand-in for the NetEase IM SDK options; local, no network.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
}
