/*
 * Builds the bar in code: a FrameLayout of at least 48dp holding a back text view at the start,
 * the centred title, a right text view and a right icon at the end, and a 1px divider at the
 * bottom. Each setter changes one child and returns this for chaining. The right text and the
 * right icon share the end slot, so showing both overlaps them.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalretec.rabbitapp.R;

/**
 * A screen's title bar: a back button on the left (hidden until a listener is set), the title in
 * the middle and an optional text button on the right.
 */
public class TitleLayout extends FrameLayout {
    private final TextView backView;
    public final TextView tvTitle;
    private final TextView rightView;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels for the screen's density, e.g. 144px at density 3; also used as the right
        // icon's width and height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);
        // Children are added in order, and later ones draw over earlier ones where they overlap.
        backView = addText("‹", Gravity.START | Gravity.CENTER_VERTICAL, 26);
        backView.setId(R.id.tv_title_back);
        // Stays hidden until setBackClickListener gets a non-null listener or setLeftImage shows
        // it.
        backView.setVisibility(GONE);
        tvTitle = addText("", Gravity.CENTER, 17);
        rightView = addText("", Gravity.END | Gravity.CENTER_VERTICAL, 14);
        rightView.setId(R.id.tv_title_right);
        rightView.setVisibility(GONE);
        rightImage = new ImageView(context);
        rightImage.setId(R.id.iv_title_right);
        rightImage.setVisibility(GONE);
        addView(rightImage, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
        divider = new View(context);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private TextView addText(String text, int gravity, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(sp);
        // 12dp of padding on each side widens the tap area; each view wraps its text's width,
        // fills the bar's height and is placed by the given gravity.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleLayout setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleLayout setTitle(int resId) {
        return setTitle(getContext().getText(resId));
    }

    public TitleLayout setTitleColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Shows the back button as this icon in place of its arrow.
     */
    public TitleLayout setBackIcon(int resId) {
        // Clears the arrow glyph so only the drawable, placed at the start, shows.
        backView.setText("");
        backView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    /**
     * Sets only the text colour of the back and right text views; the back drawable and the right
     * icon keep their colours.
     */
    public TitleLayout setIconColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        backView.setTextColor(color);
        rightView.setTextColor(color);
        return this;
    }

    /**
     * The left button: visibility, icon and what a tap does.
     */
    public TitleLayout setLeftImage(int visibility, int resId, OnClickListener listener) {
        // The icon goes through setBackIcon, so the arrow text is replaced; visibility is applied
        // as given, e.g. GONE hides the button while its listener stays set.
        setBackIcon(resId);
        backView.setOnClickListener(listener);
        backView.setVisibility(visibility);
        return this;
    }

    public TitleLayout setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
        // A null listener hides the button again.
        backView.setVisibility(listener == null ? GONE : VISIBLE);
        return this;
    }

    public TitleLayout setRightText(CharSequence text, OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        // Shown even when the text is empty.
        rightView.setVisibility(VISIBLE);
        return this;
    }

    public TitleLayout setRightTextColor(int colorRes) {
        rightView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    // The profile page's bar: an icon button on the right, the bar's colour and its bottom line.
    private ImageView rightImage;
    private View divider;

    public TitleLayout setRightImage(int resId, OnClickListener listener) {
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
        return this;
    }

    public TitleLayout setRightIcon(int resId) {
        rightImage.setImageResource(resId);
        return this;
    }

    /**
     * Takes a colour value, unlike the setters here that take colour resource ids.
     */
    public TitleLayout setBarColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleLayout setDividerColor(int colorRes) {
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }
}
