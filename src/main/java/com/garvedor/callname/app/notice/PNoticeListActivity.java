/*
 * Loads the notice list once through PTongZhiListRequest and shows it in a PullToRefresh list with
 * pulling and the footer turned off. Tapping a row opens PNoticeDetailActivity with that row's
 * pk_anlaxy_notice. mData is handed to PNoticeListAdapter by reference, so the success callback
 * appends into it and notifies the adapter rather than replacing the list.
 */
package com.garvedor.callname.app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.garvedor.callname.R;
import com.garvedor.request.app.notice.PTongZhiListRequest;
import com.garvedor.util.NoDoubleItemClickListener;
import com.garvedor.util.PullToRefresh;
import com.yjlc.net.RequestListener;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表页
 */
public class PNoticeListActivity extends BaseActivity {

    private PNoticeListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place; reassigning the
     * field would leave the adapter showing the old list.
     */
    private List<PNoticeBean> mData = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_practice_notice_list_layout);
        setPageTitle("公告列表");
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {
        PullToRefresh mPullToRefresh = (PullToRefresh) findViewById(R.id.practice_notice_list_pull_refresh);
        ListView listView = mPullToRefresh.getListView();
        // getListView may return null, so the divider is only removed when a list view exists.
        if (listView != null){
            listView.setDividerHeight(0);
        }
        int layoutId = R.layout.p_notice_list_item;
        mAdapter = new PNoticeListAdapter(this, mData, layoutId);
        mPullToRefresh.setAdapter(mAdapter);
        // Pulling and the footer are disabled, so the screen is a single page loaded once.
        mPullToRefresh.setCanPull(false);
        mPullToRefresh.removeFooter();
        mPullToRefresh.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mData, the list the adapter displays, to pick the
                // key for the detail screen.
                startActivity(new Intent(PNoticeListActivity.this,PNoticeDetailActivity.class)
                        .putExtra("pk_anlaxy_notice",mData.get(position).getPk_anlaxy_notice()));
            }
        });
    }

    @Override
    public void initData() {
        requestListData();
    }

    private void requestListData() {
        UIUtil.showProgressDialog(this);
        RequestListener requestListener = new RequestListener() {
            @Override
            public void successBack(Object data) {
                UIUtil.dismissProgressDialog();
                List<PNoticeBean> temp = (List<PNoticeBean>)data;
                // addAll appends rather than replaces, so each call adds the whole result again;
                // only initData calls this method.
                mData.addAll(temp);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failBack(Object data) {
                // On failure, only the dialog is closed, and the list keeps whatever it held,
                // which is empty on the first load.
                UIUtil.dismissProgressDialog();
            }
        };
        PTongZhiListRequest request = new PTongZhiListRequest(this,requestListener);
        request.startRequest();
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }

}
