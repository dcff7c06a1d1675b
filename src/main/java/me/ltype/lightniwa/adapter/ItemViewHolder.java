/*
 * A minimal holder that exposes its row view through a public field set to the same view as the
 * inherited one.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
