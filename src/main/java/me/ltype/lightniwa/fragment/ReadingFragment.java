/*
 * Runs the chapter reader. It measures the screen to configure PageLoader, shows a chapter's items
 * in a RecyclerView through ReadingAdapter, and tracks the reading position, percentage and title.
 * Touches go to PageTurnDetector, which reports gestures to ReadingGestureListener; that listener
 * and ReadingScrollListener move readPosition and call back into the chapter, progress and
 * system-UI methods here. The chapter list and current index come from the host activity's intent,
 * and chapterIndex is written back to the intent on each switch. Progress is saved to the
 * bookmarks provider on pause and before moving forward, and restoreProgress reads it back.
 */
package me.ltype.lightniwa.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.ReadingActivity;
import me.ltype.lightniwa.adapter.ReadingAdapter;
import me.ltype.lightniwa.provider.BookmarksTable;
import me.ltype.lightniwa.provider.ChaptersTable;
import me.ltype.lightniwa.util.GestureListener;
import me.ltype.lightniwa.util.PageLoader;
import me.ltype.lightniwa.util.PageTurnDetector;
import me.ltype.lightniwa.util.ReaderUtil;

public class ReadingFragment extends BaseFragment implements View.OnTouchListener {
	static final String TAG = ReadingFragment.class.getSimpleName();

	private Handler handler = new Handler();

	private SharedPreferences preferences;
	private ContentResolver resolver;

	private Window window;
	/**
	 * Reused for every message, so a new text replaces the one on screen instead of queuing
	 * another toast.
	 */
	private Toast toast;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Time in milliseconds of the first tap of a pending chapter switch; 0 means no tap is
	 * pending.
	 */
	private long lastTapTime = 0;
	/**
	 * Chapter ids from the intent's "chapterIdList" extra; chapterIndex points into this list.
	 */
	private List chapterIds;
	private int chapterIndex;
	/**
	 * Index of the adapter item being read. It is package-visible so the gesture and scroll
	 * listeners can move it.
	 */
	int readPosition;
	/**
	 * When false, the next restoreProgress starts at item 0 instead of the saved bookmark;
	 * restoreProgress sets it back to true after each use.
	 */
	private boolean restorePosition = true;
	/**
	 * Records whether hideSystemUi or showSystemUi ran last, so a center tap can toggle between
	 * them.
	 */
	boolean uiHidden = false;

	private PageTurnDetector pageTurner;
	/**
	 * Created together with the fragment and holding a reference to it; setupReader hands it to
	 * the PageTurnDetector.
	 */
	private GestureListener gestureListener = new ReadingGestureListener(this);

	LinearLayoutManager layoutManager;
	RecyclerView recyclerView;
	ReadingAdapter adapter;

	private TextView titleView;
	private TextView percentView;

	/**
	 * Creates the Toast on first use and afterwards only swaps its text.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * Works out the text area and line height and passes them to PageLoader.configure. It also
	 * loads chapterIndex and chapterIds from the intent extras, which setupReader's callers and
	 * showChapterTitle rely on; onActivityCreated calls it first for that reason.
	 */
	private void computePagination() {
		screenWidth = ReaderUtil.getScreenWidth(getActivity());
		screenHeight = ReaderUtil.getScreenHeight(getActivity());
		// Below API 19, hideSystemUi applies no immersive flags, so on devices without a hardware
		// menu key the navigation bar stays. The usable height is reduced by the
		// item_cover_padding dimension in that case.
		if (Build.VERSION.SDK_INT < 19) {
			boolean hasSoftKey = !ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
			if (hasSoftKey) {
				screenHeight -= getResources().getDimension(R.dimen.item_cover_padding);
			}
		}

		chapterIndex = getActivity().getIntent().getExtras().getInt("chapterIndex");
		chapterIds = getActivity().getIntent().getExtras().getStringArrayList("chapterIdList");

		// Margins on both sides. For example, a 1080 px screen with a 32 px spacing dimension
		// gives 1080 - 64 = 1016 px of text width.
		int contentWidth = (int) (screenWidth - getResources().getDimension(R.dimen.item_cover_spacing) * 2);
		int contentHeight = (int) (screenHeight - getResources().getDimension(R.dimen.reading_padding_bottom));

		// Preferences store these numbers as strings; the defaults are 16 for font size and 4 for
		// extra line spacing. A non-numeric stored value makes Integer.valueOf throw
		// NumberFormatException.
		int fontSize = Integer.valueOf(preferences.getString(getString(R.string.pref_reader_font_size), "16"));
		int lineSpacing = Integer.valueOf(preferences.getString(getString(R.string.pref_reader_line_spacing), "4"));

		// A throwaway item view is inflated only to measure the line height under these settings.
		// setLineSpacing adds lineSpacing pixels to each line at a multiplier of 1.0.
		TextView v = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_content, null, false);
		v.setTextSize(fontSize);
		v.setLineSpacing(lineSpacing, 1.0f);

