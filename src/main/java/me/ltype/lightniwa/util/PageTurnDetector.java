package me.ltype.lightniwa.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns touches on the reading list into GestureListener calls. When pages lie side by side a
 * horizontal slide reports the next (finger to the left) or previous page; when they lie one
 * below the other, a finished sideways slide past a page slide's thresholds reports the next
 * (finger to the left) or previous chapter. In both orientations a tap in the centre third and a
 * two-finger scale are reported.
 */
public class PageTurnDetector {
    private final int touchSlop;
    private final int screenWidth;
    private final int screenHeight;

    private GestureListener listener;
    private boolean consume;
    private int orientation;

    private float downX;
    private float downY;
    private float startSpan;
    private boolean moved;
    private boolean scaling;

    public PageTurnDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = ReaderUtil.getScreenWidth(context);
        screenHeight = ReaderUtil.getScreenHeight(context);
    }

    /**
     * consume: whether onTouchEvent keeps side-by-side touches from the list, which then moves
     * only by the listener's page turns. orientation is the list's LinearLayoutManager one.
     */
    public void setGestureListener(GestureListener listener, boolean consume, int orientation) {
        this.listener = listener;
        this.consume = consume;
        this.orientation = orientation;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                scaling = false;
                listener.onGestureBegin();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                startSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    if (event.getPointerCount() > 1 && startSpan > 0) {
                        listener.onScale(span(event) / startSpan, event.getActionMasked());
                    }
                    break;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!moved && Math.hypot(dx, dy) < touchSlop) break;
                moved = true;
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    float distanceX = Math.abs(dx) / screenWidth;
                    float distanceY = Math.abs(dy) / screenHeight;
                    if (dx < 0) {
                        listener.onNextPageSlide(distanceX, distanceY);
                    } else {
                        listener.onPreviousPageSlide(distanceX, distanceY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !scaling && isCenter(event.getX(), event.getY())) {
                    listener.onSingleTapCenter();
                } else if (!scaling && orientation != LinearLayoutManager.HORIZONTAL) {
                    float slideX = event.getX() - downX;
                    if (Math.abs(slideX) / screenWidth > 0.05f && Math.abs(event.getY() - downY) / screenHeight < 0.1f) {
                        if (slideX < 0) {
                            listener.onNextChapter();
                        } else {
                            listener.onPreviousChapter();
                        }
                    }
                }
                listener.onGestureEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onGestureEnd();
                break;
            default:
                break;
        }
        return consume && orientation == LinearLayoutManager.HORIZONTAL;
    }

    private boolean isCenter(float x, float y) {
        return x > screenWidth / 3f && x < screenWidth * 2 / 3f
                && y > screenHeight / 3f && y < screenHeight * 2 / 3f;
    }

    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0;
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
