package me.ltype.lightniwa.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout set refreshing before its first measure keeps the request and shows the
 * spinner as soon as it is measured, where the plain layout would not show it.
 */
public class RefreshImmediatelySwipeToRefreshLayout extends SwipeRefreshLayout {
    private boolean measured;
    private boolean pendingRefreshing;

    public RefreshImmediatelySwipeToRefreshLayout(Context context) {
        super(context);
    }

    public RefreshImmediatelySwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            super.setRefreshing(pendingRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (measured) {
            super.setRefreshing(refreshing);
        } else {
            pendingRefreshing = refreshing;
        }
    }

    @Override
    public boolean isRefreshing() {
        return measured ? super.isRefreshing() : pendingRefreshing;
    }
}
