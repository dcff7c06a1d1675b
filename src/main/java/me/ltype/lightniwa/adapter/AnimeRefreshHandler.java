package me.ltype.lightniwa.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import me.ltype.lightniwa.R;

/**
 * Messages are handled on the looper of the thread that created this handler, so list updates from
 * network callbacks happen there.
 */
class AnimeRefreshHandler extends Handler {
    final AnimeBookAdapter adapter;

    AnimeRefreshHandler(AnimeBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 10: loading finished, stop the spinner and redraw the list
        if (msg.what == 10 && adapter.refreshLayout != null) {
            adapter.refreshLayout.setRefreshing(false);
            // The fragment's view is gone when the screen was left before the answer.
            if (adapter.fragment.getView() != null) {
                ((RecyclerView) adapter.fragment.getView().findViewById(R.id.recyclerView))
                        .setLayoutAnimation(AnimationUtils.loadLayoutAnimation(adapter.activity,
                                R.anim.list_layer_from_bottom));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
