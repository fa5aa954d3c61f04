/*
 * Wraps a plain Dialog around a hint layout whose title, content, option and dismiss views
 * ButterKnife binds to the fields. The setters return this so calls can be chained before show.
 * dismiss closes the dialog and drops the context, and show needs that context, so a dismissed
 * HintDialog cannot be shown again.
 */
package com.dalretec.apppublicmodule.widget;

import com.pingan.baselibs.utils.DisplayUtil;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalretec.rabbitapp.R;

public class HintDialog {
    public Context context;
    public Dialog dialog;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_option)
    public TextView tvOption;
    @BindView(R.id.tv_dismiss)
    public TextView tvDismiss;


    public HintDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_limit_hint_layout, null);
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(context);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Integer math sets the width to three quarters of the screen, for example 1080 becomes
        // 810.
        attributes.width = DisplayUtil.screenWidth * 3 / 4;
        dialog.getWindow().setAttributes(attributes);
        // This default close action stays unless setDismissButton is given a non-null listener.
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public HintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public HintDialog setOption(final View.OnClickListener listener, String buttonText) {
        // A null listener keeps the earlier one, and empty text falls back to "确定".
        if (listener != null)
            tvOption.setOnClickListener(listener);
        tvOption.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        return this;
    }

    public HintDialog setDismissButton(View.OnClickListener listener, String text) {
        if (listener != null)
            tvDismiss.setOnClickListener(listener);
        if (!TextUtils.isEmpty(text)) {
            tvDismiss.setText(text);
        }
        // The dismiss button is made visible only here.
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        // With context null, later show calls do nothing.
        context = null;
    }

    public void show() {
        if (dialog != null && context != null) dialog.show();
    }
}
