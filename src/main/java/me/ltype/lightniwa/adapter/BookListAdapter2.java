/*
 * Fetches a JSON array of books with Volley, turns each object into a Book and binds it to a row
 * showing cover, name, author, illustrator and publisher. The constructor starts the request only
 * when the static list is empty or force is set, and it turns the refresh spinner on first.
 * parseBookList and onRequestError each end by posting message 10 to this adapter's handler.
 * Tapping a row opens VolumeActivity for that book.
 */
package me.ltype.lightniwa.adapter;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.util.UrlFactory;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

/**
 * The newest books from the server for the main screen's Last update tab. The list is shared by
 * every instance and loaded again only when empty or when a reload is forced.
 */
public class BookListAdapter2 extends RecyclerView.Adapter {
    Activity activity;
    Fragment fragment;
    RefreshImmediatelySwipeToRefreshLayout refreshLayout;
    /**
     * Static, so a new adapter sees the books the last one loaded, and a non-forced adapter with
     * books present makes no request at all.
     */
    private static List books = new ArrayList();
    /**
     * Each adapter builds its own handler around itself.
     */
    private Handler handler = new BookListRefreshHandler(this);

    public BookListAdapter2(Activity activity, Fragment fragment, boolean force,
                            RefreshImmediatelySwipeToRefreshLayout refreshLayout) {
        this.activity = activity;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        // With, say, 20 cached books and force false, the constructor returns here and the rows
        // show at once with no request.
        if (books.size() > 0 && !force) {
            return;
        }
        // Switched on only when not already spinning, since after a swipe the layout is refreshing
        // already.
        if (!this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(true);
        }
        RequestQueue requestQueue = Volley.newRequestQueue(this.activity);
        requestQueue.add(new HeadersRequest(this, Request.Method.GET, UrlFactory.getUrl(1),
                BookListResponseListener.create(this), BookListErrorListener.create(this)));
    }

    /**
     * A failure stops the spinner and keeps the list as it was.
     */
    void onRequestError(VolleyError error) {
        handler.sendEmptyMessage(10);
    }

    void parseBookList(String response) {
        // The list is cleared only after the response has parsed, so a parse exception leaves the
        // old books in place.
        JSONArray array = JSON.parseArray(response);
        books.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Book book = new Book();
            // A missing key gives a null field rather than an error.
            book.setBookId(object.getString("book_id"));
            book.setName(object.getString("book_name"));
            book.setAuthor(object.getString("author"));
            book.setIllustrator(object.getString("illustrator"));
            book.setPublisher(object.getString("publisher"));
            book.setCover(object.getString("book_cover"));
            books.add(book);
        }
        // This is the same message the failure path sends; only the list contents differ between
        // the two.
        handler.sendEmptyMessage(10);
    }

    final void openBook(Book book, View view) {
        Intent intent = new Intent(activity, VolumeActivity.class);
        // VolumeActivity receives only the book's id and name.
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("bookName", book.getName());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind sets each view again from scratch, including a new click listener for the
        // book now at this position.
        View view = ((SimpleViewHolder) holder).view;
        // The cover field is a path that is appended to a fixed host to form the image URI.
        Book book = (Book) books.get(position);
        ((SimpleDraweeView) view.findViewById(R.id.book_cover))
                .setImageURI(Uri.parse("http://www.linovel.com" + book.getCover()));
        ((TextView) view.findViewById(R.id.book_name)).setText(book.getName());
        ((TextView) view.findViewById(R.id.book_author_content)).setText(book.getAuthor());
        ((TextView) view.findViewById(R.id.book_illustrator_content)).setText(book.getIllustrator());
        ((TextView) view.findViewById(R.id.book_publisher_content)).setText(book.getPublisher());
        view.setOnClickListener(BookListItemClickListener.create(this, book));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book, parent, false));
    }
}
