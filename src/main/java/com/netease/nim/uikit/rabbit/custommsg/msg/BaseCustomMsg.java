package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.io.Serializable;

/**
 * A custom IM message or notification; cmd names its kind.
 */
public class BaseCustomMsg implements Serializable {
    public String cmd;

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }
}
