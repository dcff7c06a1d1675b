/*
 * Holds a reading row whose root view is itself the TextView; create casts the inflated root, so
 * the text layout's root must be a TextView.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class TextViewHolder extends RecyclerView.ViewHolder {
	final TextView text;

	public TextViewHolder(View itemView, TextView text) {
		super(itemView);
		this.text = text;
	}

	public static TextViewHolder create(View itemView) {
		return new TextViewHolder(itemView, (TextView)itemView);
	}
}
