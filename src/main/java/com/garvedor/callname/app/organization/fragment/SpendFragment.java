/*
 * Fetches one association's finance records for a start and end time and shows the expenditure
 * entries in a vertical list; tapping a child view of an entry opens SpendDetailsActivity for that
 * entry. onCreateView sets up the list, reads its values back from the arguments, hands its view
 * to the pager, and, when the network is up, shows a loading dialog and calls getFinance.
 * getFinance builds the JSON request, encodes it and sends it as a GET. MyStringCallback parses
 * the reply, closes the dialog and fills the list. The click handler stores the entry's id in
 * financialId and then calls gotoSpendDetailsActivity, which reads that field.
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

//    收支管理
public class SpendFragment extends Fragment implements OnItemClickListener {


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
     * Sent as is in the request; stays "" only when no constructor or arguments set it.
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
     * Used when the system recreates the fragment; associationId stays null and the times stay ""
     * until onCreateView reads the arguments.
     */
    public SpendFragment() {
    }

    /**
     * Lint rejects fragments with non-default constructors, hence the suppression. The values are
     * kept in fields and in the arguments, which a page restored through the no-arg constructor
     * reads back; such a page has no pager to register with.
     */
    @SuppressLint("ValidFragment")
    public SpendFragment(MyScrollViewpager zeScrollViewpager, String associationId, String startTime, String endTime) {
        myzeScrollViewpager = zeScrollViewpager;
        this.associationId = associationId;
        this.startTime = startTime;
        this.endTime = endTime;
        // These keys must match the ones onCreateView reads, or a recreated page would send empty
        // values.
        Bundle args = new Bundle();
        args.putString("associationId", associationId);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        setArguments(args);
    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spend, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A page restored through the no-arg constructor takes its values from its arguments.
        if (getArguments() != null) {
            // A missing key yields null here, replacing the "" defaults.
            associationId = getArguments().getString("associationId");
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
        }
        // Hands this page's view to the pager under index 1; a restored page has no pager.
        if (myzeScrollViewpager != null) {
            myzeScrollViewpager.setObjectForPosition(view, 1);
        }
        //判断网络
        if (NetUtil.isNetworkAvailable(getActivity())) {
            // The dialog is created before the request so either callback finds it set and can
            // close it.
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getFinance();
        } else {
            // Without a network no request is sent and no dialog is shown, so the list stays
            // empty.
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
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
            // With org.json, a null associationId removes the key instead of sending a null value,
            // so a page without one sends no AssociationId.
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
         * On a failed request only the dialog closes; no message is shown and the list stays
         * empty.
         */
        @Override
        public void onError(Request request, Exception e) {
            //关闭进度条
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            // Once the fragment is detached there is no context for the adapter or toast, so the
            // reply is dropped.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            // TypeToken supplies the GetFinanceBean type that Gson fills from the reply's fields.
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getFinanceBean = gson.fromJson(response.toString(), type);
            // Only the state "1" counts as success; any other state goes to the else branch.
            if (getFinanceBean.getState().equals("1")) {
                //关闭进度条
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getFinanceBean.getData().getExpenditure_List();

                // Each successful reply builds a new adapter and replaces any earlier one.
                spendFragmentAdapter = new SpendFragmentAdapter(R.layout.spend_item, mDatas);
                recyclerView.setAdapter(spendFragmentAdapter);

                // Reacts to clicks on an entry's child views, not the row itself; position indexes
                // mDatas.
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
     * Passes financialId under the key "FinanceId", so it must be set before this call.
     */
    public void gotoSpendDetailsActivity() {
        intent = new Intent(getActivity(), SpendDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);
        startActivity(intent);
    }

}
