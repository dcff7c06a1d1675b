/*
 * Shows a book list in a vertical RecyclerView inside a swipe-to-refresh layout, with rows from
 * BookListAdapter3. onViewCreated builds the list once with the adapter's boolean flag set to
 * false. A swipe reaches reloadList through BookListRefreshListener, which drops the current rows
 * and builds a fresh adapter with the flag set to true. The refresh layout is handed to every
 * adapter instance.
 */
package me.ltype.lightniwa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.BookListAdapter3;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class BookListFragment extends BaseFragment {
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;

	/**
	 * Called on a swipe refresh, so it needs onViewCreated to have set recyclerView and
	 * refreshLayout. A new adapter replaces the old one instead of reloading it in place.
	 */
	final void reloadList() {
		recyclerView.removeAllViews();
		adapter = new BookListAdapter3(getActivity(), this, true, refreshLayout);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refresh_recyclerview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue,
					R.color.refresh_orange,
					R.color.refresh_red,
					R.color.refresh_green);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// setHasFixedSize lets the RecyclerView skip re-measuring its own size when the adapter's
		// contents change.
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(view.getContext());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BookListAdapter3(getActivity(), this, false, refreshLayout);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(BookListRefreshListener.create(this));
	}
}
