/*
 * Loads the saved name and email from the default SharedPreferences into two text fields. On save
 * it writes both back trimmed and leaves the screen. The toolbar's back arrow is wired in
 * onPostCreate and the settings item in onCreateOptionsMenu. saveProfile, navigateBack and
 * openSettings take the View or MenuItem that a click hands over. Nothing here checks what is
 * typed into either field.
 */
package me.ltype.lightniwa.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import me.ltype.lightniwa.R;

/**
 * Edits the name and email that the drawer header shows.
 */
public class ProfileActivity extends BaseDrawerActivity {
    /**
     * Set in onCreate and read again in saveProfile, so saving depends on onCreate having run
     * first.
     */
    private SharedPreferences preferences;
    private EditText nameText;
    private EditText emailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        nameText = (EditText) findViewById(R.id.profile_name);
        emailText = (EditText) findViewById(R.id.profile_email);
        // A missing key shows as an empty field rather than null.
        nameText.setText(preferences.getString("name", ""));
        emailText.setText(preferences.getString("email", ""));
        findViewById(R.id.profile_save).setOnClickListener(ProfileActionClickListener.create(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swaps the drawer's navigation icon for a back arrow and gives that arrow this screen's
        // own click listener.
        final Toolbar toolbar = getToolbar();
        toolbar.setTitle(R.string.profile_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(ProfileClickListener.create(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The settings item gets its own listener instead of going through onOptionsItemSelected,
        // and returning true lets the menu show.
        menu.findItem(R.id.action_settings).setOnMenuItemClickListener(ProfileMenuItemClickListener.create(this));
        return true;
    }

    final void saveProfile(View v) {
        // Both values are trimmed, so " a b " is stored as "a b". apply writes to disk in the
        // background, but reads through the same preferences object already see the new values
        // when onBackPressed runs.
        preferences.edit()
                .putString("name", nameText.getText().toString().trim())
                .putString("email", emailText.getText().toString().trim())
                .apply();
        onBackPressed();
    }

    final void navigateBack(View v) {
        onBackPressed();
    }

    /**
     * Returns true so the click counts as handled.
     */
    final boolean openSettings(MenuItem item) {
        startActivity(new Intent(this, SettingActivity.class));
        return true;
    }
}
