// Local stand-in for the NetEase IM UI kit's session module proxy (a UI kit that can't be had here):
// what a message panel asks of its screen.
package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    /** The session's history is in the list. */
    void onHistoryLoaded();
}
