// Local stand-in for the NetEase IM UI kit's string helper (a UI kit that can't be had here).
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** Characters counted as the kit does: a non-ASCII character counts two. */
    public static int counterChars(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) count += str.charAt(i) > 0x7f ? 2 : 1;
        return count;
    }

    public static String removeBlanks(String content) {
        return content == null ? null : content.replaceAll("\\s", "");
    }
}
