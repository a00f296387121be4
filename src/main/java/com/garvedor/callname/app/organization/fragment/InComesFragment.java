/*
 * Lists a club's income records for a time range, like InComeFragment but with no pager and no
 * fragment arguments. Creating the view checks the network, opens a loading dialog and sends a
 * Get_Finance request built from the id and range given to the constructor. MyStringCallback
 * parses the reply into GetFinanceBean and fills the list through an IncomeFragmentAdapter.
 * Tapping a record's child view opens IncomeDetailsActivity with that record's finance id.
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
import com.garvedor.callname.app.organization.activity.IncomeDetailsActivity;
import com.garvedor.callname.app.organization.adapter.IncomeFragmentAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.bean.GetFinanceBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.listener.OnItemClickListener;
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

public class InComesFragment extends Fragment implements OnItemClickListener{
    private MyScrollViewpager myzeScrollViewpager;
    RecyclerView recyclerView, rv;
    IncomeFragmentAdapter incomeFragmentAdapter;
    GetFinanceBean getFinanceBean;
    Intent intent;
    String startTime = "";
    String endTime = "";
    String financialId = "";
    String associationId;
    private GetAssociationInfoBean getAssociationInfoBean;
    private List<GetFinanceBean.DataBean.IncomeListBean> mDatas;
    /**
     * Loading dialog, set only when the network check passes and closed by both callback methods.
     */
    Dialog dialog;

    public InComesFragment() {
        // Required empty public constructor
    }

    /**
     * These values live only in fields. An instance recreated through the no-arg constructor sends
     * its request with associationId null and empty times.
     */
    @SuppressLint("ValidFragment")
    public InComesFragment( String associationId, String startTime, String endTime) {
        this.associationId = associationId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Nothing is registered with a pager here. Without a network no request is sent and the
        // list stays empty.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getFinance();
        } else {
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only prints; record taps are handled by the child-click listener set in onResponse.
        System.out.print("====" + String.valueOf(position));

    }

    /**
     * 长按事件监听
     */
    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * Builds CommType, Comm and a Param of stored userKey, platform 2, AssociationId, startTime
     * and endTime. It encodes the string with Base64.getDoubleBase64 and sends it as the
     * "interface" query parameter of a GET to ANLAXY_ROLLCALL plus "/Get_Finance". A JSON failure
     * is printed, and the request still goes out.
     */
    public void getFinance() {
        JSONObject jsonObjectAll = new JSONObject();
        try {
            jsonObjectAll.put("CommType", "function");
            jsonObjectAll.put("Comm", "Get_Finance");
            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            jsonObjectParam.put("Source_PlatForm", 2);
            jsonObjectParam.put("AssociationId", associationId);
            jsonObjectParam.put("startTime", startTime);
            jsonObjectParam.put("endTime", endTime);
            jsonObjectAll.put("Param", jsonObjectParam);
            System.out.println("财务管理 params=" + jsonObjectParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(jsonObjectAll.toString());
        System.out.println("管理 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Uses financialId as set just before by the child-click listener.
     */
    public void gotoIncomeDetailsActivity() {
        intent = new Intent(getActivity(), IncomeDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);
        startActivity(intent);
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // The dialog is closed even when detached; the toast is shown only while attached.
            WeiboDialogUtils.closeDialog(dialog);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(String responses) {
            // A reply that arrives after the fragment has left its activity is dropped without
            // closing the dialog.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            System.out.println("response.toString()=" + responses.toString());
            getFinanceBean = gson.fromJson(responses.toString(), type);
            // Success means state "1"; otherwise the dialog closes and "-1" is shown.
            if (getFinanceBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getFinanceBean.getData().getIncome_List();
                incomeFragmentAdapter = new IncomeFragmentAdapter(R.layout.income_item, mDatas);
                recyclerView.setAdapter(incomeFragmentAdapter);
                incomeFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes mDatas, the list the adapter was built from, so the
                        // stored id is the tapped record's.
                        financialId = mDatas.get(position).getFinanceId();
                        gotoIncomeDetailsActivity();
                    }
                });
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
