/*
 * Shows an association's members with their club positions and offers bottom popups for setting a
 * member as vice president, director or ordinary member. onCreate reads associationId from the
 * launching Intent and sets up the title bar and a vertical RecyclerView. When the network is up,
 * it opens a loading dialog and calls getAssociationUsers. That method sends an encoded GET
 * request whose MyStringCallback parses the reply and builds a ClubPositionOutAdapter. The dialog
 * field is shared: onCreate creates it just before the request, and every callback path closes it.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.ClubPositionOutAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersClubPositionBean;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.garvedor.util.ShareBottomPopupDialog;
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

/**
 * 社团职位管理
 */
public class ClubPositionManagementActivity extends SolomoBaseActivity implements View.OnClickListener {
    /**
     * Loading dialog, created in onCreate only when a request is about to be sent, so
     * MyStringCallback always has this instance to close.
     */
    Dialog dialog;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Rows taken from the reply's data list and handed to the adapter; replaced on each successful
     * response.
     */
    List<GetAssociationUsersClubPositionBean.DataBean.DataListBean> mDatas;
    ClubPositionOutAdapter clubPositionOutAdapter;
    GetAssociationUsersClubPositionBean getAssociationUsersClubPositionBean;
    Dialog operateDialog;
    /**
     * Passed to the adapter and used as the anchor view for each bottom popup shown by the
     * showDialog methods.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Starts empty, so testToast shows "clickPosition=" with nothing after it until a value is
     * assigned.
     */
    String clickPosition = "";
    String userIdString = "";
    String userNameString = "";
    String getToast = "";
    String associationId = "";
    /**
     * The caller's own qx_lvlup level from the reply, passed to the adapter together with the
     * rows.
     */
    private int rankInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_position_management);
        // Binds the @BindView fields; initView then looks up the same ids again with findViewById,
        // so either route yields the views for recycler_view and ll_top.
        ButterKnife.bind(this);
        // Read before the request is built because getAssociationUsers sends it as the
        // AssociationId parameter.
        associationId = getIntent().getStringExtra("associationId");
        initTitleBar();
        initView();
        if(NetUtil.isNetworkAvailable(this)){
            // The dialog is created before the request goes out so both callback outcomes can
            // dismiss it.
            dialog = WeiboDialogUtils.createLoadingDialog(ClubPositionManagementActivity.this, "正在加载");
            getAssociationUsers();
        }else{
            Toast.makeText(this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化布局控件
     */
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical list with normal, not reversed, item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        llTop = (LinearLayout) findViewById(R.id.ll_top);

    }

    @Override
    protected void initTitleBar() {
        // The title bar views are inherited fields and are only wired when the layout contains
        // title_bar; the back control's clicks then reach onClick.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团职位管理");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                // Applied right after finish so the closing screen uses the right-in/right-out
                // animations instead of the default.
                overridePendingTransition(R.anim
                        .activity_right_in, R.anim.activity_right_out);
                break;
        }
    }

    /**
     * Left empty; this screen builds its views in onCreate through initView() instead.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Left empty; the back button is handled in onClick via the listener set in initTitleBar.
     */
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }


    /**
     * 获取社团用户职位
     */
    public void getAssociationUsers() {
        // Request envelope: CommType "function", a Comm name matching the URL path, and a Param
        // object carrying the stored userKey (empty string when none is saved), platform 2, the
        // association id and Type "9".
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Association_Users");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("Type", "9");
            obj.put("Param", param);
            System.out.println("社团职位管理 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The serialized envelope goes through Base64.getDoubleBase64 and travels as the single
        // "interface" query parameter of the GET to ANLAXY_ROLLCALL plus /Get_Association_Users.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        //打印请求过程
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_Association_Users")
                .addParams("interface", interfaces).build().
                execute(new MyStringCallback());

    }

    /**
     * Handles the reply to getAssociationUsers; on transport error it closes the loading dialog
     * and shows a network-failure toast.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(ClubPositionManagementActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationUsersClubPositionBean>() {
            }.getType();

            // Gson maps the whole reply onto the bean; the state string "1" marks success.
            getAssociationUsersClubPositionBean = gson.fromJson(response.toString(), type);


            System.out.println("json=" + response.toString());
            if (getAssociationUsersClubPositionBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                //自己的qx_lvlup等级
                rankInt = getAssociationUsersClubPositionBean.getData().getQx_lvlup();
                mDatas = getAssociationUsersClubPositionBean.getData().getDataList();


                // Besides the rows, the adapter receives the full bean, llTop, the RecyclerView,
                // the association id and the caller's rank.
                clubPositionOutAdapter = new ClubPositionOutAdapter(R.layout.club_position_out, mDatas, getAssociationUsersClubPositionBean, llTop,recyclerView,associationId, rankInt
                );
                recyclerView.setAdapter(clubPositionOutAdapter);

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                // Any state other than "1" leaves the list empty and shows the text "-1".
                Toast.makeText(ClubPositionManagementActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }


        }
    }

    public void testToast() {
        Toast.makeText(this, "clickPosition=" + clickPosition, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示底部对话框(设置副社长)
     *
     * @param view
     */
    public void showDialogVicePresident(View view) {
        // Each call inflates operate_vice_president without a parent and shows it in a new
        // ShareBottomPopupDialog anchored at llTop.
        View contentView = LayoutInflater.from(ClubPositionManagementActivity.this).inflate(R.layout.operate_vice_president, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(ClubPositionManagementActivity.this, contentView);
        shareBottomPopupDialog.showPopup(llTop);

    }

    /**
     * 显示底部对话框(设置主任)
     *
     * @param view
     */
    public void showDialogDirector(View view) {
        // Same flow as showDialogVicePresident, using the operate_director layout.
        View contentView = LayoutInflater.from(ClubPositionManagementActivity.this).inflate(R.layout.operate_director, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(ClubPositionManagementActivity.this, contentView);
        shareBottomPopupDialog.showPopup(llTop);

    }

    /**
     * 显示底部对话框(设置普通成员)
     *
     * @param view
     */
    public void showDialogOrdinaryMember(View view) {
        // Same flow, using the operate_ordinary_member layout.
        View contentView = LayoutInflater.from(ClubPositionManagementActivity.this).inflate(R.layout.operate_ordinary_member, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(ClubPositionManagementActivity.this, contentView);
        shareBottomPopupDialog.showPopup(llTop);

    }

    /**
     * Shows the given text as a long toast on this activity.
     */
    public void getToast(String s){
        Toast.makeText(ClubPositionManagementActivity.this,s,Toast.LENGTH_LONG).show();

    }




}
