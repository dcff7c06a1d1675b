/*
 * Shows UiHandlers in a RecyclerView inside a swipe layout. Every refresh, whether from a swipe or
 * from the floating button, builds a new UiHandlers. That new adapter requests the volumes again
 * and takes over the shared download handler.
 */
package me.ltype.lightniwa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.UiHandlers;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

/**
 * The volumes of the intent's book under its header row. A swipe or the floating button reloads
 * them from the server.
 */
public class VolumeFragment extends BaseFragment {
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;

	/**
	 * There is no cache, so every call makes a new request.
	 */
	final void refreshList() {
		// Old row views are removed before the new adapter is set.
		recyclerView.removeAllViews();
		recyclerView.setAdapter(new UiHandlers(getActivity(), this, refreshLayout));
	}

	final void onButtonClick(View view) {
		refreshList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_volume, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Found before the adapter is made, because its constructor turns this layout's spinner
		// on.
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue,
					R.color.refresh_orange,
					R.color.refresh_red,
					R.color.refresh_green);
		refreshLayout.setOnRefreshListener(VolumeRefreshListener.create(this));
		recyclerView = (RecyclerView) view.findViewById(R.id.volume_tab_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		recyclerView.setAdapter(new UiHandlers(getActivity(), this, refreshLayout));
		view.findViewById(R.id.fab).setOnClickListener(VolumeClickListener.create(this));
	}
}
