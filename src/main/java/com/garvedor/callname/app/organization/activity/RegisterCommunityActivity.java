/*
 * Shows a community's registration record and lets the user confirm registration. onCreate reads
 * the association id from the Intent and builds a RecyclerView with a header (logo, name, date)
 * and a footer button. If the network is available, it then requests Get_Ansaction_Register.
 * MyStringCallback fills the header, labels the log entries with terms, appends them to the list
 * shared with the adapter, and sets the footer button from the first entry's type. The button
 * sends Update_Ansaction_Register, and on state "1" MyStringCallbackRegister opens
 * RegisterCommunityLaterActivity with the same id and closes this screen.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.RegisterCommunityAdapter;
import com.garvedor.callname.app.organization.bean.GetAnsactionRegisterBean;
import com.garvedor.callname.app.organization.bean.UpdateAnsactionRegisterBean;
import com.garvedor.util.LogUtils;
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
import org.raphets.roundimageview.RoundImageView;

import qiu.niorgai.StatusBarCompat;

/**
 * 注册社团
 */

public class RegisterCommunityActivity extends SolomoBaseActivity implements View.OnClickListener{
    /**
     * dialog covers the record request and registerDialog the register request; each is closed
     * only by its own callback, on both success and failure.
     */
    Dialog dialog,registerDialog;
    View headView,footView;
    RecyclerView recyclerView;
    /**
     * The adapter is built on this exact list instance, so the callback must append to it and
     * notify rather than assign a new list, or the view would not change.
     */
    List<GetAnsactionRegisterBean.DataBean.LogBean> mDatas=new ArrayList<GetAnsactionRegisterBean.DataBean.LogBean>();


    RegisterCommunityAdapter registerCommunityAdapter;
    RoundImageView iv_logo;
    TextView tv_community_title,tv_date,tv_middle_text;
    Button btn_register;
    RelativeLayout rl_left,rl_title_bar;

     GetAnsactionRegisterBean getAnsactionRegisterBean;
    UpdateAnsactionRegisterBean updateAnsactionRegisterBean;

    /**
     * Sent as AnsactionId in both requests and forwarded to the follow-up screen; it becomes null
     * if the Intent lacks the "associationId" extra.
     */
    String ansactionIdString="";
    String headUrlString="";
    /**
     * Type of the first log entry; the footer button's look, text and enabled state are chosen
     * from it.
     */
    String registypeString="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_community);
        StatusBarCompat.setStatusBarColor(this,Color.GREEN);
        // The later call wins, so the status bar ends up with the same colour as the title bar set
        // in initView.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#71c7ac"));
        ansactionIdString=getIntent().getStringExtra("associationId");
        headUrlString=getIntent().getStringExtra("headUrlString");


        initView();
        if (NetUtil.isNetworkAvailable(this)) {
            // Created before the request so it is showing until MyStringCallback closes it.
            dialog= WeiboDialogUtils.createLoadingDialog(this,"正在加载");
            getAnsactionRegister();//获取社团信息

        }else {
            // Without a network no request is made and the list stays empty.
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

        // Inflated without a parent because the adapter, not the layout, places it as the list
        // header; the fields below are looked up inside it.
        headView= LayoutInflater.from(this).inflate(R.layout.item_register_community_top,null);
        iv_logo=headView.findViewById(R.id.iv_logo);
        tv_community_title=headView.findViewById(R.id.tv_community_title);
        tv_date=headView.findViewById(R.id.tv_date);

        // The register button lives in the footer, so its click listener has to be set on this
        // inflated view.
        footView= LayoutInflater.from(this).inflate(R.layout.item_register_community_bottom,null);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                finish();
                // Called right after finish so the closing uses the right-slide animation pair.
                overridePendingTransition( R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_register:

                if (NetUtil.isNetworkAvailable(this)) {
                    // The button stays clickable while this request runs, so repeated taps each
                    // create a dialog and a request.
                    registerDialog= WeiboDialogUtils.createLoadingDialog(this,"正在加载");
                    updateAnsactionRegister();//确认注册


                }else {
                    Toast.makeText(this,"网路异常,请检查网路",Toast.LENGTH_SHORT).show();
                }



                break;
            default:
                break;
        }

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }


