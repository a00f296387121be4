/*
 * Shows the user's paged list of association notices and lets them accept or reject one.
 * getMsgList sends the current page number and appends the returned rows to mDatas, the same list
 * the adapter draws from; pull-to-refresh and pull-up load-more change page before calling it. A
 * row's agree or reject button stores msgId and msgType, then IsAgree sends
 * update_msg_user_ansaction. On success, that callback clears the list and reloads from page 1.
 * Both requests open the shared progress dialog from UIUtil before sending, and every callback
 * branch dismisses it.
 */
package com.garvedor.callname.app.organization.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.CommunityNotificationAdapter;
import com.garvedor.callname.app.organization.bean.GetMsgListBean;
import com.garvedor.callname.app.organization.bean.UpdateMsgUserAnsactionBean;
import com.garvedor.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
社团通知
 */
public class CommunityNotificationActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over mDatas itself, so clear and addAll on that list show up after
     * notifyDataSetChanged.
     */
    CommunityNotificationAdapter communityNotificationAdapter;
    /**
     * Holds every page loaded since the last reset; only the refresh and successful-update paths
     * empty it.
     */
    List<GetMsgListBean.DataBean> mDatas = new ArrayList<>();
    List<GetMsgListBean.DataBean> mDatasChange = new ArrayList<>();
    GetMsgListBean getMsgListBean;
    /**
     * One-based page sent as "page": refresh and a successful update reset it to 1, and each
     * load-more adds 1.
     */
    int page = 1;

    /**
     * Set from the tapped row just before IsAgree, which sends it as msgId.
     */
    String msgId = "";
    String userName = "";
    String userPic = "";
    /**
     * 1 for the agree button, 2 for the reject button; read by updateMsgUserAnsaction.
     */
    int msgType;

    //同意或者拒绝接口
    UpdateMsgUserAnsactionBean updateMsgUserAnsactionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notification);
        // Binding must come before initView, which uses the bound views and creates the adapter
        // that the first response updates.
        ButterKnife.bind(this);
        initView();

        //链接网络操作
        if (NetUtil.isNetworkAvailable(this)) {
            //创建提示框
            UIUtil.showProgressDialog(this);
            //社团信箱列表接口
            getMsgList();

        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        tvMiddleText.setText("社团通知");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With auto load-more off, more pages are fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload runs 2000 ms after the pull starts.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        // Cleared before page 1 is requested because the response appends to
                        // mDatas. The list is emptied with it, so no stale row stays tappable.
                        mDatas.clear();
                        communityNotificationAdapter.notifyDataSetChanged();
                        //社团信箱列表接口
                        getMsgList();

                        // The indicator is finished right after the request is sent, not when its
                        // response arrives; setNoMoreData(false) lets load-more work again.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 20 rows loaded over pages 1 and 2 make this request page 3,
                        // and its rows are appended after those 20 because mDatas is not cleared
                        // here.
                        page = page + 1;
                        //社团信箱列表接口
                        getMsgList();

                        LogUtils.d("页码", String.valueOf(page));
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        //创建适配器
        communityNotificationAdapter = new CommunityNotificationAdapter(mDatas);
        // bindToRecyclerView follows setAdapter so the adapter can find the child views it reports
        // to the child click listener.
        recyclerView.setAdapter(communityNotificationAdapter);
        //添加适配器
        communityNotificationAdapter.bindToRecyclerView(recyclerView);

        //同意拒绝点击事件
        communityNotificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // position indexes mDatas. Any child click overwrites msgId, but only the two button
            // ids set msgType and send a request.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //获取通知Id
                msgId = mDatas.get(position).getPk_notice();
                //同意按钮
                if (view.getId() == R.id.btn_agree) {
                    msgType = 1;
                    IsAgree();
                }

                //拒绝按钮
                if (view.getId() == R.id.btn_against) {
                    msgType = 2;
                    IsAgree();
                }

            }
        });
    }

    /**
     * 按钮点击
     * @param v
     */
    @Override
    @OnClick({R.id.rl_left})
    public void onClick(View v) {
        switch (v.getId()) {
            //头部左侧按钮返回
            case R.id.rl_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
        }
    }

    /**
     * 获取社团通知列表
     */
    public void getMsgList() {
        // Example Param for the third page: {"userKey":...,"Source_PlatForm":2,"page":3}, wrapped
        // with CommType and Comm like the other commands.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "get_msg_List");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("page", page);
            obj.put("Param", param);
            System.out.println("社团通知 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        System.out.println("社团通知 interfaces=" + interfaces);
        // The logged address is the base URL plus the query, while the request itself goes to the
        // "/get_msg_List" path.
        LogUtils.d("接口", AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);

        // Asynchronous GET; the reply is handled by MyStringCallback below, which appends to
        // whatever mDatas already holds.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/get_msg_List")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());


    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            UIUtil.dismissProgressDialog();
            Toast.makeText(CommunityNotificationActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetMsgListBean>() {
            }.getType();

            LogUtils.d("返回数据", response.toString());
            getMsgListBean = gson.fromJson(response.toString(), type);
            // The dialog is dismissed in both branches, so it does not stay open after any reply
            // that parses.
            if (getMsgListBean.getState().equals("1")) {

                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog();

                // A non-empty page is appended, for example 10 shown plus 10 returned gives 20. An
                // empty page leaves the list unchanged and only shows a no-data toast.
                if (getMsgListBean.getData().size() > 0) {
                    //获取当前页数据
                    List<GetMsgListBean.DataBean> mDatasRequest = getMsgListBean.getData();

                    //添加
                    mDatas.addAll(mDatasRequest);
                    communityNotificationAdapter.notifyDataSetChanged();
                }
                else{
                    Toast.makeText(getApplication(),"暂无数据",Toast.LENGTH_SHORT).show();
                }
            } else {
                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog();
                Toast.makeText(CommunityNotificationActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Relies on msgId and msgType having been set by the child click listener. When offline,
     * nothing is sent.
     */
    public void IsAgree() {
        //链接网络操作
        if (NetUtil.isNetworkAvailable(this)) {
            //创建提示框
            UIUtil.showProgressDialog(this);
            updateMsgUserAnsaction();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    //社团通知页面按钮
    public void updateMsgUserAnsaction() {
        // Besides the notice id and choice, sends the user name and the picture stored under the
        // preference key "user_picture", each defaulting to an empty string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "update_msg_user_ansaction");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("msgId", msgId);
            param.put("msgType", msgType);
            param.put("user_name", ToolsPreferences.getPreferences("user_name", ""));
            param.put("user_pic", ToolsPreferences.getPreferences("user_picture", ""));
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.d("接口", AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);


        // Asynchronous GET whose reply goes to MyStringCallbackUpdateMsgUserAnsaction.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/update_msg_user_ansaction")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallbackUpdateMsgUserAnsaction());


    }

    public class MyStringCallbackUpdateMsgUserAnsaction extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            UIUtil.dismissProgressDialog();
            Toast.makeText(CommunityNotificationActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateMsgUserAnsactionBean>() {
            }.getType();
            updateMsgUserAnsactionBean = gson.fromJson(response.toString(), type);
            // On state "1", the first dialog is dismissed and a new one is opened for the page-1
            // reload, so the list shows the notice in its updated form.
            if (updateMsgUserAnsactionBean.getState().equals("1")) {
                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog();

                //链接网络操作
                if (NetUtil.isNetworkAvailable(CommunityNotificationActivity.this)) {
                    //创建提示框
                    UIUtil.showProgressDialog(CommunityNotificationActivity.this);
                    // Cleared because getMsgList appends; the reload starts again from page 1.
                    mDatas.clear();
                    communityNotificationAdapter.notifyDataSetChanged();
                    page = 1;
                    //社团通知列表刷新
                    getMsgList();
                } else {
                    // When the network is gone at this point, the update has still succeeded; only
                    // the reload is skipped, and the old rows stay.
                    Toast.makeText(CommunityNotificationActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }

            } else {
                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog();
                Toast.makeText(CommunityNotificationActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
