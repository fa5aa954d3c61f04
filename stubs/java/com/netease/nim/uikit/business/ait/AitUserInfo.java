// Local stand-in for the NetEase IM UI kit's @-mention entry (a UI kit that can't be had here).
package com.netease.nim.uikit.business.ait;

public class AitUserInfo {
    public String userid;
    public String nick;

    public AitUserInfo(String userid, String nick) {
        this.userid = userid;
        this.nick = nick;
    }
}
