/*
 * Lists books for one month in a vertical RecyclerView under a swipe-to-refresh layout, with rows
 * from AnimeBookAdapter. The month comes from the fragment's "month" argument, read in
 * onViewCreated before the first adapter is built. reloadList reuses that same month when
 * MonthRefreshListener reports a swipe. The first adapter is built with its flag set to false and
 * each refresh adapter with it set to true.
 */
package me.ltype.lightniwa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.AnimeBookAdapter;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class MonthFragment extends BaseFragment {
	private static String TAG = MonthFragment.class.getSimpleName();

	private LinearLayoutManager layoutManager;
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private RefreshImmediatelySwipeToRefreshLayout refreshLayout;

	/**
	 * Stays "1" when the fragment has no arguments. If arguments exist without a "month" key,
	 * getString returns null and the adapter receives that null.
	 */
	private String month = "1";

	/**
	 * Drops the current rows and installs a new adapter for the same month. It relies on
	 * onViewCreated having set recyclerView, refreshLayout and month.
	 */
	final void reloadList() {
		recyclerView.removeAllViews();
		adapter = new AnimeBookAdapter(getActivity(), this, month, true, refreshLayout);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refresh_recyclerview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			month = args.getString("month");
		}
		refreshLayout = (RefreshImmediatelySwipeToRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue,
					R.color.refresh_orange,
					R.color.refresh_red,
					R.color.refresh_green);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new AnimeBookAdapter(getActivity(), this, month, false, refreshLayout);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(MonthRefreshListener.create(this));
	}
}
