/*
 * RecyclerView holder that keeps its row view and the position given at creation, both
 * package-visible to adapters here.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PositionViewHolder extends RecyclerView.ViewHolder {
    View view;
    int position;

    public PositionViewHolder(View v, int position) {
        super(v);
        this.view = v;
        this.position = position;
    }
}
