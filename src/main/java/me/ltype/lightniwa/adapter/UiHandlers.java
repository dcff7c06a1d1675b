/*
 * Loads a book's volumes from the server with Volley and shows a header row with the book name
 * above one row per volume. On each bind a volume row checks the provider: a stored volume opens
 * ChapterActivity, and any other fades to half opacity and downloads on a tap. A download shows a
 * dialog holding progress and speed views and starts DownloaderService with the book and volume
 * ids. The static downloading flag and handler are shared by every instance. Each constructor
 * replaces the handler with one bound to itself, so download reports reach the newest adapter.
 */
package me.ltype.lightniwa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.ChapterActivity;
import me.ltype.lightniwa.model.Volume;
import me.ltype.lightniwa.provider.VolumesTable;
import me.ltype.lightniwa.service.DownloaderService;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.Logger;
import me.ltype.lightniwa.view.DownloadProgressView;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

/**
 * The volumes of the intent's book: row 0 is the book's header, rows 1..n the volumes from the
 * server. A stored volume opens its chapter list; one not stored yet is downloaded on a tap, and a
 * long press downloads any volume again.
 */
public class UiHandlers extends RecyclerView.Adapter {
    private static final String TAG = UiHandlers.class.getSimpleName();
    /**
     * Set while a download runs, so only one runs at a time.
     */
    public static boolean downloading = false;
    /**
     * Where DownloadTask reports progress (11), failure (12) and success (13).
     */
    public static Handler handler;

    Activity activity;
    Fragment fragment;
    RefreshImmediatelySwipeToRefreshLayout refreshLayout;
    /**
     * Holds Volume objects; row n shows volumes.get(n - 1).
     */
    List volumes = new ArrayList();
    /**
     * The row of the download started last.
     */
    PositionViewHolder holder;
    /**
     * Set in onDownloadClick; progressView and speedText come from the dialog's layout in
     * onBuildDone.
     */
    DialogFragment dialog;
    DownloadProgressView progressView;
    TextView speedText;

    public UiHandlers(Activity activity, Fragment fragment, RefreshImmediatelySwipeToRefreshLayout refreshLayout) {
        this.activity = activity;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        // Replaces the static handler, so an earlier adapter stops getting messages. It has to
        // exist before the request below can answer.
        handler = new DownloadHandler(this);
        // A swipe has already set refreshing, whereas the first load and the floating button have
        // not.
        if (!this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(true);
        }
        // bookId forms the end of the request path and is also the key handed to both listeners.
        String bookId = activity.getIntent().getStringExtra("bookId");
        Volley.newRequestQueue(activity).add(new VolumeRequest(this, Request.Method.GET,
                "http://api.example/api/v1/volumes/" + bookId,
                VolumeLoadListener.create(this, bookId), VolumeErrorListener.create(this, bookId)));
    }

