/*
 * Shows activities in a list that loads page by page. onResume and a pull to refresh load page 1,
 * which replaces the rows, and scrolling to the bottom loads nextPage, which adds to them. Each
 * load builds an ActivityRallyList, lets the subclass set its filter, then sets the page and
 * starts it. loadCount marks each load so that only the latest answer changes mDataList, the list
 * the adapter shows.
 */
package com.garvedor.callname.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.adapter.ActivityAdapter;
import com.garvedor.callname.app.organization.activity.ClubActivityDetailActivity;
import com.garvedor.request.app.activity.ActivityRallyList;
import com.yjlc.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of activities, those that the subclass's filter picks.
 */
public abstract class ActivityListFragment extends Fragment {
    /** The rows of a full page; a shorter page is the last. */
    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyView;
    private ActivityAdapter adapter;
    /**
     * Handed to the adapter once in onCreateView. load changes it in place and then calls
     * notifyDataSetChanged, so it must stay this same list.
     */
    private final List<ActivityBean> mDataList = new ArrayList<ActivityBean>();
    /** The page the next load asks for, from 1. */
    private int nextPage = 1;
    /**
     * False until a page arrives, so scrolling loads nothing before the first answer.
     */
    private boolean hasMore;
    private boolean loading;
    /** Counts the loads, so that only the answer to the latest one is shown. */
    private int loadCount;

    /** Sets the request's filters that pick these rows. */
    protected abstract void setFilter(ActivityRallyList request);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pub_fragment_activity_audit, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.audit_refresh);
        listView = (ListView) view.findViewById(R.id.audit_list);
        emptyView = (TextView) view.findViewById(R.id.audit_empty);
        adapter = new ActivityAdapter(getActivity());
        adapter.setList(mDataList);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last row shows. With 15 rows, a first visible row of 6 and 9 rows
                // visible, 6 + 9 = 15 reaches the total. totalItemCount > 0 keeps an empty list
                // from loading.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(nextPage);
                }
            }
        });
        // A row opens the club module's details of that activity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mDataList.size()) {
                    Intent intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
                    intent.putExtra("activityIdString", mDataList.get(position).getPk_anlaxy_rally());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /** Reloads the list whenever the page shows again, e.g. after publishing an activity. */
    @Override
    public void onResume() {
        super.onResume();
        load(1);
    }

    /** Loads one page; page 1 replaces the rows, later pages add to them. */
    private void load(final int page) {
        // Without a host activity the fragment is detached and has no Context for the request, so
        // nothing loads.
        if (getActivity() == null) {
            return;
        }
        loading = true;
        // A refresh started while a scroll load is still out makes that earlier load stale. Its
        // answer sees load != loadCount and is dropped, and loading stays true until the latest
        // load answers.
        final int load = ++loadCount;
        if (page == 1) {
            refreshLayout.setRefreshing(true);
        }
        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                if (load != loadCount) {
                    return;
                }
                loading = false;
                // The view can be gone by the time the answer comes. loading is already reset, so
                // a new view can load again.
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                List<ActivityBean> list = (List<ActivityBean>) object;
                if (page == 1) {
                    mDataList.clear();
                }
                mDataList.addAll(list);
                // A full page of 15 rows may have more behind it, while 12 rows means the last
                // page was reached. A last page of exactly 15 rows leads to one more request.
                hasMore = list.size() >= PAGE_SIZE;
                nextPage = page + 1;
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failBack(Object object) {
                if (load != loadCount) {
                    return;
                }
                loading = false;
                if (getView() != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        };
        ActivityRallyList request = new ActivityRallyList(getActivity(), listener);
        setFilter(request);
        request.setPage_num(page);
        request.startRequest();
    }
}
