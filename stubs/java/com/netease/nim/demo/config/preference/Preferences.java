// Stand-in for the NetEase IM demo module's saved IM account and token, kept in memory; local,
// no network.
package com.netease.nim.demo.config.preference;

public class Preferences {
    private static String userToken;

    public static void saveUserToken(String token) {
        userToken = token;
    }

    public static String getUserToken() {
        return userToken;
    }
}
