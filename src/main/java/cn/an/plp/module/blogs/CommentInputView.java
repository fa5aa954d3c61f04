/*
 * Runs a comment input bar made of an EditText, a send button that is shown only while there is
 * text, and an emoticon panel that takes turns with the soft keyboard. Clicks come through onClick
 * and either toggle the panel or pass the current text and replyTo to OnCommentSendListener.
 * KeyboardHelper reports the keyboard appearing, and that hides the panel, so the two do not show
 * together. Delayed show and hide work runs as runnables on one shared Handler, and release()
 * removes them. bindViews must have run with a non-null root before any other method, since the
 * others use the views and the handler without checks.
 */
package cn.an.plp.module.blogs;

import com.pingan.baselibs.utils.KeyboardHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

import com.pingan.baselibs.utils.AnalyticsUtil;

/**
 * 评论输入栏：输入框、表情面板与发送按钮
 */
public class CommentInputView implements IEmoticonSelectedListener,
        KeyboardHelper.KeyboardListener, View.OnClickListener {

    /**
     * Receives the entered text and the current reply target; replyTo is null after reset().
     */
    public interface OnCommentSendListener {
        void onSend(String text, String replyTo);
    }

    public OnCommentSendListener listener;

    public Activity activity;
    public Handler handler;
    public EditText inputEditText;
    public Button emoticonToggleButton;
    public Button sendButton;
    public EmoticonPickerView emoticonPickerView;
    public KeyboardHelper keyboardHelper;

    /**
     * Set by setReplyTarget and sent with each send; null means no particular reply target.
     */
    public String replyTo; // 回复对象

    /**
     * If the activity is null or finishing, this returns before binding, so every view, the
     * handler and the listener stay null.
     */
    public CommentInputView(Activity activity, final View root, OnCommentSendListener listener) {
        if (activity == null || activity.isFinishing()) return;
        this.listener = listener;
        this.activity = activity;

        bindViews(root);
    }

    /**
     * Removes all three runnables and detaches the keyboard listener so nothing touches the views
     * later; the null checks cover a constructor that returned early.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(showKeyboardRunnable);
            handler.removeCallbacks(showPickerRunnable);
            handler.removeCallbacks(delayedHideRunnable);
        }

        if (keyboardHelper != null) {
            keyboardHelper.setListener(null);
        }
    }

    /**
     * 处理发送按钮与表情按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoticon_button:
                toggleEmoticonPicker();
                break;
            case R.id.bt_send:
                // Clickability is turned off before the empty-text check, and only reset() turns
                // it back on.
                v.setClickable(false);
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    return;
                }
                if (listener != null) {
                    listener.onSend(inputEditText.getText().toString(), replyTo);
                }

                AnalyticsUtil.onEvent(activity, "Comment_Send_Click");
                break;
            default:
                break;
        }
    }

    /**
     * Posted 200 ms after showEmoticonPicker and removed by hideEmoticonPicker and release.
     */
    public Runnable showPickerRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The keyboard appearing hides the panel, so only one input surface is visible at a time.
     */
    @Override
    public void keyBoardShow(int height) {
        hideEmoticonPicker();
    }

    @Override
    public void keyBoardHide(int height) {
        //do nothing
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = inputEditText.getText();
        // The picker's "/DEL" key is sent as a real DEL key-down event, so the EditText deletes
        // the same way a backspace would.
        if (key.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Any other key replaces the current selection with the key text. With a plain cursor
            // at 4, start and end are both 4 and the key is inserted there. A start of -1, meaning
            // no selection, is clamped to 0.
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    /**
     * Creates the keyboard helper and the handler, then looks up the views; a null root returns
     * early and leaves all of them null.
     */
    public final void bindViews(final View root) {
        if (root == null) {
            return;
        }
        keyboardHelper = new KeyboardHelper(activity);
        keyboardHelper.setListener(this);
        handler = new Handler();

        inputEditText = root.findViewById(R.id.editTextBodyLl);
        emoticonPickerView = root.findViewById(R.id.emoticon_picker_view);
        sendButton = root.findViewById(R.id.bt_send);
        emoticonToggleButton = root.findViewById(R.id.emoticon_button);
        emoticonToggleButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);

        emoticonPickerView = root.findViewById(R.id.emoticon_picker_view);
        // Stickers are turned off, which fits onStickerSelected doing nothing.
        emoticonPickerView.setWithSticker(false);


        addInputWatcher();

        // Logs an analytics event each time the field gains focus.
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    AnalyticsUtil.onEvent(activity, "Comment_Click");
                }
            }
        });

    }

    public final void addInputWatcher() {
        inputEditText.addTextChangedListener(new TextWatcher() {

            // These carry the changed range from onTextChanged to afterTextChanged, which itself
            // gets no range.
            public int start;
            public int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes only the region just changed; typing a 6-character key at index 10 gives
                // start 10 and count 6.
                MoonUtil.replaceEmoticons(activity, s, start, count);

                // GONE hides the send button and frees its space while the field is empty.
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示/隐藏表情键盘
     */
    public final void toggleEmoticonPicker() {
        // A GONE panel, or a null reference, goes to the show branch; VISIBLE or INVISIBLE goes to
        // the hide branch.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            // 显示表情面板
            showEmoticonPicker();
        } else {
            // 表情面板已显示，将其隐藏
            hideEmoticonPicker();
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // isSelection is false only after hideKeyboard, so the first showKeyboard after a hide
        // moves the cursor to the end once.
        inputEditText.requestFocus();
        if (isSelection == false) {
            inputEditText.setSelection(inputEditText.getText().length());
            isSelection = true;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }

    public boolean isSelection = true;

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // Clears isSelection so the next showKeyboard moves the cursor to the end, and cancels any
        // pending keyboard show so the keyboard does not pop back up.
        isSelection = false;
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
    }

    /**
     * 显示表情键盘
     */
    public final void showEmoticonPicker() {
        // hideKeyboard clears focus, so focus is requested again so that emoticons go in at the
        // cursor. The panel is made visible at once here and again by the runnable 200 ms later.
        hideKeyboard();
        inputEditText.requestFocus();
        handler.postDelayed(showPickerRunnable, 200);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(this);
    }

    /**
     * 隐藏表情键盘
     */
    public final void hideEmoticonPicker() {
        // Removing the pending show is needed, or the runnable would make the panel visible again
        // up to 200 ms later.
        handler.removeCallbacks(showPickerRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * 强制隐藏键盘/表情键盘
     *
     * @param withAnim 为 true 时立即隐藏，否则延迟隐藏
     * @return 表情键盘此前是否处于显示状态
     */
    public boolean dismissPicker(boolean withAnim) {
        // The result reflects visibility at the time of the call, before the scheduled hide has
        // run.
        boolean result = false;
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
            result = true;
        }
        scheduleHidePicker(withAnim);
        return result;
    }

    public String replyHint = "";

    public void setReplyTarget(String replyTo, String name) {
        this.replyTo = replyTo;
        // An empty name uses the default resource hint; name "abc" gives "回复abc:".
        replyHint = TextUtils.isEmpty(name)
                ? activity.getString(R.string.str_comment_this_content)
                : String.format("回复%s:", name);

        inputEditText.setHint(replyHint);
    }

    /**
     * Restores the bar after a send: re-enables send, clears the reply target and hint, and
     * empties the text, which makes the watcher hide the send button. The hide is scheduled after
     * the double-tap timeout.
     */
    public void reset() {
        sendButton.setClickable(true);
        setReplyTarget(null, null);
        inputEditText.setText("");
        dismissPicker(false);
    }

    public Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    @SuppressWarnings("WeakerAccess")
    public Runnable delayedHideRunnable;

    /**
     * Hides the keyboard and the emoticon panel, posted without delay when
     * {@code withAnim} is true, otherwise after {@link ViewConfiguration#getDoubleTapTimeout()}.
     *
     * @param withAnim 为 true 时立即隐藏，否则延迟隐藏
     */
    public final void scheduleHidePicker(boolean withAnim) {
        // Created lazily once and then reused, so release() can remove this same instance.
        if (delayedHideRunnable == null) {
            delayedHideRunnable = new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                    hideEmoticonPicker();
                }
            };
        }
        // true posts with a 0 ms delay; false waits for the system double-tap timeout.
        long delayTime = withAnim ? 0 : ViewConfiguration.getDoubleTapTimeout();
        handler.postDelayed(delayedHideRunnable, delayTime);
    }


}
