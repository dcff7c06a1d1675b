/*
 * Fills a RecyclerView with the books of one anime, which Volley fetches over HTTP as a JSON
 * array. Book lists live in a static map keyed by anime id, and the adapter uses the very list
 * object stored there, so a refetch refills the cached list in place. Success and failure both
 * post message 10 to AnimeRefreshHandler, which stops the refresh spinner and redraws the list.
 * Taps go through AnimeBookClickListener to openBook.
 */
package me.ltype.lightniwa.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.AnimeAeraActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class AnimeBookAdapter extends RecyclerView.Adapter {
    Fragment fragment;
    AnimeAeraActivity activity;
    RefreshImmediatelySwipeToRefreshLayout refreshLayout;
    private static String TAG = AnimeBookAdapter.class.getSimpleName();
    // Book lists per anime id, shared by all adapter instances
    private static Map bookCache = new HashMap<String, List<Book>>();
    private List<Book> books = new ArrayList<>();
    /**
     * The handler is built on the thread that builds the adapter, so its messages run on that
     * thread's looper.
     */
    private Handler handler = new AnimeRefreshHandler(this);
    private RequestQueue requestQueue;

    public AnimeBookAdapter(Activity current, Fragment f, String animeId, boolean forceRefresh, RefreshImmediatelySwipeToRefreshLayout refresh) {
        activity = (AnimeAeraActivity)current;
        fragment = f;
        refreshLayout = refresh;
        requestQueue = Volley.newRequestQueue(activity);
        // A cached list is shared, not copied. For a new id, this adapter's empty list is
        // registered, so later adapters for the same id see whatever this one loads.
        if (bookCache.containsKey(animeId)) {
            this.books = (List<Book>) bookCache.get(animeId);
        } else {
            bookCache.put(animeId, this.books);
        }
        // A request goes out only when the list is empty or the caller forces a refresh. A
        // non-empty cached list is shown as it is.
        if (this.books.size() <= 0 || forceRefresh) {
            if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
            requestQueue.add(new StringRequest(
                    Request.Method.GET,
                    "http://api.example/api/v1/anime/" + animeId,
                    AnimeResponseListener.create(this),
                    AnimeErrorListener.create(this)
            ));
        }
    }

    /**
     * No error is shown. The same message as success only stops the spinner and redraws whatever
     * the list already holds.
     */
    void onRequestError(VolleyError error) {
        handler.sendEmptyMessage(10);
    }

    void parseBooks(String response) {
        JSONArray json = JSON.parseArray(response);
        // Clearing the shared list instead of replacing it keeps the cache entry, and every
        // adapter on this id, pointing at the new data. An empty array leaves an empty list.
        books.clear();
        for (int i = 0; i < json.size(); i += 1) {
            JSONObject o = json.getJSONObject(i);
            Book book = new Book();
            book.setBookId(o.getString("book_id"));
            book.setName(o.getString("book_name"));
            book.setAuthor(o.getString("author"));
            book.setIllustrator(o.getString("illustrator"));
            book.setPublisher(o.getString("publisher"));
            book.setCover(o.getString("book_cover"));
            books.add(book);
        }
        handler.sendEmptyMessage(10);
    }

    final void openBook(Book book, View v) {
        Intent intent = new Intent(activity, VolumeActivity.class);
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("bookName", book.getName());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int i) {
        // The book id is parsed as a number, so a non-numeric id throws NumberFormatException.
        return Long.parseLong(books.get(i).getBookId());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. onCreateViewHolder therefore receives the position
        // as viewType, and a holder is reused only at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        BookViewHolder2 bookHolder = (BookViewHolder2) holder;
        SimpleDraweeView cover = (SimpleDraweeView) bookHolder.view.findViewById(R.id.book_cover);
        TextView name = (TextView) bookHolder.view.findViewById(R.id.book_name);
        TextView authorContent = (TextView) bookHolder.view.findViewById(R.id.book_author_content);
        TextView illustratorContent = (TextView) bookHolder.view.findViewById(R.id.book_illustrator_content);
        TextView publisherContent = (TextView) bookHolder.view.findViewById(R.id.book_publisher_content);
        Book book = books.get(i);
        // The local path is the book directory, a slash, the id, then the cover path appended
        // directly: id 12 with cover /c.jpg gives bookDir/12/c.jpg. If that file is absent, the
        // same cover path is loaded from the remote site.
        File bookCover = new File(StoragePaths.bookDir + "/" + book.getBookId() + book.getCover());
        if (bookCover.exists()) {
            cover.setImageURI(Uri.parse("file://" + bookCover.getPath()));
        } else {
            cover.setImageURI(Uri.parse("http://www.linovel.com" + book.getCover()));
        }
        name.setText(book.getName());
        authorContent.setText(book.getAuthor());
        illustratorContent.setText(book.getIllustrator());
        publisherContent.setText(book.getPublisher());
        bookHolder.view.setClickable(true);
        bookHolder.view.setOnClickListener(AnimeBookClickListener.create(this, book));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book, parent, false);
        return new BookViewHolder2(itemView, viewType);
    }
}
