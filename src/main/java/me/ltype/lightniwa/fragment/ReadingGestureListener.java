/*
 * Turns gesture callbacks from the reader's page-turn detector into page moves, chapter switches
 * and system-UI changes for ReadingFragment. gestureState records the gesture under way: 0xff
 * idle, 0xfe begun, 1 next-page slide, 2 previous-page slide, 5 center tap, 6 scale. The slide
 * callbacks only update the running deltas. The decision is made once in onGestureEnd, which then
 * resets everything to idle.
 */
package me.ltype.lightniwa.fragment;

import me.ltype.lightniwa.util.GestureListener;
import me.ltype.lightniwa.util.Logger;

class ReadingGestureListener implements GestureListener {
	final ReadingFragment reader;
	private int gestureState = 0xff;
	private float lastDelta;
	/**
	 * Largest distanceX seen during the current slide; it is compared with the final distance to
	 * reject a slide that was pulled back.
	 */
	private float peakDelta;
	/**
	 * Last distanceY of the slide; a slide ending at 0.1 or more here is not treated as a page
	 * turn.
	 */
	private float verticalOffset;

	private int itemWidth;

	ReadingGestureListener(ReadingFragment r) {
		reader = r;
	}

	@Override
	public void onGestureBegin()
	{
		Logger.log(ReadingFragment.TAG, "onGestureBegin");
		itemWidth = reader.recyclerView.getChildAt(0).getWidth();

		gestureState = 0xfe;
	}

	@Override
	public void onNextPageSlide(float distanceX, float distanceY) {
		Logger.log(ReadingFragment.TAG, "onNextPageSlide |" + distanceX + " | " + System.currentTimeMillis());
		// A slide is accepted only from idle, from begun, or in the same direction. Once a gesture
		// is a next-page slide, previous-page callbacks are ignored until onGestureEnd.
		if (gestureState == 0xff || gestureState == 0xfe || gestureState == 1) {
			lastDelta = distanceX;
			gestureState = 1;
			verticalOffset = distanceY;
			peakDelta = lastDelta > peakDelta ? lastDelta : peakDelta;
		}
	}

	@Override
	public void onScale(float scaleRate, int action) {
		Logger.log(ReadingFragment.TAG, "onScale");
		reader.hideSystemUi();
		// State 6 falls to the default branch at gesture end, which hides the system UI without
		// turning a page.
		gestureState = 6;
	}

	@Override
	public void onPreviousPageSlide(float distanceX, float distanceY) {
		Logger.log(ReadingFragment.TAG, "onPreviousPageSlide |" + distanceX + " | " + System.currentTimeMillis());
		if (gestureState == 0xff || gestureState == 0xfe || gestureState == 2) {
			verticalOffset = distanceY;
			lastDelta = distanceX;
			gestureState = 2;
			peakDelta = lastDelta > peakDelta ? lastDelta : peakDelta;
		}
	}

	@Override
	public void onGestureEnd()
	{
		Logger.log(ReadingFragment.TAG, "onGestureEnd");
		switch (gestureState) {
			case 1:
				reader.hideSystemUi();
				// A page turns only if the slide ended past 0.05, had pulled back less than 0.075
				// from its peak, and its vertical part stayed under 0.1. Example: a peak of 0.30
				// ending at 0.25 gives -0.05 > -0.075 and turns the page; ending at 0.20 gives
				// -0.10 and does not.
				if (lastDelta > 0.05f && lastDelta - peakDelta > -0.075f && verticalOffset < 0.1f) {
					// On the last item, a forward slide asks for the next chapter instead, which
					// still needs the confirming second tap.
					if (reader.readPosition + 1 < reader.adapter.getItemCount()) {
						reader.recyclerView.scrollToPosition(++reader.readPosition);
						reader.updateProgressPercent();
					} else {
						reader.nextChapter();
					}
				}
				break;
			case 2:
				reader.hideSystemUi();
				if (lastDelta > 0.05f && lastDelta - peakDelta > -0.075f && verticalOffset < 0.1f) {
					if (reader.readPosition > 0) {
						reader.recyclerView.scrollToPosition(--reader.readPosition);
						reader.updateProgressPercent();
					} else {
						reader.previousChapter();
					}
				}
				break;
			case 5:
				// A center tap toggles the system bars; every other ending hides them.
				if (reader.uiHidden) {
					reader.showSystemUi();
				} else {
					reader.hideSystemUi();
				}
				break;
			default:
				reader.hideSystemUi();
				break;
		}
		// Reset so the next gesture starts from idle with zeroed deltas and peak.
		gestureState = 0xff;
		lastDelta = peakDelta = verticalOffset = 0;
	}

	@Override
	public void onSingleTapCenter() {
		Logger.log(ReadingFragment.TAG, "onSingleTapCenter");
		gestureState = 5;
	}
	@Override
	public void onPreviousChapter() {
		reader.previousChapter();
	}

	@Override
	public void onNextChapter() {
		reader.nextChapter();
	}
}
