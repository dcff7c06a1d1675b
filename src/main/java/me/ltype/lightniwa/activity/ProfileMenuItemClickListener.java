package me.ltype.lightniwa.activity;

import android.view.MenuItem;

/**
 * Delegates menu item clicks to openSettings, whose boolean decides whether the click counts
 * as consumed.
 */
final class ProfileMenuItemClickListener
		implements MenuItem.OnMenuItemClickListener {
	private final ProfileActivity activity;

	private ProfileMenuItemClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	public static MenuItem.OnMenuItemClickListener create(ProfileActivity activity) {
		return new ProfileMenuItemClickListener(activity);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return this.activity.openSettings(item);
	}
}
