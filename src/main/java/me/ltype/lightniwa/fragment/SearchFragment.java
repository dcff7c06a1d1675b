/*
 * Shows search results for the trimmed "keyWord" extra of the host activity's intent, in a
 * swipe-to-refresh RecyclerView backed by SearchAdapter. A swipe calls refreshList through
 * SearchRefreshListener to rebuild the adapter for the keyword already held. reload reads the
 * intent again first, so a new search on the same activity picks up the new keyword. A floating
 * action button opens VolumeActivity for the default book through SearchClickListener.
 */
package me.ltype.lightniwa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.widget.FloatingActionButton;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.adapter.SearchAdapter;
import me.ltype.lightniwa.util.ReaderUtil;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class SearchFragment extends BaseFragment {
	private static String TAG = SearchFragment.class.getSimpleName();

	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;

	/**
	 * Trimmed copy of the intent's keyWord; onViewCreated and reload replace it, and refreshList
	 * reuses it.
	 */
	private String keyWord;


	/**
	 * Handles only FloatingActionButton clicks; the intent names the default book and its
	 * localized name.
	 */
	final void openVolumeOnClick(View view) {
		if (view instanceof FloatingActionButton) {
			Intent intent = new Intent(getActivity(), VolumeActivity.class);
			intent.putExtra("bookId", ReaderUtil.getDefaultBookId());
			intent.putExtra("bookName", getString(R.string.default_book_text));
			startActivity(intent);
		}
	}

	/**
	 * Clears the current rows and builds a new adapter for the stored keyword; it requires
	 * onViewCreated to have run.
	 */
	final void refreshList() {
		recyclerView.removeAllViews();
		adapter = new SearchAdapter(getActivity(), this, keyWord, refreshLayout);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Re-reads the intent extra, so it picks up a keyword set after the fragment was created. A
	 * missing extra throws NullPointerException on trim.
	 */
	public void reload() {
		keyWord = getActivity().getIntent().getStringExtra("keyWord").trim();
		adapter = new SearchAdapter(getActivity(), this, keyWord, refreshLayout);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refresh_recyclerview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Read before any adapter is built, since every SearchAdapter takes the keyword at
		// construction. trim removes surrounding spaces, so "  foo " becomes "foo".
		keyWord = getActivity().getIntent().getStringExtra("keyWord").trim();
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue,
					R.color.refresh_orange,
					R.color.refresh_red,
					R.color.refresh_green);
		// The listener is set before the list exists, but refreshList runs only on a swipe, which
		// comes after this method has set recyclerView.
		refreshLayout.setOnRefreshListener(SearchRefreshListener.create(this));
		adapter = new SearchAdapter(getActivity(), this, keyWord, refreshLayout);
		layoutManager = new LinearLayoutManager(view.getContext());
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
		fab.setVisibility(View.VISIBLE);
		fab.setOnClickListener(SearchClickListener.create(this));
	}
}
