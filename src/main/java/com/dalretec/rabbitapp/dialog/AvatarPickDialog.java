/*
 * Builds a code-only dialog pinned to the bottom of the window at full width, with three 50 dp
 * rows: take photo, pick from album and cancel. Any click first dismisses the dialog. The album
 * and photo rows then call the optional listener, which can be set at any time before the click.
 */
package com.dalretec.rabbitapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.rabbitapp.R;

/**
 * Asks where a new avatar comes from: the album or the camera.
 */
public class AvatarPickDialog extends Dialog implements View.OnClickListener {
    private final TextView albumView;
    private final TextView photoView;
    private AvatarPickListener listener;

    public interface AvatarPickListener {
        void onPickAlbum();

        void onTakePhoto();
    }

    public AvatarPickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows appear top to bottom in call order. The cancel row's view is not kept, so its click
        // only dismisses.
        photoView = addItem(root, context.getString(R.string.avatar_take_photo));
        albumView = addItem(root, context.getString(R.string.avatar_pick_album));
        addItem(root, context.getString(android.R.string.cancel));
        setContentView(root);
        // Styling the window here, after setContentView, puts the sheet at the bottom and wraps
        // its height to the three rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addItem(LinearLayout root, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(this);
        // Converts 50 dp to pixels; for example, density 2.0 gives 100 and density 2.75 gives 137,
        // because the cast truncates.
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public void setListener(AvatarPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the dialog even when no listener was set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Rows are matched by identity against the two kept views.
        if (v == albumView) {
            listener.onPickAlbum();
        } else if (v == photoView) {
            listener.onTakePhoto();
        }
    }
}
