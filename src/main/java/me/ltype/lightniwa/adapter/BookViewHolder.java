/*
 * Row holder for the search list; rootView keeps the inflated book card so binding can look up its
 * child views.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BookViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public BookViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
