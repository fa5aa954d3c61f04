// Local stand-in for the NetEase IM UI kit's emoticon picker listener (a UI kit that can't be had
// here).
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
