/*
 * Reacts only to message 10, on the thread that built it: when the owner has a refresh layout, it
 * stops the spinner, gives the list a fall-down layout animation if the fragment's view still
 * exists, and redraws all rows. Other messages are ignored, and nothing happens without a refresh
 * layout.
 */
package me.ltype.lightniwa.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import me.ltype.lightniwa.R;

class RefreshHandler extends Handler {
	final BookListAdapter3 owner;

	RefreshHandler(BookListAdapter3 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10) {
			if (owner.refreshLayout != null) {
				owner.refreshLayout.setRefreshing(false);
				// The fragment's view is gone when the screen was left before the answer.
				if (owner.fragment.getView() != null) {
					RecyclerView bookList = (RecyclerView) owner.fragment.getView().findViewById(R.id.recyclerView);
					bookList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(owner.activity, R.anim.layout_animation_fall_down));
				}
				owner.notifyDataSetChanged();
			}
		}
	}
}
