/*
 * RecyclerView holder that keeps a public reference to its row view.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlainViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public PlainViewHolder(View v) {
        super(v);
        this.view = v;
    }
}
