/*
 * Lists a volume's chapters in a vertical RecyclerView filled by ChapterAdapter, under a toolbar
 * titled with the volumeName extra. Its nav index of -3 is not -1, so the base class keeps the
 * drawer, and it matches no drawer entry.
 */
package me.ltype.lightniwa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.ChapterAdapter;

public class ChapterActivity extends BaseDrawerActivity {
    @Override
    protected int getCurrentNavIndex() {
        return -3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        RecyclerView chapterList = (RecyclerView) findViewById(R.id.chapter_list);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        chapterList.setAdapter(new ChapterAdapter(this));
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();

        toolbar.setTitle(getIntent().getStringExtra("volumeName"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // Set after the base onPostCreate, replacing its drawer-opening listener with one built
        // from this activity.
        toolbar.setNavigationOnClickListener(ChapterClickListener.create(this));
    }

    void navigateBack(View v) {
        onBackPressed();
    }
}
