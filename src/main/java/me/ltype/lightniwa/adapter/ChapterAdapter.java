/*
 * Reads one volume's chapters from the provider once, in the constructor, and lists their names.
 * Tapping a row starts ReadingActivity with the book id, the volume id, the row's position and the
 * ids of all listed chapters in the same order. The list never changes after construction.
 */
package me.ltype.lightniwa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.ReadingActivity;
import me.ltype.lightniwa.model.Chapter;
import me.ltype.lightniwa.provider.ChaptersTable;

/**
 * The stored chapters of the intent's volumeId in chapter_index order.
 */
public class ChapterAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final String volumeId;
    /**
     * Filled only in the constructor, and positions in it match adapter positions.
     */
    private final List chapters = new ArrayList();

    public ChapterAdapter(Activity activity) {
        this.activity = activity;
        this.volumeId = activity.getIntent().getStringExtra("volumeId");
        // Casting to INTEGER sorts the stored text by number, so 2 comes before 10, where a plain
        // text sort would put 10 first.
        Cursor c = activity.getContentResolver().query(ChaptersTable.CONTENT_URI,
                new String[]{"book_id", "chapter_id", "name"}, "volume_id=?",
                new String[]{volumeId}, "CAST(chapter_index AS INTEGER)");
        // A null cursor leaves the list empty, which gives zero rows.
        if (c != null) {
            while (c.moveToNext()) {
                Chapter chapter = new Chapter();
                // Column indexes follow the projection order: 0 is book_id, 1 is chapter_id and 2
                // is name.
                chapter.setBookId(c.getString(0));
                chapter.setChapterId(c.getString(1));
                chapter.setName(c.getString(2));
                chapters.add(chapter);
            }
            // Closed once read, because every value has already been copied into Chapter objects.
            c.close();
        }
    }

    void onChapterClick(ChapterViewHolder holder, Chapter chapter, int position, View view) {
        // Built on each tap from the full list, so chapterIndex is an index into chapterIdList:
        // tapping the third row sends 2, and chapterIdList.get(2) is that chapter's id.
        ArrayList<String> chapterIdList = new ArrayList<>();
        for (Object item : chapters) {
            chapterIdList.add(((Chapter) item).getChapterId());
        }
        Intent intent = new Intent(activity, ReadingActivity.class);
        intent.putExtra("bookId", chapter.getBookId());
        intent.putExtra("volumeId", volumeId);
        intent.putExtra("chapterIndex", position);
        intent.putStringArrayListExtra("chapterIdList", chapterIdList);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
        Chapter chapter = (Chapter) chapters.get(position);
        ((TextView) chapterHolder.view).setText(chapter.getName());
        // The listener keeps the position it was bound with.
        chapterHolder.view.setOnClickListener(ChapterClickListener.create(this, chapterHolder, chapter, position));
    }
}
