// Stand-in for the NetEase IM demo module's saved IM token; local, no network. Nothing here reads
// the token back, so it is not kept.
package com.netease.nim.demo.config.preference;

public class Preferences {

    public static void saveUserToken(String token) {
    }
}
