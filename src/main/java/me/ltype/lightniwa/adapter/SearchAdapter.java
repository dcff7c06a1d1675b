/*
 * Runs a keyword search against the server and shows the matching books as cards in a
 * RecyclerView. The constructor starts the spinner and queues a GET request. On success
 * SearchResultListener hands the body to parseBooks, which fills the book list, refreshes the rows
 * and toggles the empty-result view; on failure SearchErrorListener calls onSearchError. Both
 * paths end by posting message 10 to RefreshHandler2, which stops the spinner. Each bound card
 * gets a BookClickListener that calls openVolume for its book.
 */
package me.ltype.lightniwa.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import me.ltype.lightniwa.activity.SearchActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.ReaderUtil;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class SearchAdapter extends RecyclerView.Adapter {

    private static final String TAG = SearchAdapter.class.getCanonicalName();
    private SearchActivity activity;
    private List books= new ArrayList();
    private Fragment fragment;
    /**
     * Package-visible so RefreshHandler2 can stop the spinner; it may be null, and both places
     * that use it check for that.
     */
    RefreshImmediatelySwipeToRefreshLayout refreshLayout;
    private RequestQueue requestQueue;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the adapter.
     */
    private Handler handler = new RefreshHandler2(this);

    public SearchAdapter(Activity activity, Fragment fragment,String keyword,
                         RefreshImmediatelySwipeToRefreshLayout refreshLayout){
        // The cast throws ClassCastException unless the given activity is a SearchActivity.
        this.activity = (SearchActivity) activity;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.requestQueue = Volley.newRequestQueue(this.activity);
        if(this.refreshLayout != null){
            this.refreshLayout.setRefreshing(true);
        }

        // Volley delivers the result and error callbacks on the main thread.
        this.requestQueue.add(new SearchRequest(this,
                Request.Method.GET,
                "http://api.example/api/v1/search?keyWord="+ ReaderUtil.encode(keyword),
                SearchResultListener.create(this),
                SearchErrorListener.create(this)
        ));

    }

    /**
     * The error details are dropped; only the spinner is stopped, so the list keeps whatever it
     * already shows.
     */
    void onSearchError(VolleyError error) {
        this.handler.sendEmptyMessage(10);
    }

    /**
     * Expects a JSON array of book objects; each object's id, name, author, illustrator, publisher
     * and cover strings go into a new Book appended to books, so results add to what the list
     * already holds. Missing keys become null.
     */
    void parseBooks(String response){
        JSONArray results = JSON.parseArray(response);

        for(int i=0;i<results.size();i++){
            JSONObject item = results.getJSONObject(i);
            Book book = new Book();
            book.setBookId(item.getString("id"));
            book.setName(item.getString("name"));
            book.setAuthor(item.getString("author"));
            book.setIllustrator(item.getString("illustrator"));
            book.setPublisher(item.getString("publisher"));
            book.setCover(item.getString("cover"));
            this.books.add(book);
        }
        this.notifyDataSetChanged();

        // An empty array still refreshes the list, then shows the no-result view instead of hiding
        // it.
        if(results.size() == 0){
            this.activity.findViewById(R.id.search_list_no_result).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.search_list_no_result).setVisibility(View.GONE);
        }
        // Sent last so the spinner stops only after the rows and the empty-result view are
        // updated.
        this.handler.sendEmptyMessage(10);
    }

    void openVolume(Book book, View view) {
        // Hands the book's id and name to VolumeActivity as the bookId and bookName extras.
        Intent intent = new Intent(this.activity, VolumeActivity.class);
        intent.putExtra("bookId",book.getBookId());
        intent.putExtra("bookName",book.getName());
        this.activity.startActivity(intent);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_card, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BookViewHolder)holder,position);
    }

    /**
     * Looks up the card's five child views on every bind, fills them from the book at this
     * position, and attaches a new BookClickListener for that book.
     */
    public void bindItemView(BookViewHolder holder, int position) {
        SimpleDraweeView coverView = (SimpleDraweeView)holder.rootView.findViewById(R.id.search_book_card_view_cover);
        TextView nameView =  (TextView)holder.rootView.findViewById(R.id.search_book_card_view_name);
        TextView authorView =  (TextView)holder.rootView.findViewById(R.id.search_book_card_view_author);
        TextView illustratorView =(TextView)holder.rootView.findViewById(R.id.search_book_card_view_illustrator);
        TextView publisherView=(TextView)holder.rootView.findViewById(R.id.search_book_card_view_publisher);

        Book book = (Book) this.books.get(position);
        // Use the locally stored cover when present, otherwise load it from the site
        File imageFile = new File(StoragePaths.bookDir+"/"+book.getBookId()+book.getCover());
        if(imageFile.exists()){
            coverView.setImageURI(Uri.parse("file://"+imageFile.getPath()));
        } else {
            // The same cover value is appended directly to the host, so with cover /a.jpg the URL
            // ends in .com/a.jpg.
            coverView.setImageURI(Uri.parse("http://www.linovel.com"+book.getCover()));
        }
        nameView.setText(book.getName());
        authorView.setText(book.getAuthor());
        illustratorView.setText(book.getIllustrator());
        publisherView.setText(book.getPublisher());

        holder.rootView.setOnClickListener(BookClickListener.create(this, book));
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public long getItemId(int position) {
        Book item = (Book) this.books.get(position);
        // Parses the string id as the row id; a missing or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(item.getBookId());
    }

}
