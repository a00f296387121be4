/*
 * Manages the members of one association, whose id comes from the "associationId" intent extra. A
 * RecyclerView lists the members, and a ViewPager with two fragment pages is kept in step with a
 * two-tab TabLayout. The right title button toggles the list between edit mode and delete mode by
 * rebuilding the adapter with the current isDelete flag and the shared mSelectState. A second
 * press in delete mode collects the checked members, joins their user ids with commas and sends a
 * delete request. On success the list and the first pager page are reloaded. mDatas, isDelete,
 * positionInteger, userIdString and dialog are shared between onClick and the two network
 * callbacks.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.BasePageAdapter;
import com.garvedor.callname.app.organization.adapter.CommunityMembersUsersAdapter;
import com.garvedor.callname.app.organization.bean.DeleAssociationUsers;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersBean;
import com.garvedor.callname.app.organization.fragment.ComunityMembersTeachersFragment;
import com.garvedor.callname.app.organization.fragment.ComunityMembersUsersFragment;
import com.garvedor.util.NetUtil;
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
 * 成员管理
 *
 */
public class MembersManagementActivity extends AppCompatActivity implements View.OnClickListener{

    //返回
    RelativeLayout ib_left;
    //标题
    TextView tv_middle;
    //编辑
    TextView tv_right;

    //社团成员
    RecyclerView recyclerView;

    /**
     * Null until the first successful load, then replaced by the list from each load response.
     */
    List<GetAssociationUsersBean.DataBean.UsersBean> mDatas;
    CommunityMembersUsersAdapter communityMembersUsersAdapter;

    Context mContext;

    ViewPager mVp;

    BasePageAdapter mAdapter;

    TabLayout mTab;

    //判断是否是编辑状态
    boolean isDelete=false;

    //选中项的position
    List<Integer> positionInteger=new ArrayList<>();
    CheckBox checkBox;

    GetAssociationUsersBean getAssociationUsersBean;
    DeleAssociationUsers deleAssociationUsers;
    Dialog dialog;

    int _id;

    // 选中状态集合
    private SparseArray<Boolean> mSelectState = new SparseArray<>();

    /**
     * Comma-terminated id list built in onClick, for example "15,27,", and read by
     * deleAssociationUsers.
     */
    String userIdString="";
    String associationId="";

