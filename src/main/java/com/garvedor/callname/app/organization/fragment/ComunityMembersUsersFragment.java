/*
 * Fetches the member list of one association and shows it in a vertical RecyclerView. onCreateView
 * sets up the list and, when a network is available, shows a loading dialog and calls
 * getAssociationUsers. MyStringCallback then closes the dialog and installs a new
 * CommunityMembersUsersAdapter built from the returned users. Unlike the other two pages, it has
 * only the no-argument constructor and reads the association id from the intent at request time,
 * so nothing has to be passed in.
 */
package com.garvedor.callname.app.organization.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.CommunityMembersUsersAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersBean;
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

/**
 * Member list of one association from Get_Association_Users; the association id is the
 * "associationId" extra of the hosting screen's intent.
 */
public class ComunityMembersUsersFragment extends Fragment implements OnItemClickListener {
    RecyclerView recyclerView;
    List<GetAssociationUsersBean.DataBean.UsersBean> mDatas;
    /**
     * Loading dialog shared between the request start and the callback; null when no request was
     * made.
     */
    Dialog dialog;
    GetAssociationUsersBean getAssociationUsersBean;
    CommunityMembersUsersAdapter communityMembersUsersAdapter;

    public ComunityMembersUsersFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_members_fragment_users, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The network check uses getContext; with no network no adapter is set and the list stays
        // empty.
        if (NetUtil.isNetworkAvailable(getContext())) {
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getAssociationUsers();
        } else {
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * Sends Get_Association_Users with Param keys userKey, Source_PlatForm 2, AssociationId and
     * Type "0". AssociationId is spelled with a capital A here, unlike the key on the
     * Get_association_info pages. The envelope is encoded by Base64.getDoubleBase64 into the
     * "interface" GET parameter.
     */
    public void getAssociationUsers() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "Get_Association_Users");// 接口别名
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));// 用户标识
            jsonParam.put("Source_PlatForm", 2);// 平台来源

            // getActivity() must be non-null here; the only call shown comes from onCreateView,
            // while the fragment is attached.
            jsonParam.put("AssociationId", getActivity().getIntent().getStringExtra("associationId"));
            jsonParam.put("Type", "0");

            jsonObject.put("Param", jsonParam);
            System.out.println("社团成员列表 params=" + jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(jsonObject.toString());
        System.out.println("社团成员列表 interfaces=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Association_Users")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationUsersBean>() {
            }.getType();
            getAssociationUsersBean = gson.fromJson(response.toString(), type);
            System.out.println("json=" + response.toString());
            // State "1" is success; both branches close the loading dialog, and any other state
            // shows a toast reading "-1".
            if (getAssociationUsersBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                // The adapter is built even for an empty user list, unlike the activity page,
                // which skips empty results.
                mDatas = getAssociationUsersBean.getData().getUsers();

                // A fresh adapter replaces any earlier one on each reply; false and an empty
                // SparseArray<Boolean> fill its two extra constructor arguments.
                communityMembersUsersAdapter = new CommunityMembersUsersAdapter(R.layout.item_comunity_members_users, mDatas, false, new SparseArray<Boolean>());
                recyclerView.setAdapter(communityMembersUsersAdapter);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "-1", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
