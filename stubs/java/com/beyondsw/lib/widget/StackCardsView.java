// Local stand-in for beyondsw's StackCardsView (a card-stack widget not served by the package
// registries): shows the adapter's cards stacked, the first on top; removeCover dismisses the top
// card and tells the listeners, without the swipe gestures and animations.
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    private static final int VISIBLE_CARDS = 3;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);
    }

    public abstract static class Adapter {
        private StackCardsView view;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (view != null) {
                view.showCards();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private Adapter adapter;

    public StackCardsView(Context context) {
        super(context);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        showCards();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.add(listener);
    }

    /** Dismisses the top card in this direction. */
    public void removeCover(int direction) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardDismiss(direction);
        }
    }

    private void showCards() {
        removeAllViews();
        int count = Math.min(adapter.getCount(), VISIBLE_CARDS);
        for (int i = count - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
    }
}
