package com.pingan.baselibs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input for an n-digit code (its length set by maxLength in the layout); tells the listener the
 * code and its length each time the text changes.
 */
public class CodeEditText extends EditText {
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextFinishListener != null) onTextFinishListener.onTextFinish(s, s.length());
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence sequence, int len);
    }
}
