package com.dalretec.rabbitapp.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drift-bottle cards of the stack, the first on top.
 */
public class DriftCardAdapter extends StackCardsView.Adapter {
    private final List<DriftCard> cards = new ArrayList<>();

    public void addCards(List<DriftCard> newCards) {
        cards.addAll(newCards);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        cards.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The top card, or null when the stack is empty.
     */
    public DriftCard getFirstItem() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return cards.get(position).getView(convertView, parent);
    }
}
