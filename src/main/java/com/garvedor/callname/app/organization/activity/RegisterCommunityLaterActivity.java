/*
 * Shows a community's registration record again after registration is submitted, with a footer
 * button that reflects the current type. onCreate reads the id from the "ansactionIdString" extra,
 * builds the same header, list and footer layout (with a different footer), and requests
 * Get_Ansaction_Register when the network is available. MyStringCallback fills the name and date,
 * labels every log entry with a term, appends the entries to the adapter's list, and styles the
 * button. onClick acts only on the back area.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.RegisterCommunityAdapter;
import com.garvedor.callname.app.organization.bean.GetAnsactionRegisterBean;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * 注册社团后三次信息显示
 */

public class RegisterCommunityLaterActivity extends SolomoBaseActivity implements View.OnClickListener{
    /**
     * registerDialog is never assigned here; only dialog, set before the record request, is shown
     * and closed.
     */
    Dialog dialog,registerDialog;
    View headView,footView;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter created in initView, so it is filled in place and followed by
     * notifyDataSetChanged.
     */
    List<GetAnsactionRegisterBean.DataBean.LogBean> mDatas=new ArrayList<GetAnsactionRegisterBean.DataBean.LogBean>();


    RegisterCommunityAdapter registerCommunityAdapter;
    ImageView iv_logo;
    TextView tv_community_title,tv_date,tv_middle_text;
    Button btn_register;
    RelativeLayout rl_left,rl_title_bar;

    GetAnsactionRegisterBean getAnsactionRegisterBean;

    String ansactionIdString="";
    /**
     * First log entry's type, or "" for an empty log; it picks the footer button's background and
     * enabled state.
     */
    String registypeString="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_community_later);
        StatusBarCompat.setStatusBarColor(this,Color.GREEN);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#71c7ac"));
        // Matches the key written by RegisterCommunityActivity.gotoRegisterCommunityLaterActivity;
        // without it the field becomes null and is sent as the AnsactionId.
        ansactionIdString=getIntent().getStringExtra("ansactionIdString");

        initView();
        if (NetUtil.isNetworkAvailable(this)) {
            dialog= WeiboDialogUtils.createLoadingDialog(this,"正在加载");
            getAnsactionRegister();//获取社团信息

        }else {
            Toast.makeText(this,"网路异常,请检查网路",Toast.LENGTH_SHORT).show();
        }

    }

    public void initView(){
        rl_title_bar=findViewById(R.id.rl_title_bar);
        rl_title_bar.setBackgroundColor(Color.parseColor("#71c7ac"));
        tv_middle_text=findViewById(R.id.tv_middle_text);
        tv_middle_text.setText("社团注册");
        rl_left=findViewById(R.id.rl_left);
        rl_left.setOnClickListener(this);
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        headView= LayoutInflater.from(this).inflate(R.layout.item_register_community_top,null);
        iv_logo=headView.findViewById(R.id.iv_logo);
        tv_community_title=headView.findViewById(R.id.tv_community_title);
        tv_date=headView.findViewById(R.id.tv_date);

        // This footer layout differs from the first screen's, but the button is still looked up by
        // R.id.btn_register.
        footView= LayoutInflater.from(this).inflate(R.layout.item_register_community_later_bottom,null);
        btn_register=footView.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);


        registerCommunityAdapter=new RegisterCommunityAdapter(R.layout.item_register_community, mDatas);
        recyclerView.setAdapter(registerCommunityAdapter);
        registerCommunityAdapter.addHeaderView(headView);

        registerCommunityAdapter.addFooterView(footView);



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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                // The animation is set before finish here, the reverse of the first screen's
                // order.
                overridePendingTransition( R.anim.activity_right_in, R.anim.activity_right_out);
                finish();

                break;
            default:
                break;
        }
    }



    /**
     * Same request as in RegisterCommunityActivity: a JSON command with userKey, Source_PlatForm 2
     * and AnsactionId, encoded by Base64.getDoubleBase64 and sent as the "interface" parameter.
     */
    public void getAnsactionRegister(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Ansaction_Register");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AnsactionId", ansactionIdString);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Ansaction_Register")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RegisterCommunityLaterActivity.this, "网路异常,请检查网路", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAnsactionRegisterBean>() {
            }.getType();
            getAnsactionRegisterBean = gson.fromJson(response.toString(), type);
            if(getAnsactionRegisterBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                // Only text is filled; the logo view in the header is not loaded.
                tv_community_title.setText(getAnsactionRegisterBean.getData().getName());
                tv_date .setText("注册时间"+getAnsactionRegisterBean.getData().getTime());


                List<GetAnsactionRegisterBean.DataBean.LogBean> mDataQequest = getAnsactionRegisterBean.getData().getLog();


                // An empty log has no type, so the button is disabled below.
                registypeString=mDataQequest.isEmpty()?"":mDataQequest.get(0).getType();
                // Unlike the first screen, labelling works for any log size; an empty log skips
                // the loop.
                int logCount = getAnsactionRegisterBean.getData().getLog().size();
                // The log's own rows are relabelled, newest first: a log of 3 entries reads 第3学期,
                // 第2学期 and 第1学期.
                for (int i = 0; i < logCount; i++) {
                    mDataQequest.get(i).setTerm("第"+String.valueOf(logCount-i)+"学期");
                }

                // Adds the relabelled entries to the adapter's list; a repeated reply would append
                // them a second time.
                mDatas.addAll(mDataQequest);

                registerCommunityAdapter.notifyDataSetChanged();

                // Types "1" and "4" get the yu_drawable background and stay enabled. Every other
                // type, including "", gets yu_later_drawable and is disabled.
                if (registypeString.equals("1")||registypeString.equals("4")){
                    btn_register.setBackgroundResource(R.drawable.yu_drawable);
                }else {
                    btn_register.setBackgroundResource(R.drawable.yu_later_drawable);
                    btn_register.setEnabled(false);

                }


            }else {
                // On failure the dialog still closes, and the list and button stay as inflated.
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RegisterCommunityLaterActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }


        }

    }
}
