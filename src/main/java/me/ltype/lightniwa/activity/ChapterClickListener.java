package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Sends clicks to ChapterActivity.navigateBack with the clicked view and holds only the
 * activity reference.
 */
final class ChapterClickListener implements View.OnClickListener {
	private final ChapterActivity activity;

	private ChapterClickListener(ChapterActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ChapterActivity activity) {
		return new ChapterClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
