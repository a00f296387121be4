/*
 * Loads one association's member list and shows it in a RecyclerView, as either users or teachers.
 * onCreate reads the association id, a "0"/"1" flag and a title from the launching intent, then
 * builds the title bar and the list. If the network is available, it opens a loading dialog and
 * sends a GET request whose JSON command is double-Base64 encoded into the "interface" parameter.
 * MyStringCallback parses the reply with Gson and picks the user or teacher adapter by the flag.
 * The dialog field is shared between the request and the callback, which closes it on error and on
 * both state branches.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.TeachersAdapter;
import com.garvedor.callname.app.organization.adapter.UsersAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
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

public class UserActivity extends SolomoBaseActivity implements View.OnClickListener {
    String associationIdString = "";
    String isTeacher = "";
    String titleString = "";

    /**
     * Left empty; the list setup is done by the no-argument initView that onCreate calls.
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

    /**
     * Assigned in initView; the callback later sets its adapter, so initView must run before any
     * response arrives.
     */
    RecyclerView rv;
    UsersAdapter usersAdapter;
    TeachersAdapter teachersAdapter;

    List<GetAssociationInfoBean.DataBean.AssociationUsersBean> userDatas;
    List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> teacherDatas;
    GetAssociationInfoBean getAssociationInfoBean;

    /**
     * Created only when the network check passes, then closed by MyStringCallback.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // The extras must be read before initTitleBar, because it displays titleString.
        associationIdString = getIntent().getStringExtra("associationIdString");
        isTeacher = getIntent().getStringExtra("isTeacher");
        titleString = getIntent().getStringExtra("titleString");

        initTitleBar();
        initView();

        // Without a network no request is sent, so the list stays without an adapter and only a
        // toast is shown.
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(UserActivity.this, "正在加载");
            getAssociationInfo();

        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {

        // mTitleView, mLeftView and mMidView are inherited from SolomoBaseActivity; the rest of
        // the setup is skipped if the layout has no title_bar.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);

            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);

            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText(titleString);
            mMidView.setTextColor(Color.parseColor("#ffffff"));

            // Clicks on the back area go to onClick below, which closes the screen.
            mLeftView.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left://返回
                // Sets the slide animations used when this screen closes.
                UserActivity.this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                UserActivity.this.finish();
                break;
            default:
                break;
        }
    }


    public void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // Lays rows out top to bottom, not reversed.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void getAssociationInfo() {
        JSONObject obj = new JSONObject();
        try {

            obj.put("CommType", "function");
            obj.put("Comm", "Get_association_info");

            JSONObject param = new JSONObject();
            // Sends the stored userKey, or an empty string when none is saved.
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationIdString);

            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON command is Base64 encoded twice and travels as one query parameter.
        String interfaces = Base64.getDoubleBase64(obj.toString());

        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info").addParams("interface", interfaces).build().execute(new MyStringCallback());
    }

    /**
     * Kept as an inner class so it can reach dialog, rv and isTeacher of the running activity.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(UserActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();

            System.out.println("response.toString()=" + response.toString());


            // The parsed bean is kept in a field, and the list for the chosen flag is read from
            // it.
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                // Flag "0" shows association users and "1" shows teachers, both in item_modify
                // rows; any other value leaves the list without an adapter.
                if (isTeacher.equals("0")) {
                    userDatas = getAssociationInfoBean.getData().getAssociation_users();
                    usersAdapter = new UsersAdapter(R.layout.item_modify, userDatas);
                    rv.setAdapter(usersAdapter);
                }
                if (isTeacher.equals("1")) {
                    teacherDatas = getAssociationInfoBean.getData().getAssociation_teachers();
                    teachersAdapter = new TeachersAdapter(R.layout.item_modify, teacherDatas);
                    rv.setAdapter(teachersAdapter);
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                // Any state other than "1" closes the dialog and shows "-1".
                Toast.makeText(UserActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
