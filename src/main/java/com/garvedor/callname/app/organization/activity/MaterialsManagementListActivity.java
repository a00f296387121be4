/*
 * Lists the promotional items of one association and leads to adding or viewing them. onCreate
 * reads the association id and head image from the intent and sets up the RecyclerView over
 * mDatas. When a network is available it also shows a loading dialog and calls getPropagandaList,
 * and MyStringCallback closes the dialog and appends the returned items to mDatas after giving
 * each one the head image. Tapping an item opens the details screen with its id, and the add
 * button opens MaterialsManagementActivity for result. A RESULT_OK return clears mDatas and
 * fetches the list again.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.MaterialsManagementAdapter;
import com.garvedor.callname.app.organization.bean.GetPropagandaListBean;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterialsManagementListActivity extends SolomoBaseActivity implements View.OnClickListener {
    RelativeLayout rl_left;//顶部返回按钮
    RelativeLayout rl_right;//顶部添加按钮
    RecyclerView rv;
    MaterialsManagementAdapter materialsManagementAdapter;//adapater
    /**
     * Owned by this activity and shared by reference with the adapter, so changes made here need
     * notifyDataSetChanged before they show.
     */
    List<GetPropagandaListBean.DataBean>mDatas= new ArrayList<>();//数据源
    GetPropagandaListBean getPropagandaListBean;//接口bean类
    Dialog dialog;//加载框
    /**
     * Set from the tapped row just before the details screen opens.
     */
    String propagandaId ="";//宣传品id
    String associationIdString ="";//社团id
    String headUrlString ="";//社团头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_management_list);
        // These extra names differ from the "associationIdString" key this screen sends to the add
        // form.
        associationIdString=getIntent().getStringExtra("associationId");
        headUrlString=getIntent().getStringExtra("headUrlString");
        initView();
        // Without a network no request is made and the list stays empty.
        if (NetUtil.isNetworkAvailable(this)){
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getPropagandaList();
        }else{
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        rl_left= (RelativeLayout) findViewById(R.id.ib_left);
        rl_right= (RelativeLayout) findViewById(R.id.rl_right);
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);

        materialsManagementAdapter =new MaterialsManagementAdapter(R.layout.item_materials_managements,mDatas);
        rv.setAdapter(materialsManagementAdapter);
        materialsManagementAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, since the adapter was built over that
                // list.
                propagandaId=mDatas.get(position).getPropagandaId();
                // Only clicks on the rl_item child open the details screen; clicks on any other
                // child view do nothing here.
                switch (view.getId()) {
                    case R.id.rl_item:
                        gotoMaterialsManagementsActivity();
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                MaterialsManagementListActivity.this.finish();
                MaterialsManagementListActivity.this.overridePendingTransition(
                        R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.rl_right://添加按钮
                gotoMaterialsManagementActivity();//进入添加宣传品界面
                break;
        }
    }
    public void gotoMaterialsManagementActivity(){
        Intent intent=new Intent(this,MaterialsManagementActivity.class);
        intent.putExtra("associationIdString",associationIdString);
        // Started for result so that a successful post can trigger a reload in onActivityResult.
        startActivityForResult(intent,QEQUEST);
    }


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
     * 获取社团宣传品列表
     */
    public void getPropagandaList() {
        // Builds the same envelope as the add request, with the command get_Propaganda_List and
        // the association id under AssociationId, then encodes it and sends it as the interface
        // query parameter.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "get_Propaganda_List");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm",2);
            param.put("AssociationId",associationIdString);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL+"/get_Propaganda_List")
                .addParams("interface", interfaces).build()
                .execute(new MyStringCallback());
    }
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // Closing the dialog on error as well keeps a failed request from leaving the loading
            // dialog on screen.
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(MaterialsManagementListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(final String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetPropagandaListBean>() {
            }.getType();
            getPropagandaListBean = gson.fromJson(response.toString(), type);
            // Assumes the body parses to an object with a state field, where "1" means success.
            if (getPropagandaListBean.getState().equals("1")) {//请求成功
                WeiboDialogUtils.closeDialog(dialog);
                List<GetPropagandaListBean.DataBean>mDatasQequest=getPropagandaListBean.getData();
                //给每个bean类添加社团头像
                for (int i = 0; i <mDatasQequest.size() ; i++) {
                    // Each returned item gets the head image taken from the launching intent.
                    getPropagandaListBean.getData().get(i).setHeadUrlString(headUrlString);
                }
                // Appends rather than replaces, so any reload must clear mDatas first, as
                // onActivityResult does.
                mDatas.addAll(mDatasQequest);
                materialsManagementAdapter.notifyDataSetChanged();
            } else {//获取失败
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(MaterialsManagementListActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void gotoMaterialsManagementsActivity(){
        Intent intent=new Intent(this,MaterialsManagementsDetailsActivity.class);
        intent.putExtra("propagandaId",propagandaId);
        startActivity(intent);
    }

    /**
     * Request code shared by gotoMaterialsManagementActivity and onActivityResult.
     */
    private  final int QEQUEST=101;//发布成功后返回,刷新当前界面请求码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QEQUEST && resultCode == RESULT_OK) {
            // Cleared before refetching because the response appends; without this the old items
            // would show twice. When offline, the list is left empty.
            mDatas.clear();
            if (NetUtil.isNetworkAvailable(this)){
                dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                getPropagandaList();
            }else{
                Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
