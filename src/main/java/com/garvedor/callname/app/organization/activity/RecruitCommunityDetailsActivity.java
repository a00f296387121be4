/*
 * Shows one association recruitment, picked by the "addAssociationId" extra, and lets the viewer
 * accept or reject each applicant in it. onCreate binds the views and, when a network is
 * available, shows a loading dialog and sends the details request. MyStringCallback parses the
 * reply into GetAddAssociationUserInfoBean, fills the header views, the picture grid and the
 * applicant list, and attaches the row click listener. A click on agree or reject stores that
 * row's userId, button and label views and the decision in fields, then sends the update request.
 * MyStringCallbackIs later reads those same fields, so a second click before the first reply
 * replaces them.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.RecruitCommunityDetailsBottomAdapter;
import com.garvedor.callname.app.organization.adapter.RecruitCommunityDetailsTopAdapter;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserInfoBean;
import com.garvedor.callname.app.organization.bean.UpdateAddAssociationUserInfoBean;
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

public class RecruitCommunityDetailsActivity extends SolomoBaseActivity implements View.OnClickListener{
    /**
     * Empty override; the no-argument initView below does the view lookup and is the one onCreate
     * calls.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    RecyclerView rv_top;
    RecyclerView rv_bottom;
    Context context;
    RecruitCommunityDetailsTopAdapter recruitCommunityDetailsTopAdapter;
    RecruitCommunityDetailsBottomAdapter recruitCommunityDetailsBottomAdapter;
    GetAddAssociationUserInfoBean getAddAssociationUserInfoBean;
    UpdateAddAssociationUserInfoBean updateAddAssociationUserInfoBean;
    List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> mTopDatas;
    List<GetAddAssociationUserInfoBean.DataBean.UsersBean> mBottomDatas;
    Intent intent;
    /**
     * Set from the intent in onCreate and sent as AddAssociationId in both requests;
     * getStringExtra returns null when the extra is absent.
     */
    String addAssociationIdString = "";
    TextView tv_title;
    TextView tv_name;
    TextView tv_details;
    TextView tv_date;
    TextView tv_number;
    ImageView iv_logo;
    Button btn_agree;
    Button btn_against;
    TextView tv_isAgree;
    /**
     * Decision code sent as Type: "1" for agree, "2" for reject, set by the row click handler just
     * before UpdateAddAssociationUserInfo runs.
     */
    String isAgree = "";
    /**
     * Id of the applicant whose row was clicked last, read from mBottomDatas at the clicked
     * position.
     */
    String userId = "";
    /**
     * Label text shown in the row once the update succeeds; set together with isAgree on each
     * click.
     */
    String isAgreeValue = "";
    /**
     * Created only in onCreate when the network check passes, so it stays null if the first
     * request is never sent; both callbacks close it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_community_details);
        // Read before the request is built, because getAddAssociationUserInfo puts this id into
        // its parameters.
        addAssociationIdString = getIntent().getStringExtra("addAssociationId");
        initTitleBar();
        initView();
        // Without a network no request is sent, so the views keep their layout defaults and no
        // adapters are set.
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAddAssociationUserInfo();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleView =findViewById(R.id.title_bar);
        if(mTitleView!=null){
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView)findViewById(R.id.tv_middle_text);
            mMidView.setText("社团招新详情");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }
    public void initView(){
        rv_top = (RecyclerView)findViewById(R.id.rv_top);
        // Four-column vertical staggered grid for the recruitment pictures; the applicant list
        // below uses a plain vertical list.
        rv_top.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_bottom = (RecyclerView)findViewById(R.id.rv_bottom);
        rv_bottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_details = (TextView)findViewById(R.id.tv_details);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_number = (TextView)findViewById(R.id.tv_number);
        iv_logo = (ImageView)findViewById(R.id.iv_logo);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            default:
                break;
        }
    }
    //社团招新详情
    public void getAddAssociationUserInfo(){
        JSONObject object=new JSONObject();
        try {
            object.put("CommType","function");
            object.put("Comm","Get_Add_Association_user_info");
            JSONObject params=new JSONObject();
            params.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            params.put("Source_PlatForm",2);
            params.put("AddAssociationId",addAssociationIdString);
            object.put("Param",params);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The JSON envelope (CommType, Comm, Param) is turned into one string by
        // Base64.getDoubleBase64 and sent as the "interface" query parameter.
        String interfaces= Base64.getDoubleBase64(object.toString());
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Add_Association_user_info")
                .addParams("interface",interfaces)
                .build()
                .execute(new MyStringCallback());
    }
    //是否同意邀请
    public void UpdateAddAssociationUserInfo(){
        JSONObject object=new JSONObject();
        try {
            object.put("CommType","function");
            object.put("Comm","Update_Add_Association_user_info");
            JSONObject params=new JSONObject();
            params.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            params.put("Source_PlatForm",2);
            params.put("AddAssociationId",addAssociationIdString);
            params.put("userId",userId);
            params.put("Type",isAgree);
            object.put("Param",params);
        }catch (Exception e){
            e.printStackTrace();
        }
        String interfaces= Base64.getDoubleBase64(object.toString());
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Add_Association_user_info")
                .addParams("interface",interfaces)
                .build()
                .execute(new MyStringCallbackIs());
    }
    /**
     * Handles the details reply; it is the only place where the adapters and the applicant click
     * listener are created.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass captures the target type that Gson fills from the
            // raw JSON string.
            Type type = new TypeToken<GetAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()="+response.toString());
            getAddAssociationUserInfoBean= gson.fromJson(response.toString(), type);
            // State "1" marks success; any other state only closes the dialog and shows a short
            // toast.
            if (getAddAssociationUserInfoBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                tv_title.setText(getAddAssociationUserInfoBean.getData().getTitle());
                // Loads the first entry of the Img list as the logo, so the reply needs at least
                // one image or get(0) throws.
                Glide.with(RecruitCommunityDetailsActivity.this).load(getAddAssociationUserInfoBean.getData().getImg().get(0).getUrl()).into(iv_logo);
                tv_name.setText(getAddAssociationUserInfoBean.getData().getAssociationName());
                // Joins start and end time with a dash, e.g. "A" and "B" become "A-B".
                tv_date.setText(getAddAssociationUserInfoBean.getData().getStateTime()+"-"+getAddAssociationUserInfoBean.getData().getEndTime());
                // The first count is the size of the returned users list and the second is Renshu
                // as sent; for 3 users and Renshu 20 the text ends with "(3/20)".
                tv_number.setText("报名人数("+getAddAssociationUserInfoBean.getData().getUsers().size()+"/"+getAddAssociationUserInfoBean.getData().getRenshu()+")");
                tv_details.setText(getAddAssociationUserInfoBean.getData().getIntroduction());

                // Both lists are kept in fields because the click listener reads mBottomDatas by
                // row position.
                mTopDatas = getAddAssociationUserInfoBean.getData().getRecruitImg();
                mBottomDatas = getAddAssociationUserInfoBean.getData().getUsers();
                recruitCommunityDetailsTopAdapter = new RecruitCommunityDetailsTopAdapter(R.layout.item_recruit_community_details_top, mTopDatas);
                rv_top.setAdapter(recruitCommunityDetailsTopAdapter);
                recruitCommunityDetailsBottomAdapter = new RecruitCommunityDetailsBottomAdapter(R.layout.item_recruit_community_details_bottom, mBottomDatas);
                rv_bottom.setAdapter(recruitCommunityDetailsBottomAdapter);
                // Binding the adapter to the RecyclerView is what lets getViewByPosition return
                // the row's child views in the click handler.
                recruitCommunityDetailsBottomAdapter.bindToRecyclerView(rv_bottom);
                recruitCommunityDetailsBottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The user id and the row views are stored before the button id is
                        // checked, so a click on any other child view still overwrites them
                        // without sending anything.
                        userId = mBottomDatas.get(position).getUserId();
                        // The row's buttons and label are kept so MyStringCallbackIs can change
                        // that same row after the reply arrives.
                        btn_agree=(Button) adapter.getViewByPosition(position, R.id.btn_agree);
                        btn_against=(Button) adapter.getViewByPosition(position, R.id.btn_against);
                        tv_isAgree=(TextView) adapter.getViewByPosition(position, R.id.tv_isAgree);
                        if (view.getId() == R.id.btn_agree) {
                            isAgreeValue = "已同意";
                            isAgree = "1";
                            UpdateAddAssociationUserInfo();
                        }
                        if (view.getId() == R.id.btn_against) {
                            isAgreeValue = "已拒绝";
                            isAgree = "2";
                            UpdateAddAssociationUserInfo();
                        }
                    }
                });

            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RecruitCommunityDetailsActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Handles the agree or reject reply and updates only the row stored by the last click.
     */
    public class MyStringCallbackIs extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()="+response.toString());
            updateAddAssociationUserInfoBean= gson.fromJson(response.toString(), type);
            if (updateAddAssociationUserInfoBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                // Replaces the decision code with the server message; the next click sets isAgree
                // again before it is sent.
                isAgree = updateAddAssociationUserInfoBean.getData().getMsg();
                // Hides both buttons and shows the stored label, e.g. the agree text after a Type
                // "1" request.
                btn_agree.setVisibility(View.GONE);
                btn_against.setVisibility(View.GONE);
                tv_isAgree.setVisibility(View.VISIBLE);
                tv_isAgree.setText(isAgreeValue);
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RecruitCommunityDetailsActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
