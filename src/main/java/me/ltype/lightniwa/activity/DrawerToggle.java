/*
 * Wraps the support library's ActionBarDrawerToggle, passes the activity, layout, toolbar and both
 * content-description strings straight to it, and keeps a separate BaseDrawerActivity reference
 * for its callbacks.
 */
package me.ltype.lightniwa.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The drawer's toggle; the owner's menu is built again whenever the drawer opens or closes.
 */
final class DrawerToggle extends ActionBarDrawerToggle {
	/**
	 * Held apart from the Activity given to super so that the drawer callbacks can call
	 * invalidateOptionsMenu on it.
	 */
	private final BaseDrawerActivity owner;

	DrawerToggle(BaseDrawerActivity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.owner = owner;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// Super still has to run here, because it keeps the toggle's indicator in step with the
		// drawer's state.
		super.onDrawerOpened(drawerView);
		owner.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		owner.invalidateOptionsMenu();
	}
}