    /**
     * Builds {CommType, Comm, Param:{userKey, Source_PlatForm 2, AnsactionId}}, with userKey read
     * from preferences (default ""). It passes the JSON text through Base64.getDoubleBase64 and
     * sends the result as the "interface" query parameter of a GET. A JSON error is only printed,
     * and the request is still sent with whatever was put before it.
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

        // Logs the request URL with the same encoded query that the GET below sends.
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL+"?interface=" + interfaces);

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Ansaction_Register")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles the Get_Ansaction_Register reply; state "1" means success, and any other state
     * closes the dialog and shows "-1".
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RegisterCommunityActivity.this, "网路异常,请检查网路", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Back may have closed the screen before the reply came; Glide refuses a destroyed one.
            if (isFinishing() || isDestroyed()) return;
            Gson gson = new Gson();
            Type type = new TypeToken<GetAnsactionRegisterBean>() {
            }.getType();
            // Gson maps the reply text onto GetAnsactionRegisterBean; state, data and its log list
            // are read from that bean below.
            getAnsactionRegisterBean = gson.fromJson(response.toString(), type);
            if(getAnsactionRegisterBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                Glide.with(RegisterCommunityActivity.this).load(getAnsactionRegisterBean.getData().getImg()).into(iv_logo);
                tv_community_title.setText(getAnsactionRegisterBean.getData().getName());
                tv_date .setText("注册时间"+getAnsactionRegisterBean.getData().getTime());


                // This is the bean's own list, so the setTerm calls made through getLog() below
                // change the same objects that are added to mDatas.
                List<GetAnsactionRegisterBean.DataBean.LogBean> mDataQequest = getAnsactionRegisterBean.getData().getLog();

                // The button state follows the first log entry; an empty log leaves the footer as
                // inflated.
                registypeString=mDataQequest.isEmpty()?"":mDataQequest.get(0).getType();

                // Terms count down from the log size, so the first entry gets the highest number.
                // A log of 3 reads 第3学期, 第2学期, 第1学期; a log of 2 reads 第2学期, 第1学期; a log of 1 reads
                // 第1学期. Entries in logs of any other size keep the term sent by the server.
                if (mDataQequest.size()==3){

                    for (int j=0;j<mDataQequest.size();j++){

                        getAnsactionRegisterBean.getData().getLog().get(j).setTerm("第"+String.valueOf(3-j)+"学期");

                    }
                }


                if (mDataQequest.size()==2){

                    for (int j=0;j<mDataQequest.size();j++){

                        getAnsactionRegisterBean.getData().getLog().get(j).setTerm("第"+String.valueOf(2-j)+"学期");

                    }
                }

                if (mDataQequest.size()==1){

                    for (int j=0;j<mDataQequest.size();j++){

                        getAnsactionRegisterBean.getData().getLog().get(j).setTerm("第"+String.valueOf(1-j)+"学期");

                    }
                }




                // Appends, so a second successful reply would add the entries again after the
                // first set.
                mDatas.addAll(mDataQequest);

                registerCommunityAdapter.notifyDataSetChanged();

                // Type "1" shows 社团已注册 and disables the button, "3" shows 等待审核 and disables it,
                // and "4" (等待注册) and "2" (注册社团) keep it enabled. Any other type leaves the footer
                // as inflated.
                if (registypeString.equals("1")){
                    btn_register.setBackgroundResource(R.drawable.yu_later_drawable);
                    btn_register.setText("社团已注册");
                    btn_register.setEnabled(false);

                }else if (registypeString.equals("4")){
                    btn_register.setBackgroundResource(R.drawable.yu_drawable);
                    btn_register.setText("等待注册");
                }else if (registypeString.equals("3")){
                    btn_register.setBackgroundResource(R.drawable.yu_later_drawable);
                    btn_register.setEnabled(false);
                    btn_register.setText("等待审核");
                }else if (registypeString.equals("2")){
                    btn_register.setBackgroundResource(R.drawable.yu_drawable);
                    btn_register.setText("注册社团");
                }


            }else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RegisterCommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * Sends the same parameters as getAnsactionRegister, with Comm Update_Ansaction_Register,
     * through the same double encoding; it does not log the URL.
     */
    public void updateAnsactionRegister(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Update_Ansaction_Register");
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
                .url(AppConstant.ANLAXY_ROLLCALL+"/Update_Ansaction_Register")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallbackRegister());
    }


    /**
     * Handles the register reply; only state "1" moves on, and every path closes registerDialog
     * first.
     */
    public class MyStringCallbackRegister extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(registerDialog);
            Toast.makeText(RegisterCommunityActivity.this, "网路异常,请检查网路", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAnsactionRegisterBean>() {
            }.getType();
            updateAnsactionRegisterBean = gson.fromJson(response.toString(), type);
            if(updateAnsactionRegisterBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(registerDialog);
                gotoRegisterCommunityLaterActivity();
            }else {
                WeiboDialogUtils.closeDialog(registerDialog);
                Toast.makeText(RegisterCommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Passes the id under the key "ansactionIdString", which is the key the follow-up screen
     * reads. Finishing here means Back from that screen does not return to this one.
     */
    public void gotoRegisterCommunityLaterActivity(){

        Intent intent=new Intent(this, RegisterCommunityLaterActivity.class);
        intent.putExtra("ansactionIdString",ansactionIdString);
        startActivity(intent);
        finish();
    }

}
