// Local stand-in for the NetEase IM UI kit's @-mention manager (a UI kit that can't be had here):
// watches the input for a typed "@" (then asks for the member picker, request code 10) and keeps the
// members mentioned (from the picker's result or a direct mention: userid, nick) until reset.
package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public class AitManager implements TextWatcher {
    /** The request code of the member picker that a typed "@" opens. */
    private static final int PICKER_REQUEST = 10;
    private final List<AitUserInfo> aitUsers = new ArrayList<>();
    private final AitJumpListener listener;
    private TextChangeListener textChangeListener;

    public AitManager(Context context, String teamId, boolean robot, AitJumpListener listener) {
        this.listener = listener;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public List<AitUserInfo> getAllAitUserInfo() {
        return new ArrayList<>(aitUsers);
    }

    public void reset() {
        aitUsers.clear();
    }

    /**
     * A member mentioned: "nick " is added to the input after the "@" typed for the picker
     * (request code 10), "@nick " for a direct mention.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        String nick = data.getStringExtra("nick");
        aitUsers.add(new AitUserInfo(data.getStringExtra("userid"), nick));
        String text = (requestCode == PICKER_REQUEST ? "" : "@") + nick + " ";
        if (textChangeListener != null) textChangeListener.onTextAdd(text, 0, text.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1 && s.charAt(start) == '@' && listener != null) listener.goAitActivity();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface AitJumpListener {
        /** Opens the member picker. */
        void goAitActivity();
    }

    public interface TextChangeListener {
        void onTextAdd(String content, int start, int length);
    }
}
