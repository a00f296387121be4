/*
 * Shows the recruitment entries of one association, whose id comes from the "associationId" intent
 * extra. onCreate finds the views and then, only if the network is available, opens a loading
 * dialog and sends one request. The JSON command is Base64-encoded through getDoubleBase64 and
 * sent as a single "interface" query parameter. MyStringCallback closes the dialog on error,
 * success or failure state, parses the reply with Gson, and on state "1" fills the RecyclerView.
 * It also wires item-child clicks to open the details screen for the chosen entry. The right
 * header button opens the recruit form, and the left one closes this screen.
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
import java.util.List;

import org.json.JSONObject;

public class TopRecruitCommunityListActivity extends SolomoBaseActivity implements View.OnClickListener {
    private RelativeLayout rl_left, rl_right;
    private TextView tv_middle_text;
    private RecyclerView rv;
    Dialog dialog;
    RecruitCommunityListAdapter recruitCommunityListAdapter;
    GetAddAssociationUserBean getAddAssociationUserBean;
    List<GetAddAssociationUserBean.DataBean> mDatas;
    /**
     * Holds the id of the last tapped entry; it is written just before
     * gotoTopRecruitCommunityDetailsActivity, which reads it.
     */
    String addAssociationId = "";
    String associationId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_recruit_community_list);
        // getStringExtra gives null when the extra is missing, replacing the "" default, and that
        // value goes straight into the request's AssociationId.
        associationId = getIntent().getStringExtra("associationId");
        initView();
        if(NetUtil.isNetworkAvailable(this)){
            // The dialog is created before the request because both callback paths close this
            // field; without a network it stays null and no request is made.
            dialog = WeiboDialogUtils.createLoadingDialog(TopRecruitCommunityListActivity.this, "正在加载");
            getAddAssociationUser();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        //获取id
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        tv_middle_text = (TextView) findViewById(R.id.tv_middle_text);
        rv = (RecyclerView) findViewById(R.id.rv);
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new  LinearLayoutManager(TopRecruitCommunityListActivity.this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLayoutManager);
        //设置顶部标题
        tv_middle_text.setText("社团招新");
        //设置点击事件
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                // Called right after finish so the closing uses the slide animation instead of the
                // default.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.rl_right:
                //跳到招新界面
                Intent intent = new Intent(TopRecruitCommunityListActivity.this, RecruitCommunityActivity.class);
                startActivity(intent);
                break;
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



    //获取招新列表
    public void getAddAssociationUser(){
        //需要提交的数据
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Add_Association_user");
            JSONObject Param = new JSONObject();
            // Falls back to "" when no userKey has been saved.
            Param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            Param.put("Source_PlatForm", 2);
            Param.put("AssociationId", associationId);
            obj.put("Param", Param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole command JSON string becomes one encoded value, sent by GET to the base URL
        // plus the command name.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL +"/Get_Add_Association_user")
                .addParams("interface",interfaces)
                .build()
                .execute(new MyStringCallback());
    }
    //回调
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(TopRecruitCommunityListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            //json解析的gson方法
            Gson gson = new Gson();
            Type type = new TypeToken<GetAddAssociationUserBean>() {}.getType();
            getAddAssociationUserBean = gson.fromJson(response.toString(), type);
            // State is compared as the string "1"; any other value closes the dialog and shows
            // "-1".
            if (getAddAssociationUserBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getAddAssociationUserBean.getData();
                // Each successful reply builds a new adapter over mDatas and replaces any adapter
                // set before.
                recruitCommunityListAdapter = new RecruitCommunityListAdapter(R.layout.item_recruit_community_list, mDatas);
                rv.setAdapter(recruitCommunityListAdapter);
                recruitCommunityListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // position indexes mDatas, the same list handed to the adapter, so the
                            // tapped row and the stored id match.
                            addAssociationId = mDatas.get(position).getAddAssociationId();
                            gotoTopRecruitCommunityDetailsActivity();
                    }
                });
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(TopRecruitCommunityListActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //跳转招新详情界面
    public void gotoTopRecruitCommunityDetailsActivity(){
        Intent intent = new Intent(TopRecruitCommunityListActivity.this, TopTopRecruitCommunityDetailsActivity.class);
        // The details screen receives the id under the key "addAssociationId".
        intent.putExtra("addAssociationId", addAssociationId);
        startActivity(intent);
    }
}