    void onVolumesLoaded(String key, String response) {
        JSONArray array = JSON.parseArray(response);
        // Cleared only after parsing has succeeded, so a bad response keeps the old rows.
        volumes.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Volume volume = new Volume();
            // The book id comes from key rather than from the JSON.
            volume.setBookId(key);
            volume.setVolumeId(object.getString("volume_id"));
            volume.setVolumeIndex(object.getString("volume_index"));
            volume.setHeader(object.getString("header"));
            volume.setName(object.getString("name"));
            volume.setCover(object.getString("cover"));
            volume.setDescription(object.getString("description"));
            volumes.add(volume);
        }
        // Same message 10 as the failure path.
        handler.sendEmptyMessage(10);
    }

    /**
     * A failure stops the spinner and keeps the rows as they were.
     */
    void onVolumeError(String key, VolleyError error) {
        // Logged as key then error, for example "42: " followed by the error text.
        Logger.log(TAG, key + ": " + error);
        handler.sendEmptyMessage(10);
    }

    void onVolumeClick(Volume volume, View view) {
        Intent intent = new Intent(activity, ChapterActivity.class);
        intent.putExtra("volumeId", volume.getVolumeId());
        intent.putExtra("volumeName", volume.getName());
        activity.startActivity(intent);
    }

    void onDownloadClick(Volume volume, PositionViewHolder item, View view) {
        // The flag is static, so a download from any instance blocks this one; only the toast
        // shows and nothing else happens.
        if (downloading) {
            Toast.makeText(activity, "正在下载，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before anything else; nothing in this class sets it back to false.
        downloading = true;
        holder = item;
        // onBuildDone runs when the dialog is built and captures its progress view and speed text
        // for later updates.
        Dialog.Builder builder = new Dialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog built) {
                progressView = (DownloadProgressView) built.findViewById(R.id.progress_view);
                speedText = (TextView) built.findViewById(R.id.speed_text);
            }
        };
        builder.title(volume.getName()).contentView(R.layout.dialog_download);
        dialog = DialogFragment.newInstance(builder);
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        dialog.show(fm, null);
        // Runs the show transaction now, so onBuildDone has filled progressView and speedText
        // before the service starts.
        fm.executePendingTransactions();

        Intent intent = new Intent(activity, DownloaderService.class);
        intent.putExtra("bookId", volume.getBookId());
        intent.putExtra("volumeId", volume.getVolumeId());
        activity.startService(intent);
    }

    boolean onDownloadLongClick(Volume volume, PositionViewHolder item, View view) {
        // Takes the same path as a tap, so the downloading flag applies here too; returning true
        // consumes the long press, so no click follows.
        onDownloadClick(volume, item, view);
        return true;
    }

    private boolean isStored(Volume volume) {
        Cursor cursor = activity.getContentResolver().query(VolumesTable.CONTENT_URI,
                new String[]{"volume_id"}, "volume_id=?", new String[]{volume.getVolumeId()}, null);
        // No cursor counts as not stored.
        if (cursor == null) return false;
        // Any row with this volume_id counts as stored.
        boolean stored = cursor.getCount() > 0;
        cursor.close();
        return stored;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 volumes give 4 rows.
        return volumes.size() + 1;
    }

    /**
     * Each position is its own view type, so a PositionViewHolder keeps the position it was made
     * for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is the header; any other type is also the position handed to PositionViewHolder.
        if (viewType == 0) {
            return new VolumeViewHolder(inflater.inflate(R.layout.item_volume_header, parent, false));
        }
        return new PositionViewHolder(inflater.inflate(R.layout.item_volume, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            ((TextView) ((VolumeViewHolder) viewHolder).rootView)
                    .setText(activity.getIntent().getStringExtra("bookName"));
            return;
        }
        PositionViewHolder item = (PositionViewHolder) viewHolder;
        // Minus one skips the header, so position 1 shows volumes.get(0).
        Volume volume = (Volume) volumes.get(position - 1);
        SimpleDraweeView cover = (SimpleDraweeView) item.view.findViewById(R.id.volume_cover);
        // A local cover is preferred so that a downloaded volume shows it offline: bookId "7" and
        // cover "/a.jpg" give bookDir/7/a.jpg.
        File coverFile = new File(StoragePaths.bookDir + "/" + volume.getBookId() + volume.getCover());
        cover.setImageURI(Uri.parse(coverFile.exists()
                ? "file://" + coverFile.getPath()
                : "http://www.linovel.com" + volume.getCover()));
        ((TextView) item.view.findViewById(R.id.volume_name)).setText(volume.getName());
        // This queries the provider on every bind, on the main thread.
        if (isStored(volume)) {
            item.view.setAlpha(1f);
            item.view.setOnClickListener(VolumeClickListener.create(this, volume));
        } else {
            item.view.setAlpha(0.5f);
            item.view.setOnClickListener(DownloadClickListener.create(this, volume, item));
        }
        item.view.setOnLongClickListener(DownloadLongClickListener.create(this, volume, item));
    }
}
