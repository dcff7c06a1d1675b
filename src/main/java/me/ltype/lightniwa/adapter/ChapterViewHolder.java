/*
 * RecyclerView holder that exposes only its row view, so adapters can look up its children.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChapterViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public ChapterViewHolder(View v) {
        super(v);
        this.view = v;
    }
}
