/*
 * Places a PreferenceFragment built from R.xml.preferences into R.id.setting_content and gives the
 * toolbar a title and a back arrow, with getCurrentNavIndex fixed at 3 for the base drawer
 * activity.
 */
package me.ltype.lightniwa.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import me.ltype.lightniwa.R;

/**
 * The reader's preferences: font size, line spacing, night mode, keep screen on and orientation.
 */
public class SettingActivity extends BaseDrawerActivity {

    @Override
    protected int getCurrentNavIndex() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Only done on a fresh start: after a restart the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.setting_content, new ReaderPreferences())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();
        toolbar.setTitle(R.string.menu_item_settings);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(SettingClickListener.create(this));
    }

    final void navigateBack(View v) {
        onBackPressed();
    }

    /**
     * Public and static so the framework can recreate it by class name without an outer instance.
     */
    public static class ReaderPreferences extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preference framework stores these values in the default shared preferences.
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
