package fastcall;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import java.util.HashSet;
import java.util.Set;

/**
 * The match calls of this device: whether a call may ring, the invite waiting for an answer, and
 * the channels whose invites no longer hold.
 */
public class AVChatManager2 {
    private static final AVChatManager2 instance = new AVChatManager2();
    public boolean inCall;
    public FastVideoInviteMsg pendingInvite;
    public final Set<String> invalidChannels = new HashSet<>();

    public static AVChatManager2 getInstance() {
        return instance;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public boolean isInvalid(String channelId) {
        return invalidChannels.contains(channelId);
    }

    public FastVideoInviteMsg getPendingInvite() {
        return pendingInvite;
    }
}
