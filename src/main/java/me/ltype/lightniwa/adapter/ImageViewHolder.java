/*
 * Holds a reading row whose root view is itself the image; create casts the inflated root to
 * SimpleDraweeView, so the layout's root must be one.
 */
package me.ltype.lightniwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class ImageViewHolder extends RecyclerView.ViewHolder {
	final SimpleDraweeView image;

	public ImageViewHolder(View itemView, SimpleDraweeView image) {
		super(itemView);
		this.image = image;
	}

	public static ImageViewHolder create(View itemView) {
		return new ImageViewHolder(itemView, (SimpleDraweeView)itemView);
	}
}
