// Stand-in for the app's addition to the NetEase IM UI kit: set when the cached "hello"
// conversations were cleared; local, no network.
package com.netease.nim.uikit.impl.cache;

public class NimHelloRecentCache {
    public static boolean isClean;
}
