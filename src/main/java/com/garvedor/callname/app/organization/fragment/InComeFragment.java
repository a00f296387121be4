/*
 * Lists a club's income records for a time range as one page of a MyScrollViewpager. Creating the
 * view reads the id and range from the fragment's arguments and registers the view with the pager
 * when one was given. If the network is up, it opens a loading dialog and sends a Get_Finance
 * request. MyStringCallback parses the reply into GetFinanceBean, puts the income list into an
 * IncomeFragmentAdapter, and wires its child clicks to store the tapped record's finance id and
 * open IncomeDetailsActivity with it.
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

public class InComeFragment extends Fragment implements OnItemClickListener {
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
     * Created only when the network check passes; both callback methods close it.
     */
    Dialog dialog;

    public InComeFragment() {
        // Required empty public constructor
    }

    /**
     * The pager is set only here; a page restored through the no-arg constructor has none and
     * reads the other values back from its arguments.
     */
    @SuppressLint("ValidFragment")
    public InComeFragment(MyScrollViewpager myzeScrollViewpager, String associationId, String startTime, String endTime) {
        this.myzeScrollViewpager = myzeScrollViewpager;
        this.associationId = associationId;
        this.startTime = startTime;
        this.endTime = endTime;
        // The same three values are also kept in the arguments, which a page restored through the
        // no-arg constructor still has.
        Bundle args = new Bundle();
        args.putString("associationId", associationId);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A page restored through the no-arg constructor takes its values from its arguments.
        if (getArguments() != null) {
            associationId = getArguments().getString("associationId");
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
        }
        // The pager is null for a page restored through the no-arg constructor, so registration at
        // position 0 is skipped then.
        if (myzeScrollViewpager != null) {
            myzeScrollViewpager.setObjectForPosition(view, 0);
        }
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
        // Only prints the position. Taps that open the details screen come through the adapter's
        // child-click listener set in onResponse.
        System.out.print("====" + String.valueOf(position));

    }

    /**
     * 长按事件监听
     */
    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * Builds an envelope of CommType, Comm and a Param of stored userKey, platform 2,
     * AssociationId and the time range. It encodes the envelope with Base64.getDoubleBase64 and
     * sends it as the "interface" query parameter of a GET. A JSON failure is only printed, and
     * the request still goes out.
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
        System.out.println("财务管理 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Reads financialId at call time, so the field must be set before this is called, as the
     * child-click listener does.
     */
    public void gotoIncomeDetailsActivity() {
        intent = new Intent(getActivity(), IncomeDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);
        startActivity(intent);
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // The dialog is closed even when detached; the toast needs a context, so it is shown
            // only while attached.
            WeiboDialogUtils.closeDialog(dialog);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(String responses) {
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            System.out.println("response.toString()=" + responses.toString());
            getFinanceBean = gson.fromJson(responses.toString(), type);
            // Only a state of "1" counts as success; any other state closes the dialog and shows
            // "-1".
            if (getFinanceBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getFinanceBean.getData().getIncome_List();
                incomeFragmentAdapter = new IncomeFragmentAdapter(R.layout.income_item, mDatas);
                recyclerView.setAdapter(incomeFragmentAdapter);
                incomeFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes mDatas, the same list the adapter was built from,
                        // so it picks the tapped record.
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
