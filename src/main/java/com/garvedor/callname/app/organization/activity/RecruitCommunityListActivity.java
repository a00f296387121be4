/*
 * Lists the recruitment entries of one association, picked by the "associationId" extra, and opens
 * the details screen for a chosen entry. initView builds the adapter over the mDatas list, and
 * getAddAssociationUser fetches entries that MyStringCallback stamps with the head image URL from
 * the intent and appends to that list. The right title button starts RecruitCommunityActivity for
 * a result; on return with QUESTCODE the list is cleared and fetched again. Tapping a child view
 * of a row starts RecruitCommunityDetailsActivity with that entry's AddAssociationId.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.RecruitCommunityListAdapter;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserBean;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecruitCommunityListActivity extends SolomoBaseActivity implements View.OnClickListener{
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private TextView tv_middle_text;
    private RecyclerView rv;
    RecruitCommunityListAdapter recruitCommunityListAdapter;
    /**
     * Request code for RecruitCommunityActivity; onActivityResult reloads the list only for this
     * code.
     */
    private final int QUESTCODE = 100;
    GetAddAssociationUserBean getAddAssociationUserBean;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    List<GetAddAssociationUserBean.DataBean> mDatas = new ArrayList<>();
    String addAssociationId = "";
    String headUrlString = "";
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_community_list);
        // This is the association id and is sent as AssociationId.
        addAssociationId = getIntent().getStringExtra("associationId");
        initView();
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAddAssociationUser();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }
    public void initView(){
        // Read here so that each fetched entry can carry it in MyStringCallback.
        headUrlString = getIntent().getStringExtra("headUrlString");
        rl_left= (RelativeLayout)findViewById(R.id.rl_left);
        rl_right= (RelativeLayout)findViewById(R.id.rl_right);
        tv_middle_text= (TextView)findViewById(R.id.tv_middle_text);
        rv= (RecyclerView)findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_middle_text.setText("社团招新");
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        // The adapter is created once, over the still empty mDatas, and later filled by the
        // response callback.
        recruitCommunityListAdapter = new RecruitCommunityListAdapter(R.layout.item_recruit_community_list, mDatas);
        rv.setAdapter(recruitCommunityListAdapter);
        recruitCommunityListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, since the adapter shows this same list.
                gotoRecruitCommunityDetailsActivity(mDatas.get(position).getAddAssociationId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.rl_right:
                gotoRecruitCommunityActivity();
                break;
            default:
                break;
        }
    }
    public void gotoRecruitCommunityActivity(){
        Intent intent = new Intent(this, RecruitCommunityActivity.class);
        // The association id is passed on under the key "addAssociationId".
        intent.putExtra("addAssociationId",addAssociationId);
        startActivityForResult(intent,QUESTCODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so the list reloads whether the started activity
        // saved anything or not.
        if (requestCode == QUESTCODE) {//重新加载列表
            // Clearing first makes the later addAll replace the entries rather than append a
            // second copy.
            mDatas.clear();
            if (NetUtil.isNetworkAvailable(this)) {
                dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                getAddAssociationUser();
            } else {
                Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //社团招新报名列表
    public void getAddAssociationUser(){
        JSONObject object=new JSONObject();
        try {
            object.put("CommType","function");
            object.put("Comm","Get_Add_Association_user");
            JSONObject params=new JSONObject();
            params.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            params.put("Source_PlatForm",2);
            // The parameter name here is AssociationId, unlike the AddAssociationId the details
            // screen sends.
            params.put("AssociationId",addAssociationId);
            object.put("Param",params);
        }catch (Exception e){
            e.printStackTrace();
        }
        String interfaces= Base64.getDoubleBase64(object.toString());
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Add_Association_user")
                .addParams("interface",interfaces)
                .build()
                .execute(new MyStringCallback());
    }
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RecruitCommunityListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAddAssociationUserBean>() {
            }.getType();
            // Gson fills GetAddAssociationUserBean from the raw string; its state decides the
            // branch below.
            getAddAssociationUserBean= gson.fromJson(response.toString(), type);
            if (getAddAssociationUserBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                List<GetAddAssociationUserBean.DataBean> mDatasRequest = getAddAssociationUserBean.getData();
                // Each returned entry gets the same head URL, e.g. five entries all receive the
                // one string from the intent.
                for (int i = 0; i < mDatasRequest.size(); i++) {
                    mDatasRequest.get(i).setHeadUrlString(headUrlString);
                }
                // Appends to the list the adapter holds, and the notify call below redraws the
                // rows.
                mDatas.addAll(mDatasRequest);
                recruitCommunityListAdapter.notifyDataSetChanged();
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RecruitCommunityListActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void gotoRecruitCommunityDetailsActivity(String addAssociationId){
        // The details screen reads its id from the "addAssociationId" extra in its onCreate.
        Intent intent = new Intent(this, RecruitCommunityDetailsActivity.class);
        intent.putExtra("addAssociationId",addAssociationId);
        startActivity(intent);
    }
}
