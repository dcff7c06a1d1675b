package me.ltype.lightniwa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.ltype.lightniwa.R;

/**
 * Hosts ReadingFragment as R.id.reading_frame for the intent's bookId, volumeId, chapterIndex and
 * chapterIdList.
 */
public class ReadingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
    }
}
