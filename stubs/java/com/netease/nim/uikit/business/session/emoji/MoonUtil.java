// Local stand-in for the NetEase IM UI kit's emoticon helper (a UI kit that can't be had here):
// the stand-in has no emoticon pictures, so text stays text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;

public class MoonUtil {
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
