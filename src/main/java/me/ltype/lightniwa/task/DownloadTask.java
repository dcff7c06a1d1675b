/*
 * Downloads one volume over HTTP into a file in the app cache on a background thread, publishing
 * byte counts as progress. doInBackground streams the response into the file. onProgressUpdate
 * turns each count into a fraction sent to the shared UI handler, and onPostExecute hands the
 * result to onDownloadFinished. On success the volume is unpacked and saved; on failure the
 * partial file is touched. The handler gets message code 11 for each progress update, 13 after
 * success and 12 after failure.
 */
package me.ltype.lightniwa.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import me.ltype.lightniwa.adapter.BookListAdapter;
import me.ltype.lightniwa.adapter.UiHandlers;
import me.ltype.lightniwa.fragment.BookshelfFragment;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.ChapterPages;
import me.ltype.lightniwa.util.Logger;
import me.ltype.lightniwa.util.HttpUtils;

public class DownloadTask extends AsyncTask<Void, Long, Boolean> {

    private static String TAG = "AsyncDownloaderTask";
    private Context context;
    private String cacheDir;
    private String bookId;
    private String volumeId;
    private Handler handler;
    private final String fileUrlKey = "file_url";

    private DownloadTask() {
    }

    public DownloadTask(String bookId, String volumeId, Context context) {
        this.context = context;
        handler = UiHandlers.handler;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.cacheDir = context.getCacheDir().getPath();
        Logger.log(TAG, bookId + ":" + volumeId);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean finished = false;
        InputStream downloadStream = null;
        RandomAccessFile fos = null;
        // The file is named after volumeId inside the cache directory, and its path is checked
        // before any request is made.
        File target = new File(cacheDir, volumeId);
        // A volumeId such as "../x" resolves outside the cache directory and ends the task with
        // false without any network call.
        if (!isInsideCacheDir(target)) return finished;
        String url = "http://books.example/download/volume/" + volumeId;
        Request request = new Request.Builder().url(url).build();
        try {
            Response resp = HttpUtils.execute(request);
            // Any status other than 200 returns false before the file is opened.
            if (resp.code() != 200) return finished;
            downloadStream = resp.body().byteStream();
            byte[] buff = new byte[4096];
            // OkHttp reports -1 here when the length is unknown; progress is still published, but
            // updateProgress drops those updates.
            long total = resp.body().contentLength();
            long count = 0;
            int read = 0;
            // An initial report of zero bytes is published before any writing.
            publishProgress(count, total);
            fos = new RandomAccessFile(target, "rw");
            // Truncating to zero and seeking to the start make the download overwrite an earlier
            // partial file completely.
            fos.getChannel().truncate(0);
            fos.seek(0);
            // The result starts as true here and is cleared below if the copy stops short or any
            // I/O fails.
            finished = true;
            // Each chunk is written and counted before cancellation is checked, so a cancel takes
            // effect only after the current chunk.
            do {
                read = downloadStream.read(buff);
                if (read == -1) {
                    break;
                }
                fos.write(buff, 0, read);
                count += read;
                publishProgress(count, total);
            } while (!isCancelled());

            // 被取消 (未读到结尾) 或长度不符都算未完成
            if (read != -1 || (total >= 0L && count != total)) {
                // A declared length of 1000 with 900 bytes read before end of stream yields false;
                // with total -1, only reaching end of stream matters.
                finished = false;
            }

        } catch (IOException e) {
            // An IOException from the request, a read or a write ends the task with false.
            e.printStackTrace();
            finished = false;
        } finally {
            // The nested finally closes the file even if closing the stream throws; a failure to
            // close either one also makes the result false.
            try {
                try {
                    if (downloadStream != null) downloadStream.close();
                } finally {
                    if (fos != null) fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                finished = false;
            }
        }
        return finished;

    }

    /**
     * Canonical paths resolve .. segments and links. The trailing separator stops a sibling such
     * as cache2 from matching cache, and rejects the cache directory itself. A path that cannot be
     * resolved counts as outside.
     */
    private boolean isInsideCacheDir(File file) {
        try {
            String base = new File(cacheDir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean finished) {
        onDownloadFinished(finished);
    }

    protected void onDownloadFinished(Boolean finished) {


        if (finished) {
            // Unpacking runs before saving, and both run before the book.json lookup that reads
            // from the unpacked directory.
            ChapterPages.unpackVolume(cacheDir, bookId, volumeId);
            ChapterPages.saveVolume(context, bookId, volumeId);
            // 书架中还没有这本书时, 从 book.json 读取书籍信息
            try {
                // Only a bookId missing from BookListAdapter.bookMap triggers reading
                // info/book.json under StoragePaths.bookDir, building a Book from its fields and
                // setting BookshelfFragment.reloadOnResume.
                if (!BookListAdapter.bookMap.containsKey(bookId)) {
                    String bookInfoDir = StoragePaths.bookDir + "/" + bookId + "/" + volumeId;
                    String bookInfo = ChapterPages.readFile(bookInfoDir + "/info/book.json");
                    JSONObject json = JSON.parseObject(bookInfo);
                    Book book = new Book();
                    book.setBookId(json.getString("book_id"));
                    book.setName(json.getString("name"));
                    book.setAuthor(json.getString("author"));
                    book.setIllustrator(json.getString("illustrator"));
                    book.setPublisher(json.getString("publisher"));
                    book.setCover(json.getString("cover"));
                    book.setDescription(json.getString("description"));
                    BookshelfFragment.reloadOnResume = true;
                }
            } catch (Exception e) {
                // Any failure to read or parse book.json is printed and swallowed, so it never
                // turns the download into a failure.
                e.printStackTrace();
            } finally {
                // The success message is sent whether or not the book info step succeeded.
                handler.sendEmptyMessage(13);
            }
        } else {
            File target = new File(cacheDir, volumeId);
            // The partial file's time is set to now only if it lies inside the cache directory;
            // message 12 is sent either way.
            if (isInsideCacheDir(target)) {
                ChapterPages.touchFile(target, System.currentTimeMillis());
            }
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        updateProgress(values);
    }

    /**
     * values holds the byte count and the total, in the order doInBackground publishes them.
     */
    protected void updateProgress(Long... values) {
        // Without a content length there is no fraction to show.
        if (values[1] <= 0) return;
        // For example, 2048 of 8192 bytes gives 0.25, stored under the key "current" in a message
        // with what set to 11.
        float current = values[0].floatValue() / values[1].floatValue();
        Message message = Message.obtain();
        Bundle data = message.getData();
        data.putFloat("current", current);
        message.setData(data);
        message.what = 11;
        handler.sendMessage(message);
    }
}
