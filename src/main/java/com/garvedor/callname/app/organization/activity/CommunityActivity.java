/*
 * Implements the screen that lists the user's clubs (associations) and routes each management
 * action to its own screen. On creation, on pull-to-refresh and after returning from the create
 * screen, getAssociation sends a Get_association request, and its callback refills the shared list
 * behind the RecyclerView adapter. Tapping a row's child view records that row's image URL and
 * associationId in fields. Later actions read those fields: the bottom popup built by showDialog,
 * the detail screen, and the cancellation check. The header rows and every popup row share one
 * onClick switch. The user-state checks (Check_User_CareAnsaction, Check_User_Cancellation) run
 * through inner StringCallback classes, and each callback closes the loading dialog held in the
 * shared dialog field before deciding which screen to open.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.CommunityOutAdapter;
import com.garvedor.callname.app.organization.bean.CheckUserCancellationBean;
import com.garvedor.callname.app.organization.bean.CheckUserCareAnsactionBean;
import com.garvedor.callname.app.organization.bean.GetAssociationBean;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.garvedor.util.ShareBottomPopupDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the title-bar back area, the three header rows and the ten
 * popup rows, so every id handled in onClick must be registered with setOnClickListener(this)
 * somewhere in this class.
 */
public class CommunityActivity extends SolomoBaseActivity implements View.OnClickListener {

