package me.ltype.lightniwa.util;

/**
 * What PageTurnDetector reports. Slide distances are fractions of the screen's width and height.
 */
public interface GestureListener {
    void onGestureBegin();

    void onNextPageSlide(float distanceX, float distanceY);

    void onPreviousPageSlide(float distanceX, float distanceY);

    void onScale(float scaleRate, int action);

    void onGestureEnd();

    void onSingleTapCenter();

    void onPreviousChapter();

    void onNextChapter();
}
