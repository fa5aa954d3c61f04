// Local stand-in for the NetEase IM UI kit's @-mention manager (a UI kit that can't be had here):
// watches the input for a typed "@" (then asks for the member picker) and keeps the members picked
// (from the picker's result: userid, nick) until reset.
package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public class AitManager implements TextWatcher {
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

    /** A member picked: it is mentioned, and "@nick " is added to the input. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        String nick = data.getStringExtra("nick");
        aitUsers.add(new AitUserInfo(data.getStringExtra("userid"), nick));
        if (textChangeListener != null) textChangeListener.onTextAdd("@" + nick + " ", 0, nick.length() + 2);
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