    private LinearLayout ll_shetuanchuangjian;
    private LinearLayout ll_shetuanzhaoxin;
    private LinearLayout ll_shetuanpaiming;
    SmartRefreshLayout refreshLayout;
    private View headView;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private CommunityOutAdapter communityOutAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so it must be updated in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<GetAssociationBean.DataBean> mDatas = new ArrayList<>();
    private LinearLayout all_layout;
    /**
     * ivUrl and associationId are set together on every row child click. The popup actions and the
     * detail screen all read associationId, so they always act on the most recently tapped row.
     */
    private String ivUrl = "";
    private String associationId = "";
    CheckUserCancellationBean checkUserCancellationBean;
    private GetAssociationBean getAssociationBean;
    CheckUserCareAnsactionBean checkUserCareAnsactionBean;
    Intent intent;
    /**
     * Filled from the latest Check_User_CareAnsaction response. associationIdString is the id
     * returned by the server, not the tapped row's associationId.
     */
    private String typeString = "";
    private String associationIdString = "";
    /**
     * Cancellation state code from the last Check_User_Cancellation response; only "00" to "03"
     * lead anywhere.
     */
    private String isCancleType = "";
    /**
     * Set once in onCreate to today's date and forwarded to the financial screen together with
     * endTime.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Copied from the row image only when the tv_charge child is tapped, then passed to the
     * register, materials and recruit screens.
     */
    private String headUrlString = "";
    /**
     * Request code that links gotoCreateCommunityActivity to onActivityResult, so the list reloads
     * after the create screen closes.
     */
    private final int CREATEREQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initTitleBar and initView call findViewById. initView must
        // run before getAssociation because the response callback calls notifyDataSetChanged on
        // the adapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        initTitleBar();
        initView();
        // Formats the current date as four-digit year, two-digit month and two-digit day joined by
        // hyphens.
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // When offline no dialog is created and no request is sent, so the list stays empty until
        // a successful pull-to-refresh.
        if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
            getAssociation();
        } else {
            Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Wires the list, its header row, the row child clicks and pull-to-refresh; nothing is fetched
     * here.
     */
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        all_layout = (LinearLayout) findViewById(R.id.all_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_out);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The header is inflated without a parent, so its three rows are looked up on headView;
        // they do not exist in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_view_community, null);
        ll_shetuanchuangjian = (LinearLayout) headView.findViewById(R.id.rl_shetuanchuangjian);
        ll_shetuanzhaoxin = (LinearLayout) headView.findViewById(R.id.rl_shetuanzhaoxin);
        ll_shetuanpaiming = (LinearLayout) headView.findViewById(R.id.rl_shetuanpaiming);
        ll_shetuanchuangjian.setOnClickListener(this);
        ll_shetuanzhaoxin.setOnClickListener(this);
        ll_shetuanpaiming.setOnClickListener(this);
        communityOutAdapter = new CommunityOutAdapter(R.layout.item_recycler_view_community_in, mDatas);
        recyclerView.setAdapter(communityOutAdapter);
        // The header occupies the first adapter slot. The child-click position below is used
        // directly as an index into mDatas.
        communityOutAdapter.addHeaderView(headView);
        communityOutAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both fields are updated for any child view that fires this callback, even one
                // that matches neither id checked below.
                ivUrl = mDatas.get(position).getAssociation_img();
                associationId = mDatas.get(position).getAssociationId();
                // Also persists the tapped id under the key "associationIdItem" through
                // ToolsPreferences.
                ToolsPreferences.setPreferences("associationIdItem", associationId);

                // tv_charge opens the management popup and ll_total opens the detail screen; a
                // view can match at most one of them.
                if (view.getId() == R.id.tv_charge) {
                    headUrlString = mDatas.get(position).getAssociation_img();
                    showDialog(all_layout);
                }
                if (view.getId() == R.id.ll_total) {
                    gotoDetailActivity();
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        // Load-more is turned off, so only pull-to-refresh reaches the listener below, despite the
        // auto-load flag set just above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Waits 2000 ms after the pull before reloading; the reload result then arrives
                // asynchronously through MyStringCallback.
                refreshlayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
                            getAssociation();
                        } else {
                            Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        // The refresh indicator is finished right after the request is issued,
                        // without waiting for the response; the loading dialog shows progress from
                        // then on.
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // mTitleView, mLeftView and mMidView are fields inherited from SolomoBaseActivity. If the
        // layout has no title_bar, the back area is never wired.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            // Routes the back area to this class's onClick (case ib_left), not to onClickLeftBtn.
            mLeftView.setOnClickListener(CommunityActivity.this);
        }
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {
        // Handles the three header rows (rl_*) and the popup rows built in showDialog. The popup
        // rows act on whatever associationId the last row tap stored.
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                // The transition is overridden right after finish so the closing uses these
                // animations.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            // Sends the same check as the header create row, but its callback routes to the modify
            // or change-info screens instead of the create screens.
            case R.id.ll_xinxixiugai:
                if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
                    checkUserCareAnsactionIsModify();
                } else {
                    Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_chengyuanguanli:
                gotoMembersManagementActivity();
                break;
            case R.id.ll_fabuzhaoxin:
                gotoRecruitCommunityListActivity();
                break;
            case R.id.ll_fabuhuodong:
                gotoOrganicationActivityAudit();
                break;
            case R.id.ll_zhiweiguanli:
                gotoClubPositionManagementActivity();
                break;
            case R.id.ll_caiwuguanli:
                gotoFinancialMagageActivity();
                break;
            case R.id.xuanchuanpinguanli:
                gotoMaterialsMaterialsManagementListActivity();
                break;
            case R.id.ll_fabugonggao:
                gotoAnnouncementActivity();
                break;
            case R.id.ll_shetuanzhuce:
                gotoRegisterCommunityActivity();
                break;
            // Asks the server about cancellation for the tapped associationId; the screen to open
            // is chosen in checkUserCancellationMyStringCallback.
            case R.id.ll_shetuanzhuxiao:

                if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
                    checkUserCancellation();
                } else {
                    Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }

                break;
            // The create row first checks the user's club state;
            // checkUserCareAnsactionMyStringCallback then decides between the create screen, the
            // details screen or a toast.
            case R.id.rl_shetuanchuangjian:

                if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
                    checkUserCareAnsaction();
                } else {
                    Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rl_shetuanzhaoxin:

                gotoTopRecruitCommunityListActivity();
                break;
            case R.id.rl_shetuanpaiming:
                // Opens the ranking screen with no extras, unlike the other routes, which pass
                // associationId.
                startActivity(new Intent(this, RankActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new bottom popup on every call, showing the tapped row's logo and ten action rows.
     */
    public void showDialog(View view) {

        View communityBottomView = LayoutInflater.from(CommunityActivity.this).inflate(R.layout.community_bottom_dialog, null);
        final ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(CommunityActivity.this, communityBottomView);
        // The popup is shown anchored on all_layout before its child views are looked up and
        // wired.
        shareBottomPopupDialog.showPopup(all_layout);
        ImageView iv_dismiss = (ImageView) communityBottomView.findViewById(R.id.iv_dismiss);
        ImageView iv_bottom_logo = (ImageView) communityBottomView.findViewById(R.id.iv_bottom_logo);
        LinearLayout ll_xinxixiugai = (LinearLayout) communityBottomView.findViewById(R.id.ll_xinxixiugai);
        LinearLayout ll_chengyuanguanli = (LinearLayout) communityBottomView.findViewById(R.id.ll_chengyuanguanli);
        LinearLayout ll_fabuzhaoxin = (LinearLayout) communityBottomView.findViewById(R.id.ll_fabuzhaoxin);
        LinearLayout ll_fabuhuodong = (LinearLayout) communityBottomView.findViewById(R.id.ll_fabuhuodong);
        LinearLayout ll_zhiweiguanli = (LinearLayout) communityBottomView.findViewById(R.id.ll_zhiweiguanli);
        LinearLayout ll_caiwuguanli = (LinearLayout) communityBottomView.findViewById(R.id.ll_caiwuguanli);
        LinearLayout ll_xuanchuanpinguanli = (LinearLayout) communityBottomView.findViewById(R.id.xuanchuanpinguanli);
        LinearLayout ll_fabugonggao = (LinearLayout) communityBottomView.findViewById(R.id.ll_fabugonggao);
        LinearLayout ll_shetuanzhuce = (LinearLayout) communityBottomView.findViewById(R.id.ll_shetuanzhuce);
        LinearLayout ll_shetuanzhuxiao = (LinearLayout) communityBottomView.findViewById(R.id.ll_shetuanzhuxiao);
        // Every action row forwards to this activity's onClick, which opens the next screen but
        // does not dismiss this popup; only iv_dismiss closes it.
        ll_xinxixiugai.setOnClickListener(this);
        ll_chengyuanguanli.setOnClickListener(this);
        ll_fabuzhaoxin.setOnClickListener(this);
        ll_fabuhuodong.setOnClickListener(this);
        ll_zhiweiguanli.setOnClickListener(this);
        ll_caiwuguanli.setOnClickListener(this);
        ll_xuanchuanpinguanli.setOnClickListener(this);
        ll_fabugonggao.setOnClickListener(this);
        ll_shetuanzhuce.setOnClickListener(this);
        ll_shetuanzhuxiao.setOnClickListener(this);
        // Loads the logo from ivUrl, which the row click set just before showDialog was called.
        Glide.with(this).load(ivUrl).into(iv_bottom_logo);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBottomPopupDialog.dismiss();
            }
        });
    }

    /**
     * Every request in this class uses the same envelope: CommType "function", Comm naming the
     * operation, and a Param object holding the stored userKey and Source_PlatForm 2. This one's
     * response goes to checkUserCareAnsactionMyStringCallback.
     */
    public void checkUserCareAnsaction() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Check_User_CareAnsaction");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON envelope is encoded with Base64.getDoubleBase64 and sent as the only query
        // parameter, "interface". The endpoint path repeats the Comm name.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        // The request runs asynchronously; the loading dialog created by the caller stays open
        // until the callback closes it on either error or response.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Check_User_CareAnsaction")
                .addParams("interface", interfaces)
                .build()
                .execute(new CommunityActivity.checkUserCareAnsactionMyStringCallback());


    }

    /**
     * Sends a payload identical to checkUserCareAnsaction. Only the callback differs, so the same
     * server state leads to the modify flow instead of the create flow.
     */
    public void checkUserCareAnsactionIsModify() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Check_User_CareAnsaction");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Check_User_CareAnsaction")
                .addParams("interface", interfaces)
                .build()
                .execute(new CommunityActivity.checkUserCareAnsactionIsModifyMyStringCallback());


    }

    /**
     * Fetches the user's club list; MyStringCallback replaces mDatas with the result.
     */
    public void getAssociation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_association");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_association")
                .addParams("interface", interfaces)
                .build()
                .execute(new CommunityActivity.MyStringCallback());


    }


    /**
     * Unlike the other requests, Param also carries AssociationId, taken from the last tapped row,
     * so it must only run after a row tap has set associationId.
     */
    public void checkUserCancellation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Check_User_Cancellaction");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?=interface" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Check_User_Cancellation")
                .addParams("interface", interfaces)
                .build()
                .execute(new CommunityActivity.checkUserCancellationMyStringCallback());


    }

    /**
     * Maps the cancellation type to a screen: "00" and "02" open CommunityLogoutActivity, "01"
     * opens CommunityLogoutSucessActivity, and "03" shows a toast and closes this activity. Any
     * other type only closes the dialog.
     */
    public class checkUserCancellationMyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<CheckUserCancellationBean>() {
            }.getType();
            // Parsed into a field, so the last response stays on the activity after the callback
            // returns.
            checkUserCancellationBean = gson.fromJson(response.toString(), type);
            if (checkUserCancellationBean.getState().equals("1")) {
                // The dialog is closed on each path, success or not, before any navigation
                // happens.
                WeiboDialogUtils.closeDialog(dialog);
                isCancleType = checkUserCancellationBean.getData().getType();
                if (isCancleType.equals("00")) {
                    gotoCommunityLogoutActivity();
                } else if (isCancleType.equals("01")) {
                    gotoCommunityLogoutSucessActivity();
                } else if (isCancleType.equals("02")) {
                    gotoCommunityLogoutActivity();
                } else if (isCancleType.equals("03")) {
                    Toast.makeText(CommunityActivity.this, "社团已撤销", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);

                // A state other than "1" shows the literal text "-1".
                Toast.makeText(CommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Handles the Get_association response. On state "1" it swaps the list contents; otherwise it
     * shows an error toast and leaves the current rows in place.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationBean>() {
            }.getType();
            getAssociationBean = gson.fromJson(response.toString(), type);

            if (getAssociationBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                // Clearing and refilling the shared list in place, then calling
                // notifyDataSetChanged, keeps the adapter and mDatas in step. For example, a
                // response with three clubs leaves exactly three rows under the header.
                mDatas.clear();
                List<GetAssociationBean.DataBean> mDataRequest = getAssociationBean.getData();
                mDatas.addAll(mDataRequest);
                communityOutAdapter.notifyDataSetChanged();
            } else {
                WeiboDialogUtils.closeDialog(dialog);

                Toast.makeText(CommunityActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Handles the check sent from the header create row. Type "0" opens CreateCommunityActivity
     * for a result, "1" opens the details screen with the server's association id, and "2" shows a
     * toast.
     */
    public class checkUserCareAnsactionMyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<CheckUserCareAnsactionBean>() {
            }.getType();
            checkUserCareAnsactionBean = gson.fromJson(response.toString(), type);
            if (checkUserCareAnsactionBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                // Both fields are overwritten before routing, so the create and details screens
                // receive the id from this response rather than the tapped row's id.
                typeString = checkUserCareAnsactionBean.getData().getType();
                associationIdString = checkUserCareAnsactionBean.getData().getAssociationId();
                if (typeString.equals("0")) {
                    gotoCreateCommunityActivity();
                }
                if (typeString.equals("1")) {
                    gotoCreateCommunityDetailsActivity();
                }
                if (typeString.equals("2")) {
                    toast("您已经创建社团,不能重复创建");
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);

                Toast.makeText(CommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the same check sent from the popup's edit row. Type "0" shows a toast, "1" opens
     * ModifyCommunityDetailsActivity, and "2" opens ChangeCommunityInfoListActivity, both using
     * associationIdString.
     */
    public class checkUserCareAnsactionIsModifyMyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<CheckUserCareAnsactionBean>() {
            }.getType();
            checkUserCareAnsactionBean = gson.fromJson(response.toString(), type);
            if (checkUserCareAnsactionBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                typeString = checkUserCareAnsactionBean.getData().getType();
                associationIdString = checkUserCareAnsactionBean.getData().getAssociationId();
                if (typeString.equals("0")) {
                    toast("请先创建社团");
                }
                if (typeString.equals("1")) {
                    gotoModifyCommunityDetailsActivity();
                }
                if (typeString.equals("2")) {
                    gotoChangeCommunityInfoActivity();
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);

                Toast.makeText(CommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Like most routes here, passes the last tapped row's id under the extra key "associationId".
     */
    public void gotoDetailActivity() {
        Intent intent = new Intent(CommunityActivity.this, CommunityDetailsActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    public void gotoMembersManagementActivity() {
        Intent intent = new Intent(CommunityActivity.this, MembersManagementActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    public void gotoClubPositionManagementActivity() {
        Intent intent = new Intent(CommunityActivity.this, ClubPositionManagementActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    /**
     * Also forwards headUrlString, which only tv_charge taps set, so it carries the image of the
     * row whose popup is open.
     */
    public void gotoRegisterCommunityActivity() {
        Intent intent = new Intent(CommunityActivity.this, RegisterCommunityActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("headUrlString", headUrlString);
        startActivity(intent);
    }

    public void gotoAnnouncementActivity() {
        Intent intent = new Intent(CommunityActivity.this, AnnouncementActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    public void gotoCommunityLogoutActivity() {
        Intent intent = new Intent(CommunityActivity.this, CommunityLogoutActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    public void gotoCommunityLogoutSucessActivity() {
        Intent intent = new Intent(CommunityActivity.this, CommunityLogoutSucessActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    public void gotoMaterialsMaterialsManagementListActivity() {
        Intent intent = new Intent(CommunityActivity.this, MaterialsManagementListActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("headUrlString", headUrlString);
        startActivity(intent);
    }

    public void gotoRecruitCommunityListActivity() {
        Intent intent = new Intent(CommunityActivity.this, RecruitCommunityListActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("headUrlString", headUrlString);
        startActivity(intent);
    }

    /**
     * Passes the tapped row's associationId, whereas gotoModifyCommunityDetailsActivity passes the
     * server-returned associationIdString to the same screen.
     */
    public void ModifyCommunityDetailsActivity() {
        Intent intent = new Intent(CommunityActivity.this, ModifyCommunityDetailsActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }
    /* 招新管理和发布活动以及活动审核
    */


    public void gotoTopRecruitCommunityListActivity() {
        // From here on the routes store the intent in the shared intent field instead of a local;
        // the field is overwritten on each call.
        intent = new Intent(CommunityActivity.this, TopRecruitCommunityListActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    /**
     * Opens the audit screen without any extras.
     */
    public void gotoOrganicationActivityAudit() {
        intent = new Intent(CommunityActivity.this, OrganicationActivityAudit.class);
        startActivity(intent);
    }

    public void gotoRecruitCommunityActivity() {
        intent = new Intent(CommunityActivity.this, RecruitCommunityActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }


    public void toast(String s) {
        Toast.makeText(CommunityActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Started for a result with CREATEREQUEST so that returning from the create screen triggers a
     * list reload in onActivityResult.
     */
    public void gotoCreateCommunityActivity() {
        intent = new Intent(CommunityActivity.this, CreateCommunityActivity.class);
        startActivityForResult(intent, CREATEREQUEST);
    }

    public void gotoModifyCommunityDetailsActivity() {
        intent = new Intent(CommunityActivity.this, ModifyCommunityDetailsActivity.class);
        intent.putExtra("associationId", associationIdString);
        startActivity(intent);
    }

    public void gotoChangeCommunityInfoActivity() {
        intent = new Intent(CommunityActivity.this, ChangeCommunityInfoListActivity.class);
        // This target reads the id under the key "associationIdString", not "associationId".
        intent.putExtra("associationIdString", associationIdString);
        startActivity(intent);
    }

    public void gotoCreateCommunityDetailsActivity() {
        intent = new Intent(CommunityActivity.this, CreateCommunityDetailsActivity.class);
        intent.putExtra("associationId", associationIdString);
        startActivity(intent);
    }

    /**
     * Forwards the tapped id plus the startTime and endTime fields as extras.
     */
    public void gotoFinancialMagageActivity() {
        intent = new Intent(CommunityActivity.this, FinancialManagessActivity.class);
        intent.putExtra("associationId", associationId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here after being passed to the base class.
        if (requestCode == CREATEREQUEST) {
            if (NetUtil.isNetworkAvailable(CommunityActivity.this)) {
                dialog = WeiboDialogUtils.createLoadingDialog(CommunityActivity.this, "正在加载");
                getAssociation();
            } else {
                Toast.makeText(CommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
