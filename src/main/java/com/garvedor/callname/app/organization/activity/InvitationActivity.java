/*
 * Shows a pull-to-refresh list of association users or teachers, lets the user tick several, and
 * returns the ticked people to the caller. userType from the launching intent decides which id
 * list of already-chosen people is excluded, what type the request asks for, and which extras and
 * result code are returned. getAsscicationUsers sends a request built from the search text, and
 * MyStringCallback parses the reply into mDatas, removes excluded ids and installs a new
 * ListAdapter. Selection lives in mSelectState keyed by row position in mDatas, so changes to
 * mDatas clear it, and the confirm button reads it back against mDatas to build the result.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAsscicationUsersBean;
import com.garvedor.callname.app.organization.bean.GetAsscicationUsersOrTeacher;
import com.garvedor.callname.app.organization.view.ContainsEmojiEditText;
import com.garvedor.callname.app.organization.view.PullToRefreshListView;
import com.garvedor.callname.app.organization.view.PullToRefreshListener;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.BitmapUtils;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvitationActivity extends SolomoBaseActivity implements View.OnClickListener, PullToRefreshListener {

    private PullToRefreshListView pullToRefreshListView;
    private GetAsscicationUsersBean getAsscicationUsersBean;
    /**
     * Rows currently shown; null until the first successful response. The adapter reads this field
     * on every call, searches filter it in place, and each response replaces it.
     */
    List<GetAsscicationUsersOrTeacher.DataBean> mDatas;
    private ListView mListView;
    ContainsEmojiEditText mSearchEt;
    private ListAdapter mListAdapter;
    GetAsscicationUsersOrTeacher getAsscicationUsersOrTeacher;
    /**
     * userType comes from the intent and is checked against "0" and "1"; uerIdString holds the
     * comma-joined ids from the last confirm press.
     */
    private String userType = "", uerIdString = "";
    /**
     * Empty means no search has run since the last response, which is how the search code knows to
     * take a fresh copy.
     */
    List<GetAsscicationUsersOrTeacher.DataBean> mDatasDeal = new ArrayList<>();
    Button btn_confirm;
    /**
     * Keys are row positions in the current mDatas, not user ids. Only selected rows are stored,
     * always with the value true, so a missing key means unselected. Cleared whenever the list
     * changes.
     */
    private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
    /**
     * Result lists filled by the confirm button in selection order and put into the returned
     * intent as extras.
     */
    ArrayList<String> UserNameList = new ArrayList<>();
    ArrayList<String> Img = new ArrayList<>();
    Dialog dialog;
    ArrayList<String> userId = new ArrayList<>();
    ArrayList<String> teacherId = new ArrayList<>();
    /**
     * Ids to leave out of the loaded list; initView replaces one of these two from the intent
     * depending on userType, and getSerializableExtra gives null when the extra is absent, which
     * the response handler checks for.
     */
    List<String> userIdList = new ArrayList<>();
    List<String> teacherIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Must be read before initView and the first request, since both branch on it or send it.
        userType = getIntent().getStringExtra("userType");
        initTitleBar();
        initView();
        // The loading dialog is created only when a request is actually sent; both callback paths
        // close whatever dialog the field holds.
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAsscicationUsers();
        } else {
            Toast.makeText(this, "网络异常,请检查网路", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {
        // The title bar is optional in the layout; without it no title is set and the back button
        // gets no listener.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团邀请成员");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Called from onCreate once userType is known; wires the list, row taps, the confirm button
     * and the search box. The list has no adapter until the first successful response.
     */
    public void initView() {
        if (userType.equals("0")) {
            userIdList = (List<String>) getIntent().getSerializableExtra("userIdList");
        } else {
            teacherIdList = (List<String>) getIntent().getSerializableExtra("teacherIdList");
        }
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView)
                findViewById(R.id.examine_list);
        pullToRefreshListView.setPullToRefreshListener(this);
        // Header styling for the pull gesture: the pull distance is capped at 300 and the header
        // uses gray arrow, text and progress drawables.
        pullToRefreshListView.setMaxPullDistance(300);
        pullToRefreshListView
                .setBackgroundColor(getResources().getColor(R.color.color_e6e9e8));
        pullToRefreshListView.getHeaderLayout().setHeaderImage(
                R.drawable.pulltorefresh_down_arrow_gray);
        pullToRefreshListView.getHeaderLayout().setTextColor(
                0xb2000000);
        pullToRefreshListView.getHeaderLayout().setProgressAnimStyle(
                R.drawable.anim_dialog_progress_gray);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(0xffd2d2d2));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //判断是否被选中
                boolean selected = false;
                // The row's ViewHolder comes from the tag set in getView, and the tap position is
                // the mSelectState key. Example: tapping unselected row 2 toggles its box on and
                // stores 2 to true; tapping it again finds true, toggles the box off and deletes
                // key 2.
                ViewHolder holder = (ViewHolder) view.getTag();
                // 改变CheckBox的状态
                int _id = position;
                boolean _select = mSelectState.get(_id, false);
                if (!_select) {
                    selected = true;
                }
                // Toggling the box directly updates the visible row without a rebind; mSelectState
                // is updated below so later binds keep the state.
                holder.check_box.toggle();
                // 将CheckBox的选中状况记录下来
                if (selected == true) {
                    mSelectState.put(_id, true);
                } else {
                    mSelectState.delete(_id);
                }
            }
        });

        mSearchEt = (ContainsEmojiEditText) findViewById(R.id.et_home_page_search);
        mSearchEt.setOnClickListener(this);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false leaves the event
                // unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String etString = mSearchEt.getText().toString();
                    // A non-empty query filters in place. The first query copies mDatas to
                    // mDatasDeal, which keeps the loaded list until the next load, so each query
                    // filters all of it; mDatas is refilled with the matching rows. It stays the
                    // same list object the adapter holds, so notifyDataSetChanged is enough. The
                    // match is a case-sensitive substring test on the user name. An empty query,
                    // or any query before a list has loaded, reloads from the server instead.
                    if (!etString.equals("") && mDatas != null) {
                        if (mDatasDeal.isEmpty()) {
                            mDatasDeal.addAll(mDatas);
                        }
                        mDatas.clear();
                        mSelectState.clear();
                        List<GetAsscicationUsersOrTeacher.DataBean> mDatasSearch = new ArrayList<>();
                        for (int j = 0; j < mDatasDeal.size(); j++) {
                            if (mDatasDeal.get(j).getUserName().contains(etString)) {
                                mDatasSearch.add(mDatasDeal.get(j));
                            }
                        }
                        mDatas.addAll(mDatasSearch);
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        // The reload sends the search box text as userName, so with empty text it
                        // asks for the full list, and before any load it asks the server for the
                        // filtered one.
                        clearList();
                        if (NetUtil.isNetworkAvailable(InvitationActivity.this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(InvitationActivity.this, "正在加载");
                            getAsscicationUsers();
                        } else {
                            Toast.makeText(InvitationActivity.this, "网络异常,请检查网路", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {
        // Single click handler for the back button, the confirm button and any view with the
        // check_box id that registers this activity.
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in,
                        R.anim.activity_right_out);
                break;
            case R.id.check_box:
                Toast.makeText(this, "111111", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_confirm:
                // SparseArray keeps keys in ascending order, so selected rows are gathered top to
                // bottom. Example: rows 0 and 3 selected give the id string "id0,id3," with a
                // trailing comma, and names, images and ids in that order.
                if (userType.equals("0")) {
                    ArrayList<Integer> selectedIds = new ArrayList<Integer>();
                    StringBuffer uerIdSBuffer = new StringBuffer();

                    for (int i = 0; i < mSelectState.size(); i++) {
                        if (mSelectState.valueAt(i)) {
                            selectedIds.add(mSelectState.keyAt(i));
                            uerIdSBuffer.append(mDatas.get(mSelectState.keyAt(i)).getUserId() + ",");
                            UserNameList.add(i, mDatas.get(mSelectState.keyAt(i)).getUserName());
                            Img.add(i, mDatas.get(mSelectState.keyAt(i)).getImg());
                            userId.add(i, mDatas.get(mSelectState.keyAt(i)).getUserId());
                        }
                    }

                    uerIdString = uerIdSBuffer.toString();
                    // An empty buffer means no row was selected, so a toast is shown and the
                    // screen stays open.
                    if (uerIdString.equals("")) {
                        Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, CreateCommunityActivity.class);
                        intent.putExtra("Association_users", uerIdString);
                        intent.putStringArrayListExtra("UserName", UserNameList);
                        intent.putStringArrayListExtra("Img", Img);
                        intent.putStringArrayListExtra("userId", userId);
                        // The teacher branch returns RESULT_CANCELED with its data, so the two
                        // branches differ by result code as well as by extra names.
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                    }

                }
                // Same gathering for teachers, with ids stored in teacherId and returned under the
                // "teacherId" extra.
                if (userType.equals("1")) {
                    ArrayList<Integer> selectedIds = new ArrayList<Integer>();
                    StringBuffer uerIdSBuffer = new StringBuffer();

                    for (int i = 0; i < mSelectState.size(); i++) {
                        if (mSelectState.valueAt(i)) {
                            selectedIds.add(mSelectState.keyAt(i));
                            uerIdSBuffer.append(mDatas.get(mSelectState.keyAt(i)).getUserId() + ",");
                            UserNameList.add(i, mDatas.get(mSelectState.keyAt(i)).getUserName());
                            Img.add(i, mDatas.get(mSelectState.keyAt(i)).getImg());
                            teacherId.add(i, mDatas.get(mSelectState.keyAt(i)).getUserId());
                        }
                    }

                    uerIdString = uerIdSBuffer.toString();
                    if (uerIdString.equals("")) {
                        Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, CreateCommunityActivity.class);
                        intent.putExtra("Association_users", uerIdString);
                        intent.putStringArrayListExtra("UserName", UserNameList);
                        intent.putStringArrayListExtra("Img", Img);
                        intent.putStringArrayListExtra("teacherId", teacherId);
                        // The result code is RESULT_CANCELED, yet the intent still carries the
                        // teacher selection.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                    }

                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without a loading dialog; the request still carries the current
        // search text.
        clearList();
        getAsscicationUsers();
    }

    /** Empties the shown list and its selections before a reload. */
    private void clearList() {
        // mDatas and mListAdapter are first set together in the response, so a non-null list means
        // an adapter exists to notify.
        if (mDatas != null) {
            mDatas.clear();
            mListAdapter.notifyDataSetChanged();
        }
        mSelectState.clear();
    }

    @Override
    public void onPull() {

    }

    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip the
     * lookups; the list's tap listener also reads it from the tag.
     */
    static class ViewHolder {
        TextView tv_name, tv_class;
        ImageView iv_logo;
        CheckBox check_box;
    }

    /**
     * Reads mDatas through the activity field on every call, so in-place edits show after
     * notifyDataSetChanged. Its own onItemClick is empty; taps are handled by the listener set in
     * initView.
     */
    private class ListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, the same numbers used as mSelectState keys.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            //判断是否有缓存
            if (convertView == null) {
                convertView = LayoutInflater.from(InvitationActivity.this).inflate(R.layout.item_invitation, null);
                holder = new ViewHolder();
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.check_box = (CheckBox) convertView.findViewById(R.id.check_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An empty image string gets a bitmap generated from the user name; otherwise Glide
            // loads the image into the recycled ImageView.
            if (((mDatas.get(position).getImg()).equals(""))) {
                Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(mDatas.get(position).getUserName());
                holder.iv_logo.setImageBitmap(bitmap);
            } else {
                Glide.with(InvitationActivity.this).load(mDatas.get(position).getImg()).into(holder.iv_logo);
            }
            holder.tv_name.setText(mDatas.get(position).getUserName());
            holder.tv_class.setText(mDatas.get(position).getClassName());
            // 根据mSelectState来设置checkbox的选中状况
            int _id = position;
            // The checkbox is set on every bind because a recycled row view may still show another
            // row's checked state.
            boolean _select = mSelectState.get(_id, false);
            holder.check_box.setChecked(_select);

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    }


    /**
     * Builds a JSON command with CommType, Comm and a Param object of userKey from preferences,
     * platform 2, userType and the search text. It encodes the JSON with Base64.getDoubleBase64
     * and sends it as the interface query parameter of a GET; the reply goes to MyStringCallback.
     */
    public void getAsscicationUsers() {
        JSONObject obj = new JSONObject();
        try {
            //CommType    String    function
            obj.put("CommType", "function");
            //Comm    String    GetAsscication_usersOrTeacher
            obj.put("Comm", "GetAsscication_usersOrTeacher");
            JSONObject param = new JSONObject();

            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("userType", userType);
            param.put("userName", mSearchEt.getText().toString() );
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/GetAsscication_usersOrTeacher")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Ends every request by closing the loading dialog and finishing the pull-to-refresh header,
     * on error as well as on any response state.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            pullToRefreshListView.onRefreshComplete();
            Toast.makeText(InvitationActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAsscicationUsersOrTeacher>() {
            }.getType();
            // The reply is parsed as GetAsscicationUsersOrTeacher; state "1" loads the list, and
            // any other state only shows a toast and leaves mDatas unchanged.
            getAsscicationUsersOrTeacher = gson.fromJson(
                    response.toString(), type);
            if (getAsscicationUsersOrTeacher.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                // The new list replaces mDatas; selection keys and the saved search copy describe
                // the old list, so both are cleared.
                mDatas = getAsscicationUsersOrTeacher.getData();
                mSelectState.clear();
                mDatasDeal.clear();

                if (userType.equals("0")) {
                    // Removes every row whose user id appears in userIdList. Example: rows [a, b,
                    // c] with b excluded: at i=1 b is removed, i drops to 0, and the loop raises
                    // it back to 1 where c now sits, so c is still checked.
                    if (userIdList != null && userIdList.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < userIdList.size(); j++) {
                                if (mDatas.get(i).getUserId().equals(userIdList.get(j))) {
                                    mDatas.remove(i);
                                    // re-check the element that moved into slot i
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                    // Setting a fresh adapter rebinds every row from the new mDatas and resets the
                    // list view.
                    mListAdapter = new InvitationActivity.ListAdapter();
                    mListView.setAdapter(mListAdapter);
                    pullToRefreshListView.onRefreshComplete();
                } else {
                    // Same exclusion for any userType other than "0", using teacherIdList instead.
                    if (teacherIdList != null && teacherIdList.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < teacherIdList.size(); j++) {
                                if (mDatas.get(i).getUserId().equals(teacherIdList.get(j))) {
                                    mDatas.remove(i);
                                    // re-check the element that moved into slot i
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                    mListAdapter = new InvitationActivity.ListAdapter();
                    mListView.setAdapter(mListAdapter);
                    pullToRefreshListView.onRefreshComplete();
                }

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                pullToRefreshListView.onRefreshComplete();
                Toast.makeText(InvitationActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
