/*
 * Click listener made per chapter row. It captures the adapter, holder, chapter and position at
 * creation and passes all four, plus the clicked view, to onChapterClick. The position is the
 * value fixed when the listener was made and is not read again at click time.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Chapter;

final class ChapterClickListener implements View.OnClickListener {
    private final ChapterAdapter adapter;
    private final Chapter chapter;
    private final ChapterViewHolder holder;
    private final int position;

    private ChapterClickListener(ChapterAdapter adapter, ChapterViewHolder holder, Chapter chapter, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.chapter = chapter;
        this.position = position;
    }

    public static View.OnClickListener create(ChapterAdapter adapter, ChapterViewHolder holder, Chapter chapter, int position) {
        return new ChapterClickListener(adapter, holder, chapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onChapterClick(holder, chapter, position, view);
    }
}