    /**
     * Reused between delete attempts; it is emptied with setLength(0) before each build.
     */
    StringBuffer userIdSB=new StringBuffer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_management);
        // The action bar is hidden because the layout provides its own title bar views.
        getSupportActionBar().hide();
        associationId=getIntent().getStringExtra("associationId");
        initView();
        if(NetUtil.isNetworkAvailable(this)){
            dialog= WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAssociationUsers();
        }else {
            Toast.makeText(this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        ib_left=(RelativeLayout)findViewById(R.id.ib_left);
        tv_middle=(TextView)findViewById(R.id.tv_middle_text);
        tv_right=(TextView)findViewById(R.id.tv_right);
        ib_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_middle.setText("成员管理");
        tv_right.setText("编辑");



        mVp = (ViewPager) findViewById(R.id.vp);
        mAdapter = new BasePageAdapter(getSupportFragmentManager());
        // Page order matters: the delete callback casts mAdapter.getItem(0) to
        // ComunityMembersUsersFragment, so this fragment must stay at index 0.
        mAdapter.addFrag(new ComunityMembersUsersFragment(), "one");
        mAdapter.addFrag(new ComunityMembersTeachersFragment(), "two");
        mVp.setAdapter(mAdapter);

        mTab = (TabLayout) findViewById(R.id.tab);
        mTab.addTab(mTab.newTab().setText("社团成员"));
        mTab.addTab(mTab.newTab().setText("指导老师"));
        // The two listeners sync both ways: swiping selects the matching tab, and tapping a tab
        // moves the pager.
        mVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        mTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVp));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            // positionInteger is cleared first so indexes from an earlier press don't carry into
            // this one.
            case R.id.tv_right:
                /*** 编辑和删除状态切换 ***/
                positionInteger.removeAll(positionInteger);
                // Second press while in delete mode. The list goes back to edit mode first, and
                // then the selection is read from each item's isCheck field in mDatas.
                if(isDelete){
                    tv_right.setText("编辑");
                    isDelete=false;
                    communityMembersUsersAdapter=new CommunityMembersUsersAdapter(R.layout.item_comunity_members_users,mDatas,isDelete,mSelectState);
                    recyclerView.setAdapter(communityMembersUsersAdapter);
                    communityMembersUsersAdapter.notifyDataSetChanged();

                    /**删除选中项*/
                    if(mDatas!=null&&mDatas.size()>0){
                        // Collects the indexes whose isCheck is "1"; if items 0 and 2 are checked,
                        // positionInteger becomes [0, 2].
                        for(int n=0;n<mDatas.size();n++){
                            if(mDatas.get(n).getIsCheck().equals("1")){
                                positionInteger.add(n);
                            }
                        }

                        userIdSB.setLength(0);
                        for(int i=0;i<positionInteger.size();i++){
                            // Each id is followed by a comma; ids 15 and 27 give "15,27,".
                            userIdSB.append(mDatas.get(positionInteger.get(i)).getUserId()+",");
                        }

                        userIdString=userIdSB.toString();

                        System.out.println("positionInteger="+positionInteger.size());
                        // With nothing checked, the code switches back to delete mode, rebuilds
                        // the adapter and asks the user to pick members instead of sending a
                        // request.
                        if(positionInteger.size()>0){
                            if(NetUtil.isNetworkAvailable(this)){
                                dialog= WeiboDialogUtils.createLoadingDialog(this,"正在加载");
                                deleAssociationUsers();
                            }else {
                                Toast.makeText(this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            tv_right.setText("删除");
                            isDelete=true;
                            communityMembersUsersAdapter=new CommunityMembersUsersAdapter(R.layout.item_comunity_members_users,mDatas,isDelete,mSelectState);
                            recyclerView.setAdapter(communityMembersUsersAdapter);
                            communityMembersUsersAdapter.notifyDataSetChanged();
                            Toast.makeText(this,"请选择人员",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // First press switches to delete mode and rebuilds the adapter with isDelete
                    // true.
                    tv_right.setText("删除");
                    isDelete=true;
                    communityMembersUsersAdapter=new CommunityMembersUsersAdapter(R.layout.item_comunity_members_users,mDatas,isDelete,mSelectState);
                    recyclerView.setAdapter(communityMembersUsersAdapter);
                    communityMembersUsersAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Fetches the member list with Type "0"; MyStringCallback receives the reply and rebuilds the
     * adapter.
     */
    public  void getAssociationUsers(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType","function");
            obj.put("Comm","Get_Association_Users");
            JSONObject param=new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            param.put("Source_PlatForm",2);
            param.put("AssociationId",associationId);
            param.put("Type","0");
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+ "/Get_Association_Users")
                .addParams("interface", interfaces )
                .build()
                .execute(new MyStringCallback());
    }



    /**
     * Precondition: userIdString has at least one id followed by a comma, which onClick ensures by
     * calling this only when positionInteger is non-empty. The substring then drops the trailing
     * comma, turning "15,27," into "15,27".
     */
    public void deleAssociationUsers(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType","function");
            obj.put("Comm","Dele_Association_Users");
            JSONObject param=new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            param.put("Source_PlatForm",2);
            // The keys are sent exactly as written; this request uses lowercase "associationId"
            // and "userIds".
            param.put("associationId",associationId);
            param.put("userIds", userIdString.substring(0,userIdString.length()-1));
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+ "/Dele_Association_Users")
                .addParams("interface", interfaces)
                .build()
                .execute(new deleAssociationUsersMyStringCallback());
    }

    public  void showToast(String s){
        Toast.makeText(this,"adapter position+="+s,Toast.LENGTH_SHORT).show();

    }

    /**
     * Handles the delete reply. After a successful delete it sends two new loads: one for this
     * activity's list and one for the first pager page.
     */
    public class deleAssociationUsersMyStringCallback extends StringCallback{
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(MembersManagementActivity.this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson=new Gson();
            Type type=new TypeToken<DeleAssociationUsers>(){
            }.getType();
            deleAssociationUsers=gson.fromJson(response.toString(),type);
            // Only state "1" counts as success; any other state closes the dialog and shows a
            // toast reading "-1".
            if(deleAssociationUsers.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                // On success the list is emptied in place and fetched again, and the reload builds
                // a fresh adapter. isDelete is already false here, so the reloaded list shows in
                // normal mode. The pager's members page is fetched again too.
                mDatas.removeAll(mDatas);
                // When the network is down after a delete, the list has already been emptied, so
                // it stays empty until the activity is reopened.
                if(NetUtil.isNetworkAvailable(MembersManagementActivity.this)){
                    dialog= WeiboDialogUtils.createLoadingDialog(MembersManagementActivity.this,"正在加载");
                    getAssociationUsers();
                    ((ComunityMembersUsersFragment) mAdapter.getItem(0)).getAssociationUsers();
                }else {
                    Toast.makeText(MembersManagementActivity.this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
                }
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(MembersManagementActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the member-list reply; a new adapter is built each time the list loads.
     */
    public class MyStringCallback extends StringCallback{
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(MembersManagementActivity.this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson=new Gson();
            Type type=new TypeToken<GetAssociationUsersBean>(){
            }.getType();
            getAssociationUsersBean=gson.fromJson(response.toString(),type);
            System.out.println("json="+response.toString());
            if(getAssociationUsersBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                // mDatas now refers to the response's list, and the adapter built below shares
                // that same list.
                mDatas=getAssociationUsersBean.getData().getUsers();
                // The adapter is built with the current isDelete value, so a reload after a delete
                // appears in the mode the flag currently holds.
                communityMembersUsersAdapter=new CommunityMembersUsersAdapter(R.layout.item_comunity_members_users,mDatas,isDelete,mSelectState);
                recyclerView.setAdapter(communityMembersUsersAdapter);

                // bindToRecyclerView is a BaseQuickAdapter method and is called here after
                // setAdapter.
                communityMembersUsersAdapter.bindToRecyclerView(recyclerView);

                communityMembersUsersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                // The failure path shows the literal text "-1" and leaves the previous list and
                // adapter as they were.
                Toast.makeText(MembersManagementActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
