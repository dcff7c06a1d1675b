/*
 * Checks that saved settings reach the screens that read them. The first test sets five reader
 * preferences through SettingActivity's PreferenceFragment and leaves by the back arrow. It then
 * opens a reader from a chapter list prepared earlier, expecting the font size, line spacing,
 * night colours, vertical orientation and keep-screen-on flag. The second test saves a profile and
 * sees it in a freshly launched main screen's drawer header. It then reopens the profile screen,
 * which comes back filled in and whose settings menu item starts SettingActivity.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import me.ltype.lightniwa.activity.ChapterActivity;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.ProfileActivity;
import me.ltype.lightniwa.activity.ReadingActivity;
import me.ltype.lightniwa.activity.SettingActivity;

public class SettingsTest extends RunningApp {

    @Test
    public void settingsChangeTheReaderOnItsNextOpening() throws Exception {
        // The chapter list is prepared before the settings change, so the reader is only created
        // once the new values are stored.
        ChapterActivity chapters = ReadingTest.firstVolume();
        MainActivity main = launch();
        // Drawer row 4 is the settings screen.
        navigate(main, 4);
        SettingActivity settings = opened(main, SettingActivity.class);
        // Values are set through the Preference objects of the fragment in setting_content, so
        // they are stored as a user's change would be.
        PreferenceFragment preferences = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.setting_content);
        ((EditTextPreference) preferences.findPreference(settings.getString(R.string.pref_reader_font_size))).setText("24");
        ((EditTextPreference) preferences.findPreference(settings.getString(R.string.pref_reader_line_spacing))).setText("9");
        ((CheckBoxPreference) preferences.findPreference(settings.getString(R.string.pref_reader_night_mode))).setChecked(true);
        ((CheckBoxPreference) preferences.findPreference(settings.getString(R.string.pref_reader_keep_screen_on))).setChecked(true);
        ((ListPreference) preferences.findPreference(settings.getString(R.string.pref_reader_orientation))).setValue("1");
        back(settings);
        assertTrue(settings.isFinishing());

        click(((RecyclerView) chapters.findViewById(R.id.chapter_list)).getChildAt(0));
        Intent intent = shadowOf(chapters).getNextStartedActivity();
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        RecyclerView pages = ReadingTest.pages(reader);
        TextView page = (TextView) pages.getChildAt(0);
        // The stored "24" and "9" must come out as exactly 24 and 9 pixels, with a zero delta.
        assertEquals(24f, page.getTextSize(), 0f);
        assertEquals(9f, page.getLineSpacingExtra(), 0f);
        assertEquals(reader.getResources().getColor(R.color.text_dark), page.getCurrentTextColor());
        // The night background is set on the page list's parent, not on the list.
        assertEquals(R.drawable.reading_background_night, shadowOf(((View) pages.getParent()).getBackground()).getCreatedFromResId());
        // Orientation "1" gives the page list a vertical layout manager.
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) pages.getLayoutManager()).getOrientation());
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepOn, reader.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void savedProfileShowsInTheDrawerHeader() {
        MainActivity main = launch();
        click(main.findViewById(R.id.profileView));
        ProfileActivity profile = opened(main, ProfileActivity.class);
        ((EditText) profile.findViewById(R.id.profile_name)).setText("Mio");
        ((EditText) profile.findViewById(R.id.profile_email)).setText("mio@example.com");
        // Saving must finish the profile screen.
        click(profile.findViewById(R.id.profile_save));
        assertTrue(profile.isFinishing());

        // A fresh launch reads the header again from the saved values.
        main = launch();
        assertEquals("Mio", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("mio@example.com", ((TextView) main.findViewById(R.id.email)).getText().toString());

        // The profile screen is built with no intent. The idle lets its toolbar and fields be
        // filled before they are read.
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = (Toolbar) profile.findViewById(R.id.toolbar_with_shadow);
        assertEquals("Mio", ((EditText) profile.findViewById(R.id.profile_name)).getText().toString());
        // The settings item must report that it handled the action and start SettingActivity.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        assertEquals(SettingActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
