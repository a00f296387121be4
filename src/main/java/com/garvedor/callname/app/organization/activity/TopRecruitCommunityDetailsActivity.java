/*
 * Shows the details of one club recruitment, chosen by the addAssociationId intent extra, and lets
 * the user sign up with a phone number or answer applicants listed under it. Each server call
 * builds a JSON command (CommType, Comm and a Param object with userKey, Source_PlatForm and the
 * recruitment id), passes it through Base64.getDoubleBase64 and sends it as the single interface
 * parameter of a GET. A matching StringCallback parses the reply with Gson and acts only when
 * state is "1"; otherwise it shows "-1". Tapping agree or reject on a row stores that row's user
 * and views in fields, which the update callback reads later, so a tap must come before its
 * request.
 */
package com.garvedor.callname.app.organization.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.CommunityRecruitDetailsAdapter;
import com.garvedor.callname.app.organization.adapter.RecruitCommunityDetailsTopAdapter;
import com.garvedor.callname.app.organization.adapter.TopRecruitCommunityDetailsBottomAdapter;
import com.garvedor.callname.app.organization.bean.AddAssociationUserAddBean;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserInfoBean;
import com.garvedor.callname.app.organization.bean.UpdateAddAssociationUserInfoBean;
import com.garvedor.util.NetUtil;
import com.garvedor.util.ShareCenterPopupDialog;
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

//社团招新详情
public class TopRecruitCommunityDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {

    TextView tv_title;
    TextView tv_name;
    TextView tv_details;
    TextView tv_date;
    TextView tv_number;
    ImageView iv_logo;
    Button btn_commit;
    Button btn_against;
    Button btn_agree;
    TextView tv_isAgree;
    RecyclerView rv_top;
    RecyclerView rv_bottom;
    RecruitCommunityDetailsTopAdapter recruitCommunityDetailsTopAdapter;
    TopRecruitCommunityDetailsBottomAdapter topRecruitCommunityDetailsBottomAdapter;
    GetAddAssociationUserInfoBean getAddAssociationUserInfoBean;
    UpdateAddAssociationUserInfoBean updateAddAssociationUserInfoBean;
    AddAssociationUserAddBean addAssociationUserAddBean;
    ShareCenterPopupDialog shareBottomPopupDialog;
    TextView tv_sign_up;
    EditText et_phone;
    /**
     * Shared request state starts as empty strings; addAssociationId is replaced in onCreate,
     * userId, isAgree and isAgreeValue by row taps, and signUpStrings by the sign-up tap.
     */
    String addAssociationId ="";
    String isAgree = "";
    String userId = "";
    String isAgreeValue ="";
    String signUpStrings = "";

