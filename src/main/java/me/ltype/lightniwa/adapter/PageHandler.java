package me.ltype.lightniwa.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class PageHandler extends Handler {
	final ReadingAdapter adapter;

	PageHandler(ReadingAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 is sent by LoadPagesTask with the loaded pages, which are assigned here on the
		// list's thread. It hides both placeholder views, and restoreProgress runs after
		// notifyDataSetChanged.
		switch (msg.what) {
		case 1:
			this.adapter.pages = (List) msg.obj;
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
