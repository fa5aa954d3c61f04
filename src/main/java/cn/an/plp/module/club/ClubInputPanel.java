/*
 * Builds its row in code: a weighted EditText followed by dice and send buttons. Both buttons
 * report through one InputCallBack.sendTextMsg, told apart by a type number, and onDestroy drops
 * the callback. The dice button stays disabled after a throw until the host calls resetDice. An
 * AitManager given through setAitManager watches the text box, and onTextAdd appends what it
 * inserts.
 */
package cn.an.plp.module.club;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.netease.nim.uikit.business.ait.AitManager;

/**
 * A club room's input bar: the text box, send, and the dice. Typing "@" opens the member picker.
 */
public class ClubInputPanel extends LinearLayout implements AitManager.TextChangeListener {
    public final EditText editText;
    public final Button diceButton;
    public final Button sendButton;
    private InputCallBack inputCallBack;
    private ClubInitInfo clubInfo;

    public ClubInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        diceButton = new Button(context);
        diceButton.setText("骰子");
        sendButton = new Button(context);
        sendButton.setText("发送");
        // Width 0 with weight 1 lets the text box take whatever width the two buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(diceButton);
        addView(sendButton);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // Whitespace-only input trims to empty and is dropped; with no callback nothing is
                // cleared, so the text stays.
                if (text.isEmpty() || inputCallBack == null) return;
                inputCallBack.sendTextMsg(text, 0);
                editText.setText("");
            }
        });
        diceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputCallBack == null) return;
                // Disabled before the callback so repeated taps send one throw; it stays disabled
                // until resetDice.
                diceButton.setEnabled(false);
                inputCallBack.sendTextMsg(null, 3);
            }
        });
    }

    public void setAitManager(AitManager aitManager) {
        editText.addTextChangedListener(aitManager);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void bindClubInfo(ClubInitInfo clubInfo, boolean isOwner) {
        this.clubInfo = clubInfo;
    }

    public void updateClubInfo(ClubInitInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    /** Nothing of the panel is open over the room, so back goes to the screen. */
    public boolean handleBackPressed() {
        return false;
    }

    public void resetDice() {
        diceButton.setEnabled(true);
    }

    public void showMsgInput() {
        editText.requestFocus();
        editText.setSelection(editText.length());
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void onDestroy() {
        inputCallBack = null;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        editText.append(content);
    }

    public interface InputCallBack {
        /**
         * msgType 0 carries trimmed typed text; 3 is a dice throw, sent with null text.
         */
        void sendTextMsg(String text, int msgType);

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
