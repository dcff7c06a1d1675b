/*
 * Row holder for volume lists; rootView keeps the inflated item view for binding code in this
 * package.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VolumeViewHolder extends RecyclerView.ViewHolder {
    View rootView;

    public VolumeViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
