/*
 * Shows one income entry. It fetches the entry by FinanceId from the Get_Finance_info endpoint and
 * fills in the title, time, activity name, amount, remark and a grid of credential images.
 * onCreate binds the views, then initView builds the grid adapter over mDatas, and only then is
 * the request sent. The callback appends the reply's images to mDatas and notifies that adapter,
 * so initView has to run before getFinanceInfo.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.IncomeDetailsAdapter;
import com.garvedor.callname.app.organization.bean.GetFinanceInfoBean;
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

public class IncomeDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_value)
    TextView tvDateValue;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_source_value)
    TextView tvSourceValue;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_value)
    TextView tvMoneyValue;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_details_value)
    TextView tvDetailsValue;
    @BindView(R.id.tv_credentials)
    TextView tvCredentials;
    @BindView(R.id.rv_credentials)
    RecyclerView rvCredentials;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_source)
    RelativeLayout rlSource;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    String financialId = "";//财务id
    GetFinanceInfoBean getFinanceInfoBean;
    Dialog dialog;//进度条
    IncomeDetailsAdapter incomeDetailsAdapter;
    /**
     * The grid adapter holds this list instance, so it is filled in place with addAll and never
     * reassigned.
     */
    List<GetFinanceInfoBean.DataBean.ImgsBean> mDatas = new ArrayList<GetFinanceInfoBean.DataBean.ImgsBean>();
    String titleString = "";
    String LaiYuanString = "";
    String ActivityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);
        ButterKnife.bind(this);
        financialId = getIntent().getStringExtra("FinanceId");

        initView();
        //网络请求
        if (NetUtil.isNetworkAvailable(IncomeDetailsActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(IncomeDetailsActivity.this, "正在加载");
            getFinanceInfo();
        } else {
            Toast.makeText(IncomeDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    public void initView() {
        tvMiddleText.setText("收入明细");
        // Images are laid out four per row in a vertical staggered grid.
        rvCredentials.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        incomeDetailsAdapter = new IncomeDetailsAdapter(R.layout.income_details, mDatas);
        rvCredentials.setAdapter(incomeDetailsAdapter);
    }

    /**
     * These base-class hooks are left empty; this screen sets itself up in onCreate and its own
     * initView(), and handles taps in onClick.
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

    @Override
    @OnClick({R.id.ib_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            default:
                break;
        }
    }

    //网络请求
    public void getFinanceInfo() {
        JSONObject params = null;
        JSONObject obj = new JSONObject();
        try {

            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance_info");

            params = new JSONObject();
            params.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            params.put("Source_PlatForm", 2);
            params.put("FinanceId", financialId);//财务id

            obj.put("Param", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils//
                .get()//
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance_info")//
                .addParams("interface", interfaces)//
                .build()//
                .execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(IncomeDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getFinanceInfoBean = gson.fromJson(response.toString(), type);
            // Only state "1" fills the screen; any other state closes the dialog and shows "数据异常".
            if (getFinanceInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                titleString = getFinanceInfoBean.getData().getTitle();
                LaiYuanString = getFinanceInfoBean.getData().getLaiYuan();
                ActivityName = getFinanceInfoBean.getData().getActivityName();

                tvTitle.setText(titleString);//标题
                tvDateValue.setText(getFinanceInfoBean.getData().getTime());//时间赋值
                // The source row is filled from the activity name returned with the entry.
                tvSourceValue.setText(ActivityName);//来源,活动名称
                tvMoneyValue.setText("￥" + getFinanceInfoBean.getData().getSunm());//金额
                tvDetailsValue.setText(getFinanceInfoBean.getData().getBeizhu());//备注
                //图片数组
                List<GetFinanceInfoBean.DataBean.ImgsBean> mDataQequest = getFinanceInfoBean.getData().getImgs();
                // Images are appended, not replaced, so each reply adds its images after any the
                // list already holds. notifyDataSetChanged then redraws the grid.
                mDatas.addAll(mDataQequest);
                incomeDetailsAdapter.notifyDataSetChanged();

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(IncomeDetailsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
