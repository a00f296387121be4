/*
 * Lets a user request cancellation of an association by giving a written reason. onCreate reads
 * associationId and wires the title bar, the reason field and the submit button. Tapping submit
 * checks the network and that the reason is non-empty, opens a loading dialog and calls
 * cancellationAssociation. The request and its callback then use the shared logoutStrings and
 * dialog fields. On a "1" state the callback opens CommunityLogoutSucessActivity with the
 * association id and finishes this screen.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.CancellationAssociationBean;
import com.garvedor.util.LogUtils;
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

import org.json.JSONObject;

/**
 * 社团注销
 */
public class CommunityLogoutActivity extends SolomoBaseActivity implements View.OnClickListener {
    EditText et_logout;
    Button btn_logout;
    Dialog dialog;
    String associationId = "";

    /**
     * The reason captured on each submit tap; cancellationAssociation reads it, so it must be set
     * before that call.
     */
    String logoutStrings = "";

    /**
     * Holds the parsed reply of the last cancellation request.
     */
    CancellationAssociationBean cancellationAssociationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_logout);
        associationId = getIntent().getStringExtra("associationId");
        initTitleBar();
        initView();

    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团注销");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    public void initView() {
        et_logout = (EditText) findViewById(R.id.et_logout);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim
                        .activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_logout:
                //注销原因
                logoutStrings = et_logout.getText().toString();
                if(NetUtil.isNetworkAvailable(this)){
                    // The check is an exact comparison with "", so a reason made only of spaces
                    // such as "  " is accepted and sent.
                    if(!logoutStrings.equals("")){
                        // The dialog is created only when the request will actually be sent, so
                        // the callback always has it to close.
                        dialog = WeiboDialogUtils.createLoadingDialog(CommunityLogoutActivity.this, "正在加载");
                        cancellationAssociation();
                    }else{
                        Toast.makeText(CommunityLogoutActivity.this,"撤销原因不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(CommunityLogoutActivity.this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Left empty; views are set up in onCreate via initView().
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Left empty; back navigation goes through onClick on ib_left.
     */
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }



    /**
     * 社团注销
     */
    public void cancellationAssociation() {
        // Envelope with Comm "Cancellation_Association"; the reason travels in the Param field
        // named "Test" next to userKey, platform 2 and AssociationId.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Cancellation_Association");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("Test", logoutStrings);
            obj.put("Param", param);
            System.out.println("社团撤销 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encoded with Base64.getDoubleBase64 and sent as the "interface" query parameter of a GET
        // to /Cancellation_Association.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        //打印请求过程
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("社团撤销 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Cancellation_Association")
                .addParams("interface", interfaces).build().
                execute(new MyStringCallback());

    }

    /**
     * Every path closes the loading dialog; a transport error also shows a network toast and keeps
     * the form open.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(CommunityLogoutActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<CancellationAssociationBean>() {
            }.getType();

            // Gson maps the reply onto the bean; state "1" counts as success.
            cancellationAssociationBean = gson.fromJson(response.toString(), type);


            if (cancellationAssociationBean.getState().equals("1")) {

                WeiboDialogUtils.closeDialog(dialog);
                gotoCommunityLogoutActivity();

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                // Any other state shows "-1" and leaves the form in place, so the user can submit
                // again.
                Toast.makeText(CommunityLogoutActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 进入社团注销成功页面
     */
    public void gotoCommunityLogoutActivity() {
        // Opens the success page with the same association id and finishes this form, so Back does
        // not return to it.
        Intent intent = new Intent(CommunityLogoutActivity.this, CommunityLogoutSucessActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
        this.finish();

    }

    /**
     * Same navigation as gotoCommunityLogoutActivity, except this screen stays on the back stack.
     */
    public void gotoCommunityLogoutSucessActivit() {
        Intent intent = new Intent(CommunityLogoutActivity.this, CommunityLogoutSucessActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);

    }
}
