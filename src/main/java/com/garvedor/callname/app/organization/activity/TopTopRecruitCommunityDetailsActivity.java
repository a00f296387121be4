/*
 * Shows the details of one club recruitment and lets the user sign up for it by phone number.
 * onCreate reads the recruitment id from the intent, builds the views, and, if a network is
 * available, opens a loading dialog and requests the recruitment record. The record's callback
 * fills the text fields and logo, the image grid, and the applicant list, and counts applicants
 * whose type is "1". Tapping commit opens a popup with a phone field; its sign-up button validates
 * the number and sends an add request, whose success closes the popup and finishes the screen.
 * Every request wraps a CommType/Comm/Param JSON envelope, passes it through
 * Base64.getDoubleBase64, and sends the result as the "interface" query parameter; an inner
 * StringCallback parses each reply with Gson and treats state "1" as success.
 */
package com.garvedor.callname.app.organization.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import com.bumptech.glide.Glide;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopTopRecruitCommunityDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {
    RecyclerView rv_top;
    RecyclerView rv_bottom;
    Button btn_commit;
    TopRecruitCommunityDetailsBottomAdapter topRecruitCommunityDetailsBottomAdapter;
    CommunityRecruitDetailsAdapter communityRecruitDetailsAdapter;
    RecruitCommunityDetailsTopAdapter recruitCommunityDetailsTopAdapter;
    ShareCenterPopupDialog shareBottomPopupDialog;
    LinearLayout linearLayout;
    EditText et_phone;
    Dialog dialog;
    /**
     * Recruitment id, first taken from the intent extra and then replaced by the id in the detail
     * response; the sign-up request sends whichever value is current.
     */
    String addAssociationId = "";
    /**
     * Last parsed detail response; its data fills every header view and both lists.
     */
    GetAddAssociationUserInfoBean getAddAssociationUserInfoBean;
    TextView tv_title, tv_name, tv_details, tv_date, tv_number;
    ImageView iv_logo;
    Button btn_agree, btn_against;
    UpdateAddAssociationUserInfoBean updateAddAssociationUserInfoBean;
    TextView tv_isAgree;
    String isAgree = "";
    String userId = "";
    String isAgreeValue = "";
    TextView tv_sign_up;
    /**
     * Loading dialog for the sign-up request only, kept apart from the page-load dialog in the
     * dialog field so each callback closes its own.
     */
    Dialog signUpDialog;
    String signUpStrings = "";
    String signUpNumber = "";
    /**
     * Capacity string from the detail response, shown as the denominator of the applicant count.
     */
    String totalNumber = "";
    AddAssociationUserAddBean addAssociationUserAddBean;
    /**
     * Backing list shared with the top adapter, so responses append into it and then notify the
     * adapter instead of replacing it.
     */
    List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> mTopDatas = new ArrayList<>();
    /**
     * Backing list shared with the applicant adapter in the same way as the top list.
     */
    List<GetAddAssociationUserInfoBean.DataBean.UsersBean> mBottomDatas = new ArrayList<>();
    /**
     * User ids of applicants whose type is "1"; its size is the numerator of the applicant count.
     */
    List<String> aggreeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_recruit_community_details);
        // The id must arrive in the intent under "addAssociationId", because the detail request
        // sends it as AddAssociationId.
        addAssociationId = getIntent().getStringExtra("addAssociationId");
        initTitleBar();
        initView();

        // Without a network no loading dialog is created and no request is sent, so the callbacks
        // never run and the page stays empty after the toast.
        if (NetUtil.isNetworkAvailable(TopTopRecruitCommunityDetailsActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(TopTopRecruitCommunityDetailsActivity.this, "正在加载");
            getAddAssociationUserInfo();
        } else {
            Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    /**
     * Shows the shared title bar, sets its white title text, and routes the back area's clicks to
     * onClick, where they finish the screen.
     */
    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团招新详情");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Finds the header views and binds each RecyclerView to its adapter over the still-empty
     * lists, so the later addAll plus notify calls make the items appear.
     */
    @SuppressLint("WrongViewCast")
    public void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.all_layout);
        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        // Images are laid out four per row, scrolling vertically.
        rv_top.setLayoutManager(new StaggeredGridLayoutManager(4, LinearLayoutManager.VERTICAL));
        rv_bottom = (RecyclerView) findViewById(R.id.rv_bottom);
        rv_bottom.setLayoutManager(new LinearLayoutManager(TopTopRecruitCommunityDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_details = (TextView) findViewById(R.id.tv_details);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_number = (TextView) findViewById(R.id.tv_number);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        recruitCommunityDetailsTopAdapter = new RecruitCommunityDetailsTopAdapter(R.layout.item_recruit_community_details_top, mTopDatas);
        rv_top.setAdapter(recruitCommunityDetailsTopAdapter);
        communityRecruitDetailsAdapter = new CommunityRecruitDetailsAdapter(R.layout.item_top_recruit_community_details_bottom, mBottomDatas);
        rv_bottom.setAdapter(communityRecruitDetailsAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                // Overrides the default close transition with the app's right-side slide
                // animations, which only takes effect when called right after finish.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_commit:
                // A new popup and content view are built on every tap, and et_phone and tv_sign_up
                // are re-pointed at the newest ones, so a sign-up always reads the popup on
                // screen.
                View contentView = LayoutInflater.from(TopTopRecruitCommunityDetailsActivity.this).inflate(R.layout.top_recruit_community_details_dialog, null);
                shareBottomPopupDialog = new ShareCenterPopupDialog(TopTopRecruitCommunityDetailsActivity.this, contentView);
                shareBottomPopupDialog.showPopup(linearLayout);
                et_phone = (EditText) contentView.findViewById(R.id.et_phone);
                tv_sign_up = (TextView) contentView.findViewById(R.id.tv_sign_up);
                tv_sign_up.setOnClickListener(this);
                break;
            // This case is reachable only after btn_commit has opened the popup, since that is
            // where et_phone is assigned and this listener is attached.
            case R.id.tv_sign_up:
                signUpStrings = et_phone.getText().toString();
                if(NetUtil.isNetworkAvailable(TopTopRecruitCommunityDetailsActivity.this)){
                    // The empty check is redundant with isMobileNO, which already returns false
                    // for an empty string; either failure shows the same prompt and sends nothing.
                    if(signUpStrings.equals("")||!isMobileNO(signUpStrings)){
                        Toast.makeText(TopTopRecruitCommunityDetailsActivity.this,"请填写正确手机号",Toast.LENGTH_SHORT).show();
                    }else{
                        // The dialog is created before the request so that both callbacks of
                        // MyStringCallbackAdd have something to close.
                        signUpDialog = WeiboDialogUtils.createLoadingDialog(TopTopRecruitCommunityDetailsActivity.this, "正在加载");
                        addAssociationUserAdd();
                    }
                }else{
                    Toast.makeText(TopTopRecruitCommunityDetailsActivity.this,"网路异常,请检查网络",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the detail query for the current addAssociationId with the stored userKey and
     * platform 2, then sends it as a GET whose reply goes to MyStringCallback.
     */
    public void getAddAssociationUserInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Add_Association_user_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AddAssociationId", addAssociationId);
            obj.put("Param", param);
        } catch (Exception e) {
            // A JSON failure is only printed; the request still goes out with whatever fields were
            // put before the exception.
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Add_Association_user_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    /**
     * Handles the detail response; both paths close the page-load dialog.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getAddAssociationUserInfoBean = gson.fromJson(response.toString(), type);
            // Only state "1" fills the page; any other state closes the dialog and shows "-1".
            if (getAddAssociationUserInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                addAssociationId = getAddAssociationUserInfoBean.getData().getAddAssociationId();
                totalNumber = getAddAssociationUserInfoBean.getData().getRenshu();
                tv_title.setText(getAddAssociationUserInfoBean.getData().getTitle());
                tv_name.setText(getAddAssociationUserInfoBean.getData().getAssociationName());
                tv_date.setText(getAddAssociationUserInfoBean.getData().getStateTime() + "-" + getAddAssociationUserInfoBean.getData().getEndTime());
                tv_details.setText(getAddAssociationUserInfoBean.getData().getIntroduction());
                // Loads the logo from the first entry of the img list, so that list must hold at
                // least one element or get(0) throws.
                Glide.with(TopTopRecruitCommunityDetailsActivity.this).load(getAddAssociationUserInfoBean.getData().getImg().get(0).getUrl()).into(iv_logo);
                List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> mTopDatasRequest = getAddAssociationUserInfoBean.getData().getRecruitImg();
                mTopDatas.addAll(mTopDatasRequest);
                recruitCommunityDetailsTopAdapter.notifyDataSetChanged();
                List<GetAddAssociationUserInfoBean.DataBean.UsersBean> mBottomDatasRequest = getAddAssociationUserInfoBean.getData().getUsers();
                mBottomDatas.addAll(mBottomDatasRequest);
                communityRecruitDetailsAdapter.notifyDataSetChanged();
                // Counts applicants whose type is "1". For example, types "1", "0", "1" with
                // renshu "20" give a label of 报名人数(2/20).
                for (int i = 0; i < mBottomDatasRequest.size(); i++) {
                    if (mBottomDatasRequest.get(i).getType().equals("1")) {
                        aggreeList.add(mBottomDatasRequest.get(i).getUserId());
                    }
                }
                tv_number.setText("报名人数(" + aggreeList.size()+"/"+totalNumber + ")");
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the agree or reject decision for userId with the current addAssociationId, using
     * isAgree as the Type parameter, and hands the reply to MyStringCallbackIs.
     */
    public void UpdateAddAssociationUserInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Update_Add_Association_user_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AddAssociationId", addAssociationId);
            param.put("userId", userId);
            param.put("Type", isAgree);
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
     * On state "1", hides both decision buttons and shows isAgreeValue in tv_isAgree in their
     * place; other states show "-1". Both paths close the page-load dialog.
     */
    public class MyStringCallbackIs extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAddAssociationUserInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            updateAddAssociationUserInfoBean = gson.fromJson(response.toString(), type);
            if (updateAddAssociationUserInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                btn_agree.setVisibility(View.GONE);
                btn_against.setVisibility(View.GONE);
                tv_isAgree.setVisibility(View.VISIBLE);
                tv_isAgree.setText(isAgreeValue);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Toast显示提示
     *
     * @param msg
     */
    public void showToast(CharSequence msg) {
        // Uses the DialogUIUtils long toast rather than Toast.makeText, which is used elsewhere in
        // this class.
        DialogUIUtils.showToastLong(msg.toString());
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        // For example, "13812345678" matches because "13" accepts "8" and eight digits follow;
        // "15412345678" fails because 15[^4] rejects 4. Inside the brackets the commas are literal
        // characters rather than separators.
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        // TextUtils.isEmpty covers both null and "", so matches is never called on null.
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        } else {
            return mobileNums.matches(telRegex);
        }
    }

    //报名
    public void addAssociationUserAdd() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Add_Association_user_Add");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("Phone", signUpStrings);
            param.put("AddAssociationId", addAssociationId);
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
     * Handles the sign-up reply; both paths close signUpDialog, not the page-load dialog.
     */
    public class MyStringCallbackAdd extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(signUpDialog);
            Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                // The popup is dismissed before finish so it does not outlive the activity window
                // it was shown over.
                shareBottomPopupDialog.dismiss();
                finish();
            } else {
                WeiboDialogUtils.closeDialog(signUpDialog);
                Toast.makeText(TopTopRecruitCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
