/*
 * Shows a club's activities as a vertical list inside one page of a MyScrollViewpager, and opens
 * the detail screen for an activity when its top area is tapped. onCreateView inflates the layout,
 * prepares the RecyclerView, shows a loading dialog and starts getAssociationInfo. Its
 * MyStringCallback later fills the list from the reply. The dialog, the RecyclerView and mDatas
 * are fields because the callback and the row-click listener run after onCreateView has returned
 * and read them there. activityIdString is written by the row-click listener just before
 * gotoClubActivityDetailActivity reads it.
 */
package com.garvedor.callname.app.organization.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.activity.ClubActivityDetailActivity;
import com.garvedor.callname.app.organization.adapter.ActivityFragmentAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.listener.OnItemClickListener;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ActivityFragment extends Fragment implements OnItemClickListener {
    RecyclerView recyclerView;
    RecyclerView rv;
    /**
     * Loading dialog, created just before the request starts and closed by either reply branch; it
     * stays null when there was no network and no request was made.
     */
    Dialog dialog;
    String associationId = "";
    private GetAssociationInfoBean getAssociationInfoBean;
    private List<GetAssociationInfoBean.DataBean.AssociationActivityBean> mDatas;
    ActivityFragmentAdapter activityFragmentAdapter;
    /**
     * Id of the last tapped row, passed to the detail screen; empty until a row's child view is
     * clicked.
     */
    String activityIdString = "";
    private MyScrollViewpager myzeScrollViewpager;
    /**
     * Used by the system when it recreates the page; onCreateView then takes the pager and the
     * club from the hosting screen.
     */
    public ActivityFragment() {
    }

    /**
     * Suppressed because the system recreates fragments through the no-argument constructor, which
     * drops both arguments; onCreateView restores them.
     */
    @SuppressLint("ValidFragment")
    public ActivityFragment(MyScrollViewpager myzeScrollViewpager, String associationId) {
        this.myzeScrollViewpager = myzeScrollViewpager;
        this.associationId=associationId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (myzeScrollViewpager == null) {
            // Recreated by the system through the no-argument constructor: the pager hosts this
            // page, and the club is the one the screen was opened for.
            myzeScrollViewpager = (MyScrollViewpager) container;
            associationId = getActivity().getIntent().getStringExtra("associationId");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The request and its loading dialog start only with a network; without one no adapter is
        // ever set and the list stays empty.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        // Registers this page's root view with the pager under index 2; AnnounceFragment registers
        // its page under 1.
        myzeScrollViewpager.setObjectForPosition(view, 2);
        return view;
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only logs the position, using print, so no line break follows.
        System.out.print("====" + String.valueOf(position) + "");
    }

    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * Sends Get_association_info for associationId as a GET. The JSON envelope {CommType, Comm,
     * Param} passes through Base64.getDoubleBase64 and goes out as the single "interface" query
     * parameter; the reply goes to MyStringCallback.
     */
    public void getAssociationInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "Get_association_info");// 接口别名
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));// 用户标识
            jsonParam.put("Source_PlatForm", 2);// 平台来源

            // A null id, as getStringExtra gives when the extra is missing, makes JSONObject.put
            // drop the key instead of sending it.
            jsonParam.put("associationId", associationId);
            jsonObject.put("Param", jsonParam);
            System.out.println("社团详情 params=" + jsonParam);
        } catch (Exception e) {
            // A failed put is only printed, and the request below is still sent with the keys
            // added so far.
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(jsonObject.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("社团详情 interfaces=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());


    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // Returns early once the fragment is detached, since the toast needs the activity; the
            // loading dialog is then left as it is.
            if (getActivity() == null) {
                return;
            }
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // A reply that arrives after the page has left its screen has nothing to show.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            // A state of "1" is treated as success; both branches close the loading dialog so it
            // does not stay up after a reply.
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);


                // The adapter is created only when at least one activity came back; with an empty
                // list no adapter is set and nothing is shown.
                if (getAssociationInfoBean.getData().getAssociation_activity().size() >= 1) {
                    mDatas = getAssociationInfoBean.getData().getAssociation_activity();
                    activityFragmentAdapter = new ActivityFragmentAdapter(R.layout.item_recycler_view_activity, mDatas);
                    recyclerView.setAdapter(activityFragmentAdapter);
                    activityFragmentAdapter.bindToRecyclerView(recyclerView);


                    activityFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                            // The row's activity id is stored before the view check, so a click on
                            // any child view updates activityIdString, but only rl_top opens the
                            // detail. For example, tapping rl_top in the third row gives position
                            // 2 and sends mDatas.get(2).getActivityId().
                            activityIdString = mDatas.get(position).getActivityId();
                            if (view.getId() == R.id.rl_top) {
                                gotoClubActivityDetailActivity();
                            }


                        }
                    });
                }

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Opens ClubActivityDetailActivity with the id in the "activityIdString" extra; it reads the
     * field, so the click listener must set it first.
     */
    public void gotoClubActivityDetailActivity() {
        Intent intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
        intent.putExtra("activityIdString", activityIdString);
        startActivity(intent);
    }

}
