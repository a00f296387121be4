/*
 * Each time the view is created, it reads the association id, then, if the network is up, shows a
 * loading dialog and sends the request. MyStringCallback always closes that dialog. On state "1"
 * it shows the response's Association_teachers through a new TeachersAdapter; otherwise it shows a
 * toast. Offline, only a toast appears and the list stays empty. Item clicks and long clicks do
 * nothing.
 */
package com.garvedor.callname.app.organization.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.TeachersAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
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
 * 指导老师: the advising teachers of one association, from Get_association_info. The association id
 * is the "associationId" extra of the hosting screen's intent.
 */
public class ComunityMembersTeachersFragment extends Fragment implements OnItemClickListener {
    RecyclerView recyclerView;
    List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> mDatas;
    Dialog dialog;
    GetAssociationInfoBean getAssociationInfoBean;
    TeachersAdapter teachersAdapter;
    String associationId;

    public ComunityMembersTeachersFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_members_fragment_teachers, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Taken from the host activity's intent, not from fragment arguments. When it is null,
        // JSONObject.put leaves associationId out of the request.
        associationId = getActivity().getIntent().getStringExtra("associationId");

        if (NetUtil.isNetworkAvailable(getContext())) {
            // The dialog is created only here, so it exists only when a request is sent.
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getAssociationTeachers();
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
     * Asks Get_association_info for the association; its Association_teachers are the teachers.
     */
    public void getAssociationTeachers() {
        // Builds the envelope: the call's name under Comm and its arguments under Param. userKey
        // comes from preferences and defaults to an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "Get_association_info");// 接口别名
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));// 用户标识
            jsonParam.put("Source_PlatForm", 2);// 平台来源
            jsonParam.put("associationId", associationId);
            jsonObject.put("Param", jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole envelope, encoded by getDoubleBase64, travels as the single "interface" query
        // parameter of a GET.
        String interfaces = Base64.getDoubleBase64(jsonObject.toString());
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
            // The dialog is closed on error as well, so it cannot stay open after a failed
            // request.
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            // Gson maps the JSON reply onto GetAssociationInfoBean; only its state and
            // Association_teachers are used.
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getAssociationInfoBean.getData().getAssociation_teachers();
                // A fresh adapter over the new list is built for each successful reply, using the
                // item_modify row layout.
                teachersAdapter = new TeachersAdapter(R.layout.item_modify, mDatas);
                recyclerView.setAdapter(teachersAdapter);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
