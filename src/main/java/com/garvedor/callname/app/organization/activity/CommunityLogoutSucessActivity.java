/*
 * Sends the Withdraw_Revoke_Association command for the association whose id arrives in the
 * launching intent. Tapping the cancel button while the network is up opens a loading dialog and
 * calls withdrawRevokeAssociation, which encodes a JSON command and fires an asynchronous GET. The
 * reply reaches MyStringCallback, which closes the shared dialog on every outcome and finishes the
 * page only when the state is "1".
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.WithdrawRevokeAssociationBean;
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
 * 社团注销成功页面
 *
 */
public class CommunityLogoutSucessActivity extends SolomoBaseActivity implements View.OnClickListener {

    Button btn_cancel;
    /**
     * Replaced in onCreate by the intent extra "associationId" and sent unchanged as the
     * AssociationId parameter.
     */
    String associationId = "";
    WithdrawRevokeAssociationBean withdrawRevokeAssociationBean;
    /**
     * Opened by onClick just before the request and closed by both callback methods, so it must be
     * assigned before withdrawRevokeAssociation runs.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar and initView look up their views.
        setContentView(R.layout.activity_community_logout_sucess);

        //获取社团ID
        associationId=getIntent().getStringExtra("associationId");

        initTitleBar();
        initView();

    }

    @Override
    protected void initTitleBar() {
        mTitleView=findViewById(R.id.title_bar);
        // The title bar is set up only when the layout contains one; its left area reports clicks
        // to onClick, which closes the page.
        if (null != mTitleView) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView= (RelativeLayout) findViewById(R.id.ib_left);
            mMidView= (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团注销");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    public void initView(){
        btn_cancel= (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);
                break;

            // When offline, no dialog is shown and no request is sent; only a toast appears.
            case R.id.btn_cancel:
                //链接网络操作
                if (NetUtil.isNetworkAvailable(this)) {
                    //创建提示框
                    dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");

                    //社团注销
                    withdrawRevokeAssociation();
                } else {
                    Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * These base-class hooks have empty bodies here; setup runs from onCreate, and the back area
     * is handled in onClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    //社团注销
    public void withdrawRevokeAssociation() {
        // Builds the command envelope, for example
        // {"CommType":"function","Comm":"Withdraw_Revoke_Association","Param":{"userKey":...,"Source_PlatForm":2,"AssociationId":...}}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Withdraw_Revoke_Association");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            obj.put("Param", param);
            System.out.println("社团注销撤回 params=" + param);

        } catch (Exception e) {
            // A failing put only prints a trace; the request below is still sent with whatever
            // fields were already added.
            e.printStackTrace();
        }

        // The whole JSON text travels as one query value, encoded by Base64.getDoubleBase64.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        System.out.println("社团注销撤回 interfaces=" + interfaces);

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Withdraw_Revoke_Association")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * On a failed request onError closes the dialog and tells the user; the page stays open.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(CommunityLogoutSucessActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // The body is parsed into WithdrawRevokeAssociationBean. State "1" closes the dialog,
            // shows a success toast and finishes the page; any other state closes the dialog,
            // shows a toast and leaves the page open.
            Gson gson = new Gson();
            Type type = new TypeToken<WithdrawRevokeAssociationBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            withdrawRevokeAssociationBean = gson.fromJson(response.toString(), type);
            if (withdrawRevokeAssociationBean.getState().equals("1")) {
                //关闭loadding框
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(CommunityLogoutSucessActivity.this,"撤销成功",Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //关闭loadding框
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(CommunityLogoutSucessActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
