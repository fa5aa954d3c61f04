// Local stand-in for the NetEase IM SDK's team member change notice (an IM SDK that can't be had
// here): the accounts that joined or were removed.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeAttachment implements MsgAttachment {
    private final List<String> targets;

    public MemberChangeAttachment(List<String> targets) {
        this.targets = new ArrayList<>(targets);
    }

    public List<String> getTargets() {
        return targets;
    }
}
