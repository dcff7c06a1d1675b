/*
 * Fills a book grid from a JSON list fetched with Volley and held in a static list that every
 * instance shares. The constructor starts the request unless books are already cached and no
 * reload is forced. Success runs BookListCallback into parseBookList, failure runs
 * BookListErrorListener2 into onLoadError, and both end by posting message 10 to the handler.
 * Binding reads a book by position, picks a local or remote cover, and installs a
 * BookClickListener3 whose click calls openVolumes to start VolumeActivity for that book.
 */
package me.ltype.lightniwa.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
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
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.UrlFactory;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class BookListAdapter3 extends RecyclerView.Adapter {
    private static String TAG = BookListAdapter3.class.getSimpleName();
    Activity activity;
    Fragment fragment;
    RefreshImmediatelySwipeToRefreshLayout refreshLayout;
    /**
     * One queue per adapter, created from the activity even when the cached list makes the
     * constructor skip the request.
     */
    private RequestQueue requestQueue;
    // Shared by all adapter instances, so the list survives recreation
    private static List books = new ArrayList<>();
    /**
     * Receives message 10 after every finished load, whether it succeeded or failed.
     */
    private Handler handler = new RefreshHandler(this);

    public BookListAdapter3(Activity activity, Fragment fragment, boolean force,
        RefreshImmediatelySwipeToRefreshLayout refreshLayout) {
        this.activity = activity;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.requestQueue = Volley.newRequestQueue(this.activity);
        // Only load when nothing is cached yet or a reload is forced
        if (books.size() > 0 && !force) {
            return;
        }
        // The spinner is switched on before the request is queued, and only if it is not already
        // showing.
        if (!this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(true);
        }
        // BookListCallback casts the response Object to String, so this request must deliver its
        // body as a String.
        this.requestQueue.add(new HeaderRequest(this, Request.Method.GET, UrlFactory.getUrl(1),
                BookListCallback.create(this), BookListErrorListener2.create(this)));
    }

    /**
     * The error is never read, so parseBookList can pass null for a body it cannot parse.
     */
    void onLoadError(VolleyError error) {
        handler.sendEmptyMessage(10);
    }

    /**
     * A malformed or non-array answer fails like a load error and keeps the shared list. An
     * empty JSON array empties the grid. Books keep array order.
     */
    void parseBookList(String json) {
        JSONArray array;
        try {
            array = JSON.parseArray(json);
        } catch (JSONException e) {
            array = null;
        }
        if (array == null) {
            onLoadError(null);
            return;
        }
        // The list is cleared only after parsing has succeeded; a missing key leaves that Book
        // field null rather than failing the load.
        books.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Book book = new Book();
            book.setBookId(object.getString("book_id"));
            book.setAuthor(object.getString("author"));
            book.setIllustrator(object.getString("illustrator"));
            book.setPublisher(object.getString("publisher"));
            book.setName(object.getString("book_name"));
            book.setCover(object.getString("book_cover"));
            books.add(book);
        }
        handler.sendEmptyMessage(10);
    }

    /**
     * The view argument is not read; VolumeActivity receives the book only through the bookId and
     * bookName extras.
     */
    void openVolumes(Book book, View view) {
        Intent intent = new Intent(activity, VolumeActivity.class);
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("bookName", book.getName());
        activity.startActivity(intent);
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the item view itself.
     */
    public ItemViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        View itemView = holder.itemView;
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.book_cover);

        TextView titleView = (TextView) itemView.findViewById(R.id.book_name);
        TextView authorView = (TextView) itemView.findViewById(R.id.author);
        TextView illustratorView = (TextView) itemView.findViewById(R.id.illustrator);
        TextView publisherView = (TextView) itemView.findViewById(R.id.publisher);

        Book book = (Book) books.get(position);

        // Prefer a locally stored cover, otherwise load it from the site
        File coverFile =
            new File(StoragePaths.bookDir + "/" + book.getBookId() + book.getCover());
        // The id and cover are joined with no separator: bookId "12" and cover "/c.jpg" check
        // bookDir + "/12/c.jpg", and if that file is missing the same "/c.jpg" is appended to the
        // fixed site host.
        if (coverFile.exists()) {
            imageView.setImageURI(Uri.parse("file://" + coverFile.getAbsolutePath()));
        } else {
            imageView.setImageURI(Uri
                .parse("http://www.linovel.com" + book.getCover()));
        }
        titleView.setText(book.getName());
        authorView.setText(book.getAuthor());
        illustratorView.setText(book.getIllustrator());
        publisherView.setText(book.getPublisher());

        // A new listener on each bind ties a recycled view to the book now at this position, not
        // the one it showed before.
        itemView.setOnClickListener(BookClickListener3.create(this, book));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        // The id string must parse as a long; an empty or non-numeric bookId throws
        // NumberFormatException.
        return Long.parseLong(((Book) books.get(position)).getBookId());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only ItemViewHolder instances.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateViewHolder(parent, type);
    }
}
