/*
 * Click callback that passes every clicked view to its BookshelfFragment's openVolumeOnClick; the
 * private constructor leaves the create factory as the only way to build one.
 */
package me.ltype.lightniwa.fragment;

import android.view.View;

final class BookshelfClickListener implements View.OnClickListener {
	private final BookshelfFragment fragment;

	private BookshelfClickListener(BookshelfFragment f) {
		fragment = f;
	}

	public static View.OnClickListener create(BookshelfFragment f) {
		return new BookshelfClickListener(f);
	}

	@Override
	public void onClick(View v) {
		fragment.openVolumeOnClick(v);
	}
}
