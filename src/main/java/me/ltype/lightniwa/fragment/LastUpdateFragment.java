/*
 * Shows BookListAdapter2 in a RecyclerView inside a swipe layout. The first adapter is built
 * without force, so it reuses books that are already loaded. reloadList builds a forced adapter
 * that requests the list again.
 */
package me.ltype.lightniwa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.BookListAdapter2;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

/**
 * The main screen's Last update tab: the server's newest books, reloaded by a swipe.
 */
public class LastUpdateFragment extends BaseFragment {
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;

	final void reloadList() {
		// Drops the current row views before the new adapter is set.
		recyclerView.removeAllViews();
		// force true requests the list even when the shared one is filled, and the constructor
		// turns the spinner on if a swipe has not.
		adapter = new BookListAdapter2(getActivity(), this, true, refreshLayout);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refresh_recyclerview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Found before any adapter is made, because the adapter's constructor uses it at once.
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue,
					R.color.refresh_orange,
					R.color.refresh_red,
					R.color.refresh_green);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		// force false: when the tab is shown again, the shared list appears with no request.
		adapter = new BookListAdapter2(getActivity(), this, false, refreshLayout);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(LastUpdateRefreshListener.create(this));
	}
}
