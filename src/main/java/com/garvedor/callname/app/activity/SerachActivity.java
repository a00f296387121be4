/*
 * Lets the user search club activities by name, with three views: a grid of hot keywords fetched
 * from the server, a list of past queries kept in preferences under "activity_histoty", and a
 * pull-to-refresh list of results. Pressing search on the keyboard, tapping a hot keyword or
 * tapping a history entry all reset class_page to 0 and call SearchClass, which requests the next
 * page of results and appends it. The first successful result hides the keyword view and shows the
 * results view. A page of 15 or more items adds a "get more" footer whose click loads the next
 * page, while a shorter page removes it. Tapping a result opens ClubActivityDetailActivity with
 * that item's id.
 */
package com.garvedor.callname.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.bean.app.HotBean;
import com.garvedor.bean.app.QueryHotBean;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.adapter.ActivityAdapter;
import com.garvedor.callname.app.organization.activity.ClubActivityDetailActivity;
import com.garvedor.callname.app.twiceclassroom.adapter.HistoryAdapter;
import com.garvedor.callname.app.twiceclassroom.adapter.HotAdapter;
import com.garvedor.request.app.activity.ActivityRallyList;
import com.garvedor.request.app.activity.ActivityRallyQueryHot;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.pullrefreshview.PullToRefreshListView;
import com.yjlc.view.pullrefreshview.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SerachActivity  extends BaseActivity implements PullToRefreshListener{



    private ImageView back_img;

    private EditText search_edit;

    private TextView change_other;

    private TextView clean_history;

    private GridView hot_gd;

    private HotAdapter mAdapter;

    private ListView history_list;

    /**
     * Hot-keyword page sent with each hot-keyword request and overwritten by the page_num in the
     * response, so the next "change other" request uses whatever page the last response reported.
     */
    private int page = 1;

    /**
     * Hot keywords shown in the grid; grid clicks index into this list, so it has to be the same
     * list last handed to mAdapter.
     */
    private List<HotBean> infolist;

    /**
     * Search history, newest first, at most 6 entries; it is saved as one string built by
     * Tools.getListString.
     */
    private List<String> history_infolist = new ArrayList<>();



    private View  search_list_view;
    private View  search_view;



    private PullToRefreshListView refresh_list;

    private ListView listView;

    private ActivityAdapter adapter;

    private  List<ActivityBean>  mDataList;

    /**
     * Last result page loaded for the current search; 0 means none yet. SearchClass requests
     * class_page + 1 and advances this only when a full page arrives, so after a short or failed
     * page the next call asks for the same page again.
     */
    private int class_page = 0;


    /**
     * 列表尾部的view
     */
    private View bottomView;
    private ProgressBar bottomProgressBar;
    private TextView bottomTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_class_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        back_img = (ImageView)findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        search_edit = (EditText)findViewById(R.id.search_edit);
        search_edit.setHint(getString(R.string.search_activity_name));
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按了搜索之后记录搜索历史（最多6条）并开始搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Appending "" turns the Editable into a String.
                    String s = search_edit.getText() + "";
                    // Rebuilds the history from the stored preference rather than from the
                    // in-memory list, so the saved string stays the source for every update.
                    history_infolist = new ArrayList<>();
                    String history_str = ToolsPreferences.getPreferences("activity_histoty");
                    if(!TextUtils.isEmpty(history_str)){
                        history_infolist = new ArrayList<>(Tools.getList(history_str));
                    }
                    // The test runs against the whole stored string, so a query found anywhere in
                    // that text is not added again; a new query goes to the front.
                    if(!history_str.contains(s)){
                        history_infolist.add(0,s);
                        // Keeps the 6 newest: for example, 6 stored entries plus a new query make
                        // 7, and subList(0,6) drops the oldest.
                        if(history_infolist.size()>6){
                            history_infolist = history_infolist.subList(0,6);
                        }
                    }

                    // History is saved before the empty-input check below.
                    ToolsPreferences.setPreferences("activity_histoty",Tools.getListString(history_infolist));

                    if (TextUtils.isEmpty(s)) {
                        Tools.Toast("至少输入点什么吧 ！", false);
                    } else {
                         // Resetting to 0 makes SearchClass create a new list and adapter and
                         // request page 1.
                         class_page = 0;
                         SearchClass();
                    }

                    return true;
                }
                return false;
            }
        });
        change_other = (TextView)findViewById(R.id.change_other);
        change_other.setOnClickListener(this);
        clean_history = (TextView)findViewById(R.id.clean_data);
        clean_history.setOnClickListener(this);


        hot_gd = (GridView)findViewById(R.id.userGridView);
        history_list = (ListView) findViewById(R.id.search_list);
        infolist = new ArrayList<>();
        mAdapter = new HotAdapter(this);
        hot_gd.setAdapter(mAdapter);
        hot_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into infolist, which getData replaces on each load.
                HotBean  bean =  infolist.get(position);
                search_edit.setText( bean.getHot_name());
                class_page = 0;
                SearchClass();

            }
        });
        search_list_view =findViewById(R.id.search_list_view);
        search_view = findViewById(R.id.search_view);


    }

    @Override
    public void initData() {
        getData();

        sethistorylist();

    }

    /**
     * Creates a new HistoryAdapter from the stored history string each time it runs. It runs at
     * start and after clearing, and row clicks read the list loaded here.
     */
    private void sethistorylist(){
        HistoryAdapter adapter = new HistoryAdapter(this);
        history_list.setAdapter(adapter);
        String history_str = ToolsPreferences.getPreferences("activity_histoty");
        history_infolist = Tools.getList(history_str);
        adapter.setList(history_infolist);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = history_infolist.get(position);
                search_edit.setText(s);
                class_page = 0;
                SearchClass();
            }
        });
    }

    /**
     * Requests 5 hot keywords with query type 1 for the current page. On success the old list is
     * cleared, replaced by the response's list and passed to the grid adapter. On failure the grid
     * is left as it was.
     */
    private void getData(){
        RequestListener  listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                QueryHotBean bean = (QueryHotBean)object;
                page =  bean.getPage_num();
                if(infolist!=null){
                    infolist.clear();
                }
                infolist =  bean.getHotlist();

                mAdapter.setList(infolist);

            }

            @Override
            public void failBack(Object object) {

            }
        };

        ActivityRallyQueryHot request =  new ActivityRallyQueryHot(this,listener);
        request.setHot_num(5);
        request.setPage_num(page);
        request.setQuery_type(1);
        request.startRequest();

    }

    @Override
    public void leftTitleButtonClick(View leftButton) {

    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.change_other:
                getData();
                break;
            case R.id.clean_data:
                // Empties the stored history, then rebuilds the history list from the now-empty
                // preference.
                ToolsPreferences.setPreferences("activity_histoty","");
                sethistorylist();
                break;
        }

    }

    /**
     * A call for page 1 (a new search or a refresh) creates a new empty mDataList and adapter;
     * later pages of the same search are appended to them.
     */
    private void SearchClass() {
        // The view lookup, listener and divider setup run on every call, including page loads
        // started from the footer.
        refresh_list = (PullToRefreshListView) findViewById(R.id.refresh_list);
        refresh_list.setPullToRefreshListener(this);
        listView = refresh_list.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.divider_color)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(
                R.dimen.h_1dp));
        // Page-1 path: a new data list and adapter, so results of an earlier search are dropped.
        if (class_page == 0) {
            mDataList = new ArrayList<ActivityBean>();
            adapter = new ActivityAdapter(this);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against clicks before any result has arrived.
                if (mDataList != null && mDataList.size() > 0) {
                    ActivityBean bean = mDataList.get(i);
                    startActivity(new Intent(SerachActivity.this, ClubActivityDetailActivity.class).putExtra("activityIdString", bean.getPk_anlaxy_rally()));
                }
            }
        });

        // Captured as final for the callback: for example, class_page 2 requests page 3, and
        // class_page becomes 3 only if that page is full.
        final int nextpage = class_page + 1;

        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                // Switches from the keyword and history view to the result view on the first
                // successful response.
                search_view.setVisibility(View.GONE);
                search_list_view.setVisibility(View.VISIBLE);
                List<ActivityBean> list = (List<ActivityBean>) object;
                for (ActivityBean bean : list) {
                    mDataList.add(bean);
                }

                adapter.setList(mDataList);
                // 15 is treated as the page size: a full page means more may follow, so the footer
                // is offered.
                if (list.size() >= 15) {
                    class_page = nextpage;
                    addListBottomView();
                } else {
                    removeListBottom();
                }

                // Ends the pull-to-refresh animation; the failure path does the same.
                refresh_list.onRefreshComplete();
            }

            @Override
            public void failBack(Object object) {
                refresh_list.onRefreshComplete();

            }
        };

        ActivityRallyList request = new ActivityRallyList(this, listener);
        request.setPk_rally_type("");
        request.setRally_status("");
        request.setQuery_name(search_edit.getText().toString());
        request.setPage_num(nextpage);
        request.startRequest();

    }


    @Override
    public void onRefresh() {
        // Clears the old results; SearchClass then starts a new list because class_page is 0.
        if (mDataList != null) {
            mDataList.clear();
        }
        class_page = 0;
        SearchClass();

    }

    @Override
    public void onPull() {

    }

    /**
     * 添加底部获取更多
     */

    private void addListBottomView() {
        // The footer is inflated and attached only once; later calls just reset its text and
        // spinner, which also ends the loading state set by a click.
        if (bottomView == null) {
            bottomView = View.inflate(this,
                    R.layout.listview_bottom_get_more_layout, null);
            RelativeLayout moreRelativeLayout = (RelativeLayout) bottomView
                    .findViewById(R.id.listview_bottom_get_more_layout_rl);
            moreRelativeLayout.setBackgroundColor(0xffE3E3E3);

            bottomTextView = (TextView) bottomView
                    .findViewById(R.id.listview_bottom_get_more_layout_tv);
            bottomTextView.setText(getResources().getString(
                    R.string.get_more_data));
            bottomProgressBar = (ProgressBar) bottomView
                    .findViewById(R.id.listview_bottom_get_more_layout_pb);
            bottomProgressBar.setVisibility(View.INVISIBLE);
            bottomView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A visible spinner marks a load in progress, so repeated taps do not start
                    // duplicate requests.
                    if (bottomProgressBar.getVisibility() == View.INVISIBLE) {
                        bottomTextView.setText(getResources().getString(
                                R.string.get_data_ing));
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        // class_page was already advanced by the previous full page, so this
                        // fetches the following page and appends it.
                        SearchClass();
                    }
                }
            });
            listView.addFooterView(bottomView);
        } else {
            bottomTextView.setText(getResources().getString(
                    R.string.get_more_data));
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void removeListBottom() {
        if (bottomView != null) {
            listView.removeFooterView(bottomView);
            // Clearing the reference makes the next addListBottomView inflate and attach a new
            // footer.
            bottomView = null;
        }
    }



}
