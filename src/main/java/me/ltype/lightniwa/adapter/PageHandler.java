package me.ltype.lightniwa.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PageHandler extends Handler {
	final ReadingAdapter adapter;

	PageHandler(ReadingAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 is sent by LoadPagesTask after pages is assigned. It hides both placeholder
		// views, and restoreProgress runs after notifyDataSetChanged.
		switch (msg.what) {
		case 1:
			this.adapter.loadingView.setVisibility(View.GONE);
			this.adapter.emptyView.setVisibility(View.GONE);
			this.adapter.notifyDataSetChanged();
			this.adapter.fragment.restoreProgress();
			break;

		default:
			break;
		}
	}
}
