/*
 * Shows club positions as a two-level list: each outer row is one position group with its own
 * nested RecyclerView of members, and tapping a member's more control opens a bottom popup whose
 * options depend on the group's lvlup value (4, 3 or 2). Choosing an option sends either
 * Update_Ansaction_User_Admin or Update_Association_users with a Type code. On success it calls
 * Get_Association_Users and puts a new instance of this adapter on outRecyclerView. The selected
 * member, typeString, the loading dialog and the popup live in instance fields: click handlers
 * write them, and the requests and callbacks read them later.
 */
package com.garvedor.callname.app.organization.adapter;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersClubPositionBean;
import com.garvedor.callname.app.organization.bean.UpdateAnsactionUserAdminBean;
import com.garvedor.callname.app.organization.bean.UpdateAssociationUsersBean;
import com.garvedor.util.NetUtil;
import com.garvedor.util.ShareBottomPopupDialog;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also listens for its own clicks: the popup option views use this object as their
 * OnClickListener, so onClick runs for every option in all three dialogs.
 */
public class ClubPositionOutAdapter extends BaseQuickAdapter<GetAssociationUsersClubPositionBean.DataBean.DataListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Member list of the most recently bound row; each convert call overwrites it.
     */
    private List<GetAssociationUsersClubPositionBean.DataBean.DataListBean.ListBean> mDatas;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    ClubPositionInAdapter clubPositionInAdapter;
    /**
     * Only set by a successful refresh, where it holds the adapter that replaces this one.
     */
    ClubPositionOutAdapter clubPositionOutAdapter;
    GetAssociationUsersClubPositionBean getAssociationUsersClubPositionBean;
    /**
     * Group list from the latest refresh response, handed to the replacement adapter.
     */
    List<GetAssociationUsersClubPositionBean.DataBean.DataListBean> datas;
    ShareBottomPopupDialog shareBottomPopupDialog;
    TextView tv_name, tv_operate_president, tv_vice_president, tv_director, tv_cancel_position, tv_cancel;
    UpdateAnsactionUserAdminBean updateAnsactionUserAdminBean;
    UpdateAssociationUsersBean updateAssociationUsersBean;
    Dialog dialog;
    View view_operate_president, view_vice_president;
    /**
     * Selected member's name, shown in the popup title and sent as UserName by the admin request.
     */
    String name = "";
    String userIdString = "";
    /**
     * Position code for Update_Association_users; onClick sets it before the request is built
     * ("2", "3" or "0").
     */
    String typeString = "";
    String associationId = "";
    String userNameString = "";
    /**
     * Same list reference that the full constructor passes to super, so clearing it also empties
     * the rows this adapter displays.
     */
    List<GetAssociationUsersClubPositionBean.DataBean.DataListBean> data = new ArrayList<>();
    LinearLayout llTop;
    private RecyclerView outRecyclerView;
    /**
     * Permission level: when it is 2, the president and vice-president options are hidden in the
     * member and director dialogs; a refresh replaces it with Qx_lvlup from the response.
     */
    private int rankInt;

    /**
     * Only this constructor sets llTop, outRecyclerView, associationId and rankInt; the other two
     * leave them null, "" or 0, so popups, requests and the refresh need an adapter built here.
     */
    public ClubPositionOutAdapter(int layoutResId, @Nullable List<GetAssociationUsersClubPositionBean.DataBean.DataListBean> data, GetAssociationUsersClubPositionBean getAssociationUsersClubPositionBean, LinearLayout llTop, RecyclerView outRecyclerView, String associationId,int rankInt) {

        super(layoutResId, data);
        this.getAssociationUsersClubPositionBean = getAssociationUsersClubPositionBean;
        this.llTop = llTop;
        this.data = data;
        this.outRecyclerView = outRecyclerView;
        this.associationId = associationId;
        this.rankInt = rankInt;
    }

    public ClubPositionOutAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ClubPositionOutAdapter(@Nullable List<GetAssociationUsersClubPositionBean.DataBean.DataListBean> data) {
        super(data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetAssociationUsersClubPositionBean.DataBean.DataListBean item) {
        // A new LayoutManager for every bound row, because RecyclerView refuses a LayoutManager
        // that is already attached to another RecyclerView.
        linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        mDatas = item.getList();
        recyclerView = helper.getView(R.id.rv_out);
        // A fresh inner adapter per bind; the clubPositionInAdapter field ends up holding the one
        // for whichever row was bound last.
        clubPositionInAdapter = new ClubPositionInAdapter(R.layout.club_position_in, mDatas, getAssociationUsersClubPositionBean,rankInt);
        recyclerView.setAdapter(clubPositionInAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        helper.setText(R.id.tv_position, item.getName());

        // The operation dialog shown depends on the position level of the group
        clubPositionInAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener keeps the row's own item, so position indexes that group's member
                // list. lvlup 4 opens the ordinary-member dialog, 3 the director dialog and 2 the
                // vice-president dialog. Any other value, for example 1, opens nothing.
                if (view.getId() == R.id.rl_more && item.getLvlup() == 4) {
                    name = item.getList().get(position).getUserName();
                    userIdString = item.getList().get(position).getUserId();
                    userNameString = item.getList().get(position).getUserName();
                    showDialogOrdinaryMember(llTop);
                }


                if (view.getId() == R.id.rl_more && item.getLvlup() == 3) {
                    name = item.getList().get(position).getUserName();
                    userIdString = item.getList().get(position).getUserId();
                    userNameString = item.getList().get(position).getUserName();
                    showDialogDirector(llTop);
                }


                if (view.getId() == R.id.rl_more && item.getLvlup() == 2) {
                    name = item.getList().get(position).getUserName();
                    userIdString = item.getList().get(position).getUserId();
                    userNameString = item.getList().get(position).getUserName();
                    showDialogVicePresident(llTop);
                }
            }
        });
    }

    /**
     * Builds a new popup anchored on llTop and replaces the field, so the callbacks dismiss
     * whichever popup was opened last. It offers operate president, vice president and director.
     */
    public void showDialogOrdinaryMember(View view) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.operate_ordinary_member, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(mContext, dialogView);
        shareBottomPopupDialog.showPopup(llTop);

        tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
        tv_operate_president = (TextView) dialogView.findViewById(R.id.tv_operate_president);
        tv_vice_president = (TextView) dialogView.findViewById(R.id.tv_vice_president);
        tv_director = (TextView) dialogView.findViewById(R.id.tv_director);
        view_operate_president = dialogView.findViewById(R.id.view_operate_president);
        view_vice_president = dialogView.findViewById(R.id.view_vice_president);
        // With rankInt 2 the two higher options and their divider views are set to GONE, which
        // leaves director as the only choice.
        if(rankInt == 2){
            tv_operate_president.setVisibility(View.GONE);
            tv_vice_president.setVisibility(View.GONE);
            view_operate_president.setVisibility(View.GONE);
            view_vice_president.setVisibility(View.GONE);
        }
        tv_operate_president.setOnClickListener(this);
        tv_vice_president.setOnClickListener(this);
        tv_director.setOnClickListener(this);
        tv_name.setText(name);
    }

    /**
     * Director popup: operate president, vice president and cancel position, with the same rankInt
     * 2 hiding as the member dialog.
     */
    public void showDialogDirector(View view) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.operate_director, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(mContext, dialogView);
        shareBottomPopupDialog.showPopup(llTop);

        tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
        tv_operate_president = (TextView) dialogView.findViewById(R.id.tv_operate_president);
        tv_vice_president = (TextView) dialogView.findViewById(R.id.tv_vice_president);
        tv_cancel_position = (TextView) dialogView.findViewById(R.id.tv_cancel_position);
        view_operate_president = dialogView.findViewById(R.id.view_operate_president);
        view_vice_president = dialogView.findViewById(R.id.view_vice_president);
        if(rankInt == 2){
            tv_operate_president.setVisibility(View.GONE);
            tv_vice_president.setVisibility(View.GONE);
            view_operate_president.setVisibility(View.GONE);
            view_vice_president.setVisibility(View.GONE);
        }
        tv_operate_president.setOnClickListener(this);
        tv_vice_president.setOnClickListener(this);
        tv_cancel_position.setOnClickListener(this);
        tv_name.setText(name);

    }

    /**
     * Vice-president popup: operate president and cancel position. It has no rankInt check, so
     * both options always show.
     */
    public void showDialogVicePresident(View view) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.operate_vice_president, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(mContext, dialogView);
        shareBottomPopupDialog.showPopup(llTop);

        tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
        tv_operate_president = (TextView) dialogView.findViewById(R.id.tv_operate_president);
        tv_cancel_position = (TextView) dialogView.findViewById(R.id.tv_cancel_position);

        tv_operate_president.setOnClickListener(this);
        tv_cancel_position.setOnClickListener(this);
        tv_name.setText(name);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


    }

    /**
     * Maps each option to a request. tv_operate_president calls the admin request, which sends no
     * Type. tv_vice_president sends "2", tv_director "3" and tv_cancel_position "0". If there is
     * no network it only shows a toast, and the popup stays open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_operate_president:
                if (NetUtil.isNetworkAvailable(mContext)) {
                    // The loading dialog is stored in a field so the response callback can close
                    // it.
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    updateAnsactionUserAdmin();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_vice_president:
                typeString = "2";
                if (NetUtil.isNetworkAvailable(mContext)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    updateAssociationUsers();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cancel_position:
                typeString = "0";
                if (NetUtil.isNetworkAvailable(mContext)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    updateAssociationUsers();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_director:
                typeString = "3";
                if (NetUtil.isNetworkAvailable(mContext)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    updateAssociationUsers();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the admin command from the stored associationId, userIdString and name, plus the
     * userKey from preferences.
     */
    public void updateAnsactionUserAdmin() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Update_Ansaction_User_Admin");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AnsactionId", associationId);
            param.put("UserId", userIdString);
            param.put("UserName", name);
            obj.put("Param", param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is Base64-encoded twice by the utility and sent as the single GET
        // parameter interface, to the base URL followed by the command name.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/" + "Update_Ansaction_User_Admin")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Parses the admin reply. State "1" closes the loading dialog and the popup and starts a
     * refresh. Any other state closes both and shows the server's msg text.
     */
    public class MyStringCallback extends StringCallback {


        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAnsactionUserAdminBean>() {
            }.getType();
            updateAnsactionUserAdminBean = gson.fromJson(response.toString(), type);
            System.out.println("json=" + response.toString());
            if (updateAnsactionUserAdminBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                shareBottomPopupDialog.dismiss();
                if (NetUtil.isNetworkAvailable(mContext)) {
                    // The first loading dialog is already closed; this second one is stored in the
                    // same field, so the refresh callback closes the right dialog.
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    getAssociationUsers();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                shareBottomPopupDialog.dismiss();
                Toast.makeText(mContext, updateAnsactionUserAdminBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            shareBottomPopupDialog.dismiss();
            Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same envelope as the admin request, but with lower-case associationId, userIds, userName and
     * the Type taken from typeString.
     */
    public void updateAssociationUsers() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Update_Association_users");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationId);
            param.put("userIds", userIdString);
            param.put("userName", userNameString);
            param.put("Type", typeString);

            obj.put("Param", param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/" + "Update_Association_users")
                .addParams("interface", interfaces)
                .build()
                .execute(new updateAssociationUsersMyStringCallback());
    }

    /**
     * On success it refreshes the same way as the admin callback. On a non-"1" state it closes
     * both dialogs and shows "-1" rather than the server message.
     */
    public class updateAssociationUsersMyStringCallback extends StringCallback {


        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<UpdateAssociationUsersBean>() {
            }.getType();
            updateAssociationUsersBean = gson.fromJson(response.toString(), type);
            System.out.println("json=" + response.toString());
            if (updateAssociationUsersBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                shareBottomPopupDialog.dismiss();
                if (NetUtil.isNetworkAvailable(mContext)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载");
                    getAssociationUsers();
                } else {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                shareBottomPopupDialog.dismiss();
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(mContext, "-1", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void onError(Request request, Exception e) {
            shareBottomPopupDialog.dismiss();
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Requests the association's members with Type "9"; its callback rebuilds the outer list.
     */
    public void getAssociationUsers() {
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

        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/" + "Get_Association_Users")
                .addParams("interface", interfaces)
                .build()
                .execute(new getAssociationUsersMyStringCallback());
    }

    /**
     * Runs after a successful role change. It rebuilds the position list from the response and
     * leaves the popup untouched, because the update callback has already dismissed it.
     */
    public class getAssociationUsersMyStringCallback extends StringCallback {


        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationUsersClubPositionBean>() {
            }.getType();
            getAssociationUsersClubPositionBean = gson.fromJson(response.toString(), type);
            System.out.println("json=" + response.toString());
            if (getAssociationUsersClubPositionBean.getState().equals("1")) {
                // Empties the shared list, so this adapter's own rows are cleared before it is
                // replaced.
                data.removeAll(data);

                WeiboDialogUtils.closeDialog(dialog);
                // Carries the new permission level into the replacement adapter, so option hiding
                // follows the refreshed rank.
                rankInt = getAssociationUsersClubPositionBean.getData().getQx_lvlup();
                datas = getAssociationUsersClubPositionBean.getData().getDataList();
                // Replace the outer list's adapter with one built from the refreshed positions
                clubPositionOutAdapter = new ClubPositionOutAdapter(R.layout.club_position_out, datas, getAssociationUsersClubPositionBean, llTop, outRecyclerView, associationId,rankInt);
                outRecyclerView.setAdapter(clubPositionOutAdapter);
                // Notifies this now-detached adapter about its emptied list; the new adapter
                // already has the fresh data.
                notifyDataSetChanged();
            } else {
                WeiboDialogUtils.closeDialog(dialog);

                Toast.makeText(mContext, "-1", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
