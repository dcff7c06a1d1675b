/*
 * Keeps ReadingFragment's readPosition and percentage in step with free scrolling when the reader
 * list is vertical. In horizontal mode it does nothing, and page moves there come from the gesture
 * listener.
 */
package me.ltype.lightniwa.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ReadingScrollListener extends RecyclerView.OnScrollListener {
	final ReadingFragment reader;

	ReadingScrollListener(ReadingFragment r) {
		reader = r;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
		if (reader.layoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {
			super.onScrollStateChanged(recyclerView, scrollState);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (reader.layoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {
			super.onScrolled(recyclerView, dx, dy);
			// In the first half of the chapter it takes the first visible item, and later the last
			// one, so the end of the chapter can reach 100%. Example: with 20 items, position 15
			// is past 10, so the last visible item is used.
			if (reader.readPosition < reader.adapter.getItemCount() / 2) {
				reader.readPosition = reader.layoutManager.findFirstVisibleItemPosition();
			} else {
				reader.readPosition = reader.layoutManager.findLastVisibleItemPosition();
			}
			reader.updateProgressPercent();
		}
	}
}
