package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps only the row's root view. Binders look up child views from it.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public SimpleViewHolder(View v) {
        super(v);
        this.view = v;
    }
}
