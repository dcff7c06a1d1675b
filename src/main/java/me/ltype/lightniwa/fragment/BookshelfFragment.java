/*
 * Shows the bookshelf list from BookListAdapter with pull-to-refresh switched off, plus a floating
 * action button that opens VolumeActivity for the default book. The adapter is built in
 * onViewCreated and built again in every onResume while the static reloadOnResume flag is true, so
 * coming back to the screen rebuilds the list. Button clicks reach openVolumeOnClick through
 * BookshelfClickListener.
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
import me.ltype.lightniwa.adapter.BookListAdapter;
import me.ltype.lightniwa.util.ReaderUtil;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class BookshelfFragment extends BaseFragment {
	private LinearLayoutManager layoutManager;
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;
	/**
	 * Static, so it is shared by every instance; while it is true, each onResume swaps in a new
	 * BookListAdapter. It starts out true.
	 */
	public static boolean reloadOnResume = true;

	/**
	 * Acts only when the clicked view is a FloatingActionButton and ignores any other view. The
	 * intent carries the default book id and the localized default-book name as its extras.
	 */
	final void openVolumeOnClick(View view) {
		if (view instanceof FloatingActionButton) {
			Intent intent = new Intent(getActivity(), VolumeActivity.class);
			intent.putExtra("bookId", ReaderUtil.getDefaultBookId());
			intent.putExtra("bookName", getString(R.string.default_book_text));
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refresh_recyclerview, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onViewCreated, so recyclerView is already set here. On first show,
		// the adapter built in onViewCreated is replaced at once while the flag is true.
		if (reloadOnResume) {
			adapter = new BookListAdapter(getActivity());
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		// The layout is shared with the refreshable lists, so swipe refresh has to be turned off
		// here.
		refreshLayout.setEnabled(false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BookListAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
		// The shared layout's fab is shown here and wired to open the default book.
		fab.setVisibility(View.VISIBLE);
		fab.setOnClickListener(BookshelfClickListener.create(this));
	}
}
