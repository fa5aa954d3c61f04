package com.dalretec.rabbitapp.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A card of the drift-bottle stack.
 */
public abstract class DriftCard {

    public abstract View getView(View convertView, ViewGroup parent);
}