    /**
     * Both lists come from the load reply; row positions in rv_bottom index straight into
     * mBottomDatas when a row button is tapped.
     */
    List<GetAddAssociationUserInfoBean.DataBean.UsersBean> mBottomDatas;
    List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> mTopDatas;
    CommunityRecruitDetailsAdapter communityRecruitDetailsAdapter;
    /**
     * dialog is the loading dialog of the first load and is also the one MyStringCallbackIs
     * closes; signUpDialog belongs only to the sign-up request.
     */
    Dialog dialog;
    Dialog signUpDialog;
    /**
     * Root layout used as the anchor that the sign-up popup is shown against.
     */
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_recruit_community_details);
        Intent in = getIntent();
        // getStringExtra returns null when the extra is missing, so the field can lose its
        // empty-string default here.
        addAssociationId = in.getStringExtra("addAssociationId");
        initTitleBar();
        initView();
        // The load runs only with a network; otherwise a toast appears and nothing in this class
        // retries, so the page stays empty.
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAddAssociationUserInfo();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout)findViewById(R.id.ib_left);
            mMidView = (TextView)findViewById(R.id.tv_middle_text);
            mMidView.setText("社团招新详情");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @SuppressLint("WrongViewCast")
    public void initView(){
        linearLayout = (LinearLayout)findViewById(R.id.all_layout);
        rv_top = (RecyclerView)findViewById(R.id.rv_top);
        // Images are laid out in a vertical staggered grid of four columns; applicants go in a
        // plain vertical list.
        rv_top.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_bottom = (RecyclerView)findViewById(R.id.rv_bottom);
        rv_bottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        btn_commit = (Button)findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_details = (TextView)findViewById(R.id.tv_details);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_number = (TextView)findViewById(R.id.tv_number);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar back button, the commit button and the sign-up text
        // inside the popup.
        switch (v.getId()){
            case  R.id.ib_left:
                finish();
                // The slide animation is set right after finish so it replaces the default exit
                // transition.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_commit:
                // Each tap inflates a new popup, and et_phone and tv_sign_up are rebound to that
                // latest content.
                View contentView = LayoutInflater.from(this).inflate(R.layout.top_recruit_community_details_dialog, null);
                shareBottomPopupDialog = new ShareCenterPopupDialog(this, contentView);
                shareBottomPopupDialog.showPopup(linearLayout);
                et_phone = (EditText) contentView.findViewById(R.id.et_phone);
                tv_sign_up = (TextView) contentView.findViewById(R.id.tv_sign_up);
                tv_sign_up.setOnClickListener(this);
                break;
            case R.id.tv_sign_up:
                // This case can only fire after btn_commit has run, because tv_sign_up and
                // et_phone exist only in the popup inflated there.
                signUpStrings = et_phone.getText().toString();
                if (NetUtil.isNetworkAvailable(this)) {
                    // A blank entry or one that fails isMobileNO shows the phone-number toast and
                    // sends nothing.
                    if (!signUpStrings.equals("") && isMobileNO(signUpStrings)) {
                        signUpDialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                        addAssociationUserAdd();
                    } else {
                        Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网路异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Required override left empty; setup is done by the no-argument initView called from
     * onCreate.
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
     * Handles the reply of getAddAssociationUserInfo, filling the header and building both list
     * adapters on success.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(TopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getAddAssociationUserInfoBean = gson.fromJson(response.toString(), type);
            if (getAddAssociationUserInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                tv_title.setText(getAddAssociationUserInfoBean.getData().getTitle());
                tv_name.setText(getAddAssociationUserInfoBean.getData().getAssociationName());
                // The date line joins the two times with a hyphen, so start S and end E show as
                // "S-E".
                tv_date.setText(getAddAssociationUserInfoBean.getData().getStateTime()+"-"+getAddAssociationUserInfoBean.getData().getEndTime());
                tv_details.setText(getAddAssociationUserInfoBean.getData().getIntroduction());
                mTopDatas = getAddAssociationUserInfoBean.getData().getRecruitImg();
                mBottomDatas = getAddAssociationUserInfoBean.getData().getUsers();
                recruitCommunityDetailsTopAdapter = new RecruitCommunityDetailsTopAdapter(R.layout.item_recruit_community_details_top, mTopDatas);
                rv_top.setAdapter(recruitCommunityDetailsTopAdapter);
                topRecruitCommunityDetailsBottomAdapter = new TopRecruitCommunityDetailsBottomAdapter(R.layout.item_top_recruit_community_details_bottom, mBottomDatas);
                rv_bottom.setAdapter(topRecruitCommunityDetailsBottomAdapter);
                // BaseQuickAdapter.getViewByPosition needs the adapter bound to its RecyclerView,
                // so the row lookups in the listener below depend on this call.
                topRecruitCommunityDetailsBottomAdapter.bindToRecyclerView(rv_bottom);
                topRecruitCommunityDetailsBottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped row's user id is kept in a field because
                        // UpdateAddAssociationUserInfo reads it from there, not from a parameter.
                        userId = mBottomDatas.get(position).getUserId();
                        // The row's buttons and label are kept so MyStringCallbackIs can swap them
                        // after the server accepts; a later tap on another row overwrites them
                        // before an earlier reply lands.
                        btn_agree = (Button) adapter.getViewByPosition(position, R.id.btn_agree);
                        btn_against = (Button) adapter.getViewByPosition(position, R.id.btn_against);
                        tv_isAgree = (TextView) adapter.getViewByPosition(position, R.id.tv_isAgree);
                        if (view.getId() == R.id.btn_agree) {
                            isAgreeValue = "已同意";
                            // In the Type value sent, "1" is agree and "2" is reject. The label
                            // text is shown only after the server returns state "1".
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
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(TopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the reply to an agree or reject request, using the row views and label text saved by
     * the last row tap.
     */
    public class MyStringCallbackIs extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(TopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            updateAddAssociationUserInfoBean = gson.fromJson(response.toString(), type);
            // On success the row's two buttons are hidden and the label shows isAgreeValue, either
            // the agreed or the refused text set on the tap.
            if (updateAddAssociationUserInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                btn_agree.setVisibility(View.GONE);
                btn_against.setVisibility(View.GONE);
                tv_isAgree.setVisibility(View.VISIBLE);
                tv_isAgree.setText(isAgreeValue);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(TopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the Get_Add_Association_user_info command for the current recruitment and hands the
     * reply to MyStringCallback.
     */
    public void getAddAssociationUserInfo(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Add_Association_user_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AddAssociationId",addAssociationId);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encoded JSON is the only request parameter; the command name also appears in the URL
        // path.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Add_Association_user_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Sends the Update_Add_Association_user_info command with the stored userId and the Type
     * chosen by the last tap, replying to MyStringCallbackIs.
     */
    public void UpdateAddAssociationUserInfo(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Update_Add_Association_user_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AddAssociationId",addAssociationId);
            param.put("userId",userId);
            param.put("Type",isAgree);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Add_Association_user_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallbackIs());
    }

    /**
     * Converts the message with toString, so a null msg throws before any toast appears.
     */
    public void showToast(CharSequence msg) {
        DialogUIUtils.showToastLong(msg.toString());
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        // Accepts 11 characters: a leading 1, a second and third character from the listed groups,
        // then exactly eight digits; "13812345678" matches, while the ten-character "1381234567"
        // fails.
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        // The empty check also covers null, which would otherwise throw on matches.
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }

    /**
     * Sends Add_Association_user_Add with the phone number already checked in onClick, replying to
     * MyStringCallbackAdd.
     */
    public void addAssociationUserAdd(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Add_Association_user_Add");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("Phone", signUpStrings);
            param.put("AddAssociationId",addAssociationId);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Add_Association_user_Add")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallbackAdd());
    }

    /**
     * Handles the sign-up reply, closing signUpDialog in every branch.
     */
    public class MyStringCallbackAdd extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(signUpDialog);
            Toast.makeText(TopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<AddAssociationUserAddBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            addAssociationUserAddBean = gson.fromJson(response.toString(), type);
            if (addAssociationUserAddBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(signUpDialog);
                Toast.makeText(TopRecruitCommunityDetailsActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                // The popup is closed only on success, so after a failure the typed number stays
                // there for another try.
                shareBottomPopupDialog.dismiss();
            } else {
                WeiboDialogUtils.closeDialog(signUpDialog);
                Toast.makeText(TopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
