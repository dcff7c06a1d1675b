/*
 * Splits text into pages. configure stores the text area's width and height, the line height and
 * the text size in static fields that every instance shares, so it must run before load. load then
 * walks the paragraphs. It asks the shared TextPaint how many characters fit in one line of width
 * pixels, and it fills pages of height / lineHeight lines. A load in progress checks cancelled
 * before each paragraph.
 */
package me.ltype.lightniwa.util;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a chapter's paragraphs into pages that fit the text area that configure measured. An
 * illustration path is a page of its own.
 */
public class PageLoader {
    private static int width;
    private static int height;
    private static int lineHeight;
    private static final TextPaint paint = new TextPaint();

    /**
     * Set by the next load's owner; a load that sees it stops and returns null.
     */
    public volatile boolean cancelled;

    public static void configure(Context context, int width, int height, int lineHeight, int fontSize) {
        PageLoader.width = width;
        PageLoader.height = height;
        PageLoader.lineHeight = lineHeight;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics()));
    }

    public List load(List paths) {
        List pages = new ArrayList();
        // Example: height 1000 and lineHeight 48 give 1000 / 48 = 20 lines. A lineHeight of 0
        // counts as 1, and a page never holds fewer than one line.
        int linesPerPage = Math.max(1, height / Math.max(1, lineHeight));
        StringBuilder page = new StringBuilder();
        int lines = 0;
        for (Object item : paths) {
            if (cancelled) return null;
            String paragraph = (String) item;
            // The text gathered so far is closed as a page before the illustration, so text never
            // shares a page with an image.
            if (isIllustration(paragraph)) {
                if (page.length() > 0) pages.add(page.toString().trim());
                page.setLength(0);
                lines = 0;
                pages.add(paragraph);
                continue;
            }
            int start = 0;
            do {
                // The full-page check runs before a line is added, so a page is emitted here only
                // when more text follows; a page that ends exactly full is added at the end of
                // load.
                if (lines == linesPerPage) {
                    pages.add(page.toString().trim());
                    page.setLength(0);
                    lines = 0;
                }
                // breakText measures forward from start within width. The minimum of 1 keeps the
                // loop moving when one character is wider than width. An empty paragraph also
                // takes one blank line: count 1, nothing appended, start becomes 1.
                int count = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, width, null));
                page.append(paragraph, start, Math.min(paragraph.length(), start + count));
                start += count;
                lines++;
            } while (start < paragraph.length());
            // Only paragraph ends get a newline; a paragraph split across pages carries on at the
            // top of the next page.
            page.append('\n');
        }
        if (page.length() > 0) pages.add(page.toString().trim());
        return pages;
    }

    static boolean isIllustration(String path) {
        // Example: "/a/img/1.jpg" is an illustration, while "/a/img/1.png" and "a/img/1.jpg" are
        // treated as text.
        return path.startsWith("/") && path.contains("/img/") && path.endsWith(".jpg");
    }
}
