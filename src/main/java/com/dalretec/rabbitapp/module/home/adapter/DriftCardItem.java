/*
 * Renders one post as a card in the drift stack, reusing a recycled view through a ViewHolder kept
 * in the view's tag; DriftCardAdapter calls getView for each position.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.R;

/**
 * A drift bottle: a post's author and text on a card.
 */
public class DriftCardItem extends DriftCard {
    private final Context context;
    private final DynamicModel model;

    public DriftCardItem(Context context, DynamicModel model) {
        this.context = context;
        this.model = model;
    }

    public DynamicModel getModel() {
        return model;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // Inflates against the parent without attaching, so the card takes the parent's layout
            // params and the stack adds it itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_drift_card, parent, false);
            holder = new ViewHolder(view);
            // The holder rides in the tag so a recycled view skips the findViewById lookups; any
            // convertView passed in must have been made here, since its tag is cast to ViewHolder.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Text is set on every call, new view or recycled, so a reused card never keeps the
        // previous post's author or text.
        holder.nickname.setText(model.getNickname());
        holder.content.setText(model.getContent());
        return view;
    }

    public static class ViewHolder {
        final TextView nickname;
        final TextView content;

        ViewHolder(View view) {
            nickname = view.findViewById(R.id.tv_nickname);
            content = view.findViewById(R.id.tv_content);
        }
    }
}
