/*
 * Shows the details of one item, whose id comes from the "propagandaId" intent extra: a title, a
 * time, a status, a text and a grid of images. onCreate sets up the title bar and views first,
 * then, if the network is up, opens a loading dialog and sends one request. MyStringCallback
 * parses the reply, closes the dialog and fills the views. It appends the images to imgList, the
 * same list the adapter was given in initView, so initView must run before the request is sent.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.MaterialsDetailsAdapter;
import com.garvedor.callname.app.organization.bean.GetAddPropagandaInfoBean;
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

/**
 * 社团宣传品详情
 *
 */
public class MaterialsManagementsDetailsActivity extends SolomoBaseActivity  implements View.OnClickListener{

    //标题
    TextView tv_title;
    //日期
    TextView tv_date_value;
    //状态
    TextView tv_state_value;
    //详情
    TextView tv_details_value;
    //图片
    RecyclerView rv;

    /**
     * Holds the most recently parsed reply; each response overwrites it.
     */
    GetAddPropagandaInfoBean getAddPropagandaInfoBean;

    /**
     * Created only when a request is actually sent; both callback paths close it.
     */
    Dialog dialog;

    String propagandaId="";

    /**
     * This list object is never replaced, because the adapter keeps a reference to it; new images
     * must be added to it and then notified.
     */
    List<GetAddPropagandaInfoBean.DataBean.PropagandaImgBean> imgList=new ArrayList<>();

    MaterialsDetailsAdapter materialsDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_managements_details);
        // getStringExtra returns null when the extra is missing, and that null replaces the
        // initial empty string and is sent as the id.
        propagandaId=getIntent().getStringExtra("propagandaId");
        initTitleBar();
        initView();
        // With no network, no dialog is created and no request is made, so the views stay empty.
        if(NetUtil.isNetworkAvailable(this)){
            dialog= WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAddPropagandaInfo();
        }else {
            Toast.makeText(this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleView=findViewById(R.id.title_bar);
        // The null check lets this run on a layout without a title bar; then no back handler is
        // set.
        if(mTitleView!=null){
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView=(RelativeLayout)findViewById(R.id.ib_left);
            mMidView=(TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团宣传品详情");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }


    public void initView(){
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_date_value=(TextView)findViewById(R.id.tv_date_value);
        tv_state_value=(TextView)findViewById(R.id.tv_state_value);
        tv_details_value=(TextView)findViewById(R.id.tv_details_value);
        rv=(RecyclerView)findViewById(R.id.rv);
        // Four columns, filled top to bottom, with each column's height following its own items.
        rv.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
        materialsDetailsAdapter=new MaterialsDetailsAdapter(R.layout.item_materials,imgList);
        rv.setAdapter(materialsDetailsAdapter);
    }

    @Override
    protected void initView(Bundle bundle) {

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener; finishing before
        // overridePendingTransition applies the slide animation to this exit.
        switch (v.getId()){
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
        }
    }


    /**
     * Builds the command object, wraps it with Base64.getDoubleBase64 and sends it as the single
     * "interface" query parameter of a GET. The reply arrives in MyStringCallback.
     */
    public void getAddPropagandaInfo(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType","function");
            obj.put("Comm","Get_Add_Propaganda_info");
            JSONObject param=new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            param.put("Source_PlatForm",2);
            param.put("PropagandaId",propagandaId);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+ "/Get_Add_Propaganda_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback{
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(MaterialsManagementsDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson=new Gson();
            Type type=new TypeToken<GetAddPropagandaInfoBean>(){
            }.getType();
            System.out.println("response.toString()="+response.toString());
            getAddPropagandaInfoBean=gson.fromJson(response.toString(),type);
            // Only state "1" counts as success; any other state closes the dialog and shows a
            // short failure toast.
            if(getAddPropagandaInfoBean.getState().equals("1")){
                WeiboDialogUtils.closeDialog(dialog);
                tv_title.setText(getAddPropagandaInfoBean.getData().getPropagandaTitle());
                tv_date_value.setText(getAddPropagandaInfoBean.getData().getTime());
                // Type 0 and 1 each get their own label; every other value, for example 2 or -1,
                // falls through to the third label.
                if(getAddPropagandaInfoBean.getData().getType() ==0){
                    tv_state_value.setText("审核中");
                }else if(getAddPropagandaInfoBean.getData().getType()==1){
                    tv_state_value.setText("已通过");
                }else{
                    tv_state_value.setText("未通过");
                }
                tv_details_value.setText(getAddPropagandaInfoBean.getData().getPropagandaText());
                List<GetAddPropagandaInfoBean.DataBean.PropagandaImgBean> imgListRequest =getAddPropagandaInfoBean.getData().getPropagandaImg();
                // Appends instead of replacing; because onCreate sends a single request, the list
                // holds one reply's images.
                imgList.addAll(imgListRequest);
                materialsDetailsAdapter.notifyDataSetChanged();
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(MaterialsManagementsDetailsActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }


}
