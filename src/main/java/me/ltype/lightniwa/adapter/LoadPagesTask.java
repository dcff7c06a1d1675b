/*
 * Loads page strings from the paths off the main thread with the adapter's shared loader and posts
 * them as message 1; a null or empty result posts nothing, so the loading view stays.
 */
package me.ltype.lightniwa.adapter;

import android.os.AsyncTask;

import java.util.List;

class LoadPagesTask extends AsyncTask {
	final ReadingAdapter adapter;
	final List paths;

	LoadPagesTask(ReadingAdapter adapter, List paths) {
		super();
		this.adapter = adapter;
		this.paths = paths;
	}

	@Override
	protected Object doInBackground(Object... params) {
		List pages = ReadingAdapter.pageLoader.load(paths);
		if (pages != null && pages.size() > 0) {
			this.adapter.handler.obtainMessage(1, pages).sendToTarget();
		}
		return null;
	}

}
