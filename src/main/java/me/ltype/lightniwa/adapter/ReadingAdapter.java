/*
 * Shows one chapter of a book as a vertical list of page strings, each either a line of text or an
 * image path. The constructor reads display preferences and the book, volume and chapter ids from
 * the activity's intent, then calls loadChapter. That method resolves the chapter's paths and
 * starts a background task. The task hands the loaded pages to PageHandler, which swaps them in,
 * hides the placeholders and restores reading progress. Binding chooses the text or image layout
 * from the page string's shape.
 */
package me.ltype.lightniwa.adapter;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.ReadingActivity;
import me.ltype.lightniwa.fragment.ReadingFragment;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.ChapterPages;
import me.ltype.lightniwa.util.PageLoader;
import me.ltype.lightniwa.util.ReaderUtil;

public class ReadingAdapter extends RecyclerView.Adapter {

	private String TAG = ReadingAdapter.class.getSimpleName();

	/**
	 * Static and overwritten by each new adapter with the screen size; both bound text width and
	 * image resizing use them.
	 */
	private static int pageWidth;
	private static int pageHeight;

	private Bundle args;

	private String bookId;
	private String volumeId;
	private int chapterIndex;
	private List chapterIds;

	private boolean nightMode;
	private float fontSize;
	private float lineSpacing;

	/**
	 * Static together with pageLoader, so at most one load is tracked across all instances and a
	 * newer loadChapter cancels the previous one.
	 */
	private static AsyncTask loadTask;
	private ReadingActivity activity;


	ReadingFragment fragment;

	static PageLoader pageLoader;
	List pages = new ArrayList();
	Handler handler = new PageHandler(this);

	View loadingView;
	View emptyView;

	public ReadingAdapter(ReadingActivity activity) {
		super();

		this.activity = activity;
		// The fragment must already be in reading_frame, because PageHandler calls its
		// restoreProgress after each load.
		this.fragment = (ReadingFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.reading_frame);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this.activity);

		ReadingAdapter.pageWidth = ReaderUtil.getScreenWidth(this.activity);
		ReadingAdapter.pageHeight = ReaderUtil.getScreenHeight(this.activity);

		// Both values are stored as strings and parsed, defaulting to 16 and 4; a non-numeric
		// stored value throws NumberFormatException.
		this.fontSize = Float.valueOf(preferences.getString(
				this.activity.getString(R.string.key_font_size), "16"));
		this.lineSpacing = Float.valueOf(preferences.getString(
				this.activity.getString(R.string.key_line_spacing), "4"));
		this.nightMode = preferences.getBoolean(
				this.activity.getString(R.string.key_night_mode), false);

		// The intent must carry extras including chapterIdList, or the lookups below throw.
		args = this.activity.getIntent().getExtras();
		bookId = args.getString("bookId");
		volumeId = args.getString("volumeId");
		chapterIndex = args.getInt("chapterIndex");
		chapterIds = args.getStringArrayList("chapterIdList");

		this.emptyView = this.activity.findViewById(R.id.empty_layout);
		this.loadingView = this.activity.findViewById(R.id.loading_layout);

		// Called last, since it needs the placeholder views and chapter ids set above.
		loadChapter();
	}

	public void loadChapter() {
		// Old pages are cleared and the list redrawn first, so the previous chapter disappears
		// while the new one loads.
		this.pages.clear();
		this.notifyDataSetChanged();
		this.loadingView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);

		// The index is read again from the intent on every call, defaulting to 0, so a caller
		// switches chapters by updating that extra and calling this; an index outside chapterIds
		// throws.
		this.chapterIndex = this.activity.getIntent().getIntExtra("chapterIndex", 0);
		String chapterId = (String) this.chapterIds.get(this.chapterIndex);
		List paths = ChapterPages
				.load(this.bookId, this.volumeId, chapterId);
		if (paths.size() <= 0) {
			this.loadingView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			// Before a fresh loader and task replace the statics, the loader's cancelled flag is
			// set and the running task is cancelled.
			if (loadTask != null && pageLoader != null) {
				pageLoader.cancelled = true;
				loadTask.cancel(true);
			}
			pageLoader = new PageLoader();
			loadTask = new LoadPagesTask(this, paths);
			loadTask.execute();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 is text and type 2 is image, matching getItemViewType; anything else throws.
		if (viewType == 1) {
			return TextViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_text, parent, false));
		} else if (viewType == 2) {
			return ImageViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_image, parent, false));
		} else {
			throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		String path = (String) pages.get(position);
		if (this.getItemViewType(position) == 1) {
			TextView txt = ((TextViewHolder) holder).text;
			txt.setText(path);
			txt.setWidth(pageWidth);
			txt.setTextSize(fontSize);
			// The first argument adds that many pixels between lines, and the multiplier 1 keeps
			// the normal line height.
			txt.setLineSpacing(lineSpacing , 1);
			int padSide = (int) this.activity.getResources().getDimension(R.dimen.space_midget);
			// Bottom padding is the line spacing truncated to an int, so 4.5 gives 4 pixels.
			txt.setPadding(padSide, 0, padSide, (int)lineSpacing);
			
			// Only night mode sets a colour; otherwise the layout's own text colour stays.
			if (nightMode) {
				txt.setTextColor(this.activity.getResources().getColor(
						R.color.text_dark));
			}
		} else if (this.getItemViewType(position) == 2){
			SimpleDraweeView frescoView = ((ImageViewHolder) holder).image;

			String imagePath = bookId + path;

			// Decoding is capped at screen size, so large illustrations are scaled down before
			// they reach memory.
			ResizeOptions resizeOptions = new ResizeOptions(pageWidth, pageHeight);

			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(
							Uri.parse("file://" + StoragePaths.bookDir
									+ "/" + imagePath)).setResizeOptions(resizeOptions).build();

			// 图片加载器
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(frescoView.getController()).build();
			// Passing the old controller lets Fresco reuse it when the holder is recycled.
			GenericDraweeHierarchy hierarchy = frescoView.getHierarchy();
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			frescoView.setController(draweeController);
			frescoView.setMaxHeight(pageHeight);
			frescoView.setMinimumWidth(pageWidth);
			frescoView.setMinimumHeight(pageHeight);
			frescoView.setClickable(false);
		}
	}

	// 1: text line, 2: illustration
	@Override
	public int getItemViewType(int position) {
		// For volume 3, /3/img/a.jpg is an image (2), while /3/img/a.png or any plain text line is
		// text (1).
		String page = (String) this.pages.get(position);
		if (page.startsWith("/" + this.volumeId + "/img/") && page.endsWith(".jpg")) {
			return 2;
		}

		return 1;
	}

	@Override
	public int getItemCount() {
		return this.pages.size();
	}
}
