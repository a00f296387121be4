/*
 * Fetches one association's finance records for a start and end time and lists the expenditure
 * entries vertically; tapping a child view of an entry opens SpendDetailsActivity. onCreateView
 * sets up the list and calls getFinance straight away, with no network check. getFinance encodes a
 * JSON request and sends it as a GET. MyStringCallback parses the reply into the list, and the
 * list's click handler stores the entry id in financialId for gotoSpendDetailsActivity.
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
import com.garvedor.callname.app.organization.activity.SpendDetailsActivity;
import com.garvedor.callname.app.organization.adapter.SpendFragmentAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.bean.GetFinanceBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.listener.OnItemClickListener;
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

/**
 * Same request and list as SpendFragment, but onCreateView does not register with the pager, and
 * dialog is never assigned in this class.
 */
public class SpendsFragment extends Fragment implements OnItemClickListener {


    @Override
    public void onItemClick(View v, int position) {
        // Prints the position to standard output and does nothing else.
        System.out.print("====" + String.valueOf(position));

    }

    @Override
    public void onItemLongClick(View view) {
    }

    //进度条对话框
    Dialog dialog;
    private MyScrollViewpager myzeScrollViewpager;
    /**
     * Sent as is in the request when no values are passed to the constructor.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Set by the list's child-click handler just before gotoSpendDetailsActivity reads it.
     */
    String financialId = "";

    GetFinanceBean getFinanceBean;
    private GetAssociationInfoBean getAssociationInfoBean;//获取团体配置信息的返回Bean
    /**
     * Kept after a reply so the click handler can turn a list position into a finance id.
     */
    private List<GetFinanceBean.DataBean.ExpenditureListBean> mDatas;


    RecyclerView rv;
    SpendFragmentAdapter spendFragmentAdapter;
    String associationId;

    /**
     * Leaves associationId null and both times "", and nothing here reads arguments, so a page
     * made this way requests with those values.
     */
    public SpendsFragment() {
    }

    /**
     * Stores the values only in fields, with no arguments bundle, so they are gone if the system
     * recreates the fragment through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public SpendsFragment(MyScrollViewpager zeScrollViewpager, String associationId, String startTime, String endTime) {
        myzeScrollViewpager = zeScrollViewpager;
        this.associationId = associationId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    RecyclerView recyclerView;

    /**
     * Prepares the list and sends the request that fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spend, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The request goes out as soon as the view exists, so recyclerView is already set when the
        // reply arrives.
        getFinance();
        return view;
    }


    //财务管理
    public void getFinance() {
        //异步网络请求
        JSONObject obj = new JSONObject();
        // Builds the envelope {"CommType":"function","Comm":"Get_Finance","Param":{...}} around
        // the query values.
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance");
            JSONObject param = new JSONObject();
            // Falls back to "" when no userKey has been stored.
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);//安卓平台
            // With org.json a null associationId removes the key, so a page without one sends no
            // AssociationId.
            param.put("AssociationId", associationId);
            param.put("startTime", startTime);
            param.put("endTime", endTime);

            obj.put("Param", param);
        } catch (Exception e) {
            // A failed put is only printed; whatever was built so far is still sent below.
            e.printStackTrace();
        }
        //对interface 进行base64加密
        String str_interface = obj.toString();
        // The whole JSON text travels as the single query parameter "interface" after
        // Base64.getDoubleBase64 encodes it.
        String interfaces = Base64.getDoubleBase64(str_interface);
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    ////////////////////////////////////////////////////////////////////
    //创建网络接口回调
    public class MyStringCallback extends StringCallback {

        /**
         * A failed request leaves the list empty and shows nothing.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Once the fragment is detached there is no context for the adapter or toast, so the
            // reply is dropped.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getFinanceBean = gson.fromJson(response.toString(), type);
            // Only the state "1" fills the list; any other state shows a toast instead.
            if (getFinanceBean.getState().equals("1")) {
                //关闭进度条
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getFinanceBean.getData().getExpenditure_List();

                // Each successful reply builds a new adapter and replaces any earlier one.
                spendFragmentAdapter = new SpendFragmentAdapter(R.layout.spend_item, mDatas);
                recyclerView.setAdapter(spendFragmentAdapter);

                // Reacts to clicks on an entry's child views; position indexes mDatas.
                spendFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        //跳转 财务管理详情界面
                        financialId=mDatas.get(position).getFinanceId();
                        gotoSpendDetailsActivity();
                    }
                });

            } else {
                //关闭进度条
                WeiboDialogUtils.closeDialog(dialog);
                // The toast shows the literal text "-1" for every state other than "1".
                Toast.makeText(getActivity(), "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //点击具体的  财务管理，进入  财务详情界面
    Intent intent;

    /**
     * Passes financialId under the key "FinanceId", so the click handler must set it first.
     */
    public void gotoSpendDetailsActivity() {
        intent = new Intent(getActivity(), SpendDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);
        startActivity(intent);
    }

}