		int lineHeight = v.getLineHeight();

		PageLoader.configure(getActivity(), contentWidth, contentHeight, lineHeight, fontSize);
	}

	/**
	 * Applies the reader preferences and wires up the list: keep-screen-on, night background,
	 * orientation, adapter, and the touch and scroll listeners. It needs recyclerView from
	 * onViewCreated, and getView() must be non-null when night mode is on.
	 */
	private void setupReader() {
		boolean keepScreenOn = preferences.getBoolean(getString(R.string.pref_reader_keep_screen_on), false);
		if (keepScreenOn) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		boolean nightMode = preferences.getBoolean(getString(R.string.pref_reader_night_mode), false);
		if (nightMode) {
			getView().setBackgroundResource(R.drawable.reading_background_night);
		}

		layoutManager = new LinearLayoutManager(getActivity());
		// The stored value goes straight to setOrientation, so "0" means
		// LinearLayoutManager.HORIZONTAL and "1" means VERTICAL.
		String orientation = preferences.getString(getString(R.string.pref_reader_orientation), "0");
		layoutManager.setOrientation(Integer.valueOf(orientation));

		// The cast requires the host to be a ReadingActivity; any other host throws
		// ClassCastException.
		adapter = new ReadingAdapter((ReadingActivity) getActivity());

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		pageTurner = new PageTurnDetector(getActivity());
		pageTurner.setGestureListener(gestureListener, true, layoutManager.getOrientation());

		// Every touch on the list goes to onTouch, which hands it to the page-turn detector.
		recyclerView.setOnTouchListener(this);
		recyclerView.setOnScrollListener(new ReadingScrollListener(this));
	}

	/**
	 * Moves on only when another chapter follows and this is the confirming second tap; at the
	 * last chapter it shows a toast instead. The current chapter's progress is saved first.
	 * Setting restorePosition to false makes the new chapter open at item 0. The new index is
	 * written to the intent before adapter.loadChapter, so the intent stays in step with
	 * chapterIndex.
	 */
	final void nextChapter() {
		if (chapterIndex < chapterIds.size() - 1) {
			if (isSecondTap()) {
				saveProgress();
				getActivity().getIntent().putExtra("chapterIndex", ++chapterIndex);
				restorePosition = false;
				adapter.loadChapter();
			}
		} else {
			showToast("\u5df2\u5230\u6700\u540e\u4e00\u7ae0");
		}
	}

	/**
	 * Mirrors nextChapter but saves no progress, and sets restorePosition to true so the earlier
	 * chapter reopens at its saved bookmark.
	 */
	final void previousChapter() {
		if (chapterIndex > 0) {
			if (isSecondTap()) {
				getActivity().getIntent().putExtra("chapterIndex", --chapterIndex);
				restorePosition = true;
				adapter.loadChapter();
			}
		} else {
			showToast("\u5df2\u5230\u6700\u524d\u4e00\u7ae0");
		}
	}

	// A chapter switch needs a second tap within two seconds of the first.
	private boolean isSecondTap() {
		// Example: a first tap at t=10000 stores 10000 and returns false. A tap at 11500 comes
		// before 12000, so it returns true and resets the time to 0. A tap at 12000 or later
		// counts as a new first tap.
		if (lastTapTime + 2000 <= System.currentTimeMillis()) {
			lastTapTime = System.currentTimeMillis();
			showToast("\u518d\u6b21\u70b9\u51fb\u5207\u6362\u7ae0\u8282");
			return false;
		} else {
			// Resetting to 0 means a third quick tap starts a new pair instead of switching again.
			lastTapTime = 0;
		}
		return true;
	}

	/**
	 * Shows readPosition as a fraction of the last item index, formatted as a whole percent.
	 * Example: 11 items at position 5 give 5 / 10 = 50%. With zero or one item, or a position past
	 * the end, it shows 0%.
	 */
	final void updateProgressPercent() {
		DecimalFormat decimalFormat = new DecimalFormat("0%");
		int itemCount = adapter.getItemCount();
		if (itemCount > 1 && readPosition < itemCount) {
			percentView.setText(decimalFormat.format((double) readPosition / (itemCount - 1)));
		} else {
			percentView.setText("0%");
		}
	}

	/**
	 * Sets uiHidden and the fullscreen window flag. On API 19 and up it also enters immersive mode
	 * so the navigation bar hides too, while LAYOUT_STABLE keeps the layout from jumping.
	 */
	final void hideSystemUi() {
		uiHidden = true;
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 19) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}

	/**
	 * Clears fullscreen but keeps the layout flags, so the content stays laid out as if the
	 * navigation bar were hidden and does not shift when the bars come back.
	 */
	final void showSystemUi() {
		uiHidden = false;
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 19) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}

	/**
	 * Looks up the current chapter's name by id in the chapters provider and shows it; if no row
	 * matches, the title keeps its previous text.
	 */
	private void showChapterTitle() {
		Cursor cursor = resolver.query(ChaptersTable.CONTENT_URI, new String[]{"name"},
					"chapter_id = " + chapterIds.get(chapterIndex), null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				titleView.setText(cursor.getString(0));
			}
			cursor.close();
		}
	}

	/**
	 * Inserts a bookmark row with the book and volume ids from the intent, the current chapter id
	 * and readPosition, stamped with the current time.
	 */
	private void saveProgress() {
		ContentValues values = new ContentValues();
		values.put("book_id", getActivity().getIntent()
					.getStringExtra("bookId"));
		values.put("volume_id", getActivity().getIntent()
					.getStringExtra("volumeId"));
		values.put("chapter_id", (String) chapterIds.get(chapterIndex));
		values.put("position", readPosition);
		values.put("update_time", System.currentTimeMillis());

		resolver.insert(BookmarksTable.CONTENT_URI, values);
	}

	/**
	 * Scrolls to the chapter's saved position, then refreshes the title and percentage. It scrolls
	 * to item 0 instead when restoring is off, when no bookmark exists, or when the saved value is
	 * outside the adapter's range. It uses the first row the provider returns for the chapter.
	 */
	public void restoreProgress() {
		readPosition = 0;
		if (restorePosition) {
			Cursor cursor = resolver.query(BookmarksTable.CONTENT_URI, new String[]{"position"},
						"chapter_id = " + chapterIds.get(chapterIndex), null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					readPosition = cursor.getInt(0);
					// For example, a saved position of 40 when the adapter now holds 30 items
					// falls back to 0.
					if (readPosition < 0 || readPosition >= adapter.getItemCount()) {
						readPosition = 0;
					}
				}
				cursor.close();
			}
		}
		// Setting this back means only the single load after nextChapter skips the bookmark.
		restorePosition = true; // 重置
		recyclerView.scrollToPosition(readPosition);
		showChapterTitle();
		updateProgressPercent();
	}

	/**
	 * Fills resolver, preferences and window before the helpers that read them run.
	 * computePagination then loads the chapter list before showChapterTitle queries with it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resolver = getActivity().getContentResolver();
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		window = getActivity().getWindow();
		computePagination();
		setupReader();
		showChapterTitle();
		updateProgressPercent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reading, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on every pause keeps the bookmark current when the reader is left or sent to the
		// background.
		saveProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHidden = false;
		hideSystemUi();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result as the consumed flag keeps the RecyclerView from also
		// handling touches the detector takes.
		return pageTurner.onTouchEvent(event);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the views are looked up here; wiring waits for onActivityCreated, which runs after
		// this method.
		recyclerView = (RecyclerView) view.findViewById(R.id.reading_list);
		titleView = (TextView) view.findViewById(R.id.chapter_title);
		percentView = (TextView) view.findViewById(R.id.progress_percent);
	}
}
