/*
 * Shows one expense record, fetched from the server by its finance id. onCreate reads the
 * FinanceId extra and sets the title. If a network is reported available, it opens a loading
 * dialog and calls getFinanceInfo; otherwise it only shows a toast and the fields stay blank.
 * getFinanceInfo builds a JSON command, encodes it with Base64.getDoubleBase64 and sends it as the
 * interface query parameter of a GET request. MyStringCallback closes the dialog on every path,
 * and when the state is "1" it fills the text rows and a four-column image grid from the parsed
 * GetFinanceInfoBean.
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
import java.util.List;

import org.json.JSONObject;

public class SpendDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_value)
    TextView tvDateValue;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_source_value)
    TextView tvSourceValue;
    @BindView(R.id.rl_source)
    RelativeLayout rlSource;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_value)
    TextView tvMoneyValue;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_details_value)
    TextView tvDetailsValue;
    @BindView(R.id.tv_credentials)
    TextView tvCredentials;
    @BindView(R.id.rv_credentials)
    RecyclerView rvCredentials;

    /**
     * Created only when a request is sent; both callback paths close it.
     */
    Dialog dialog;

    /**
     * Taken from the FinanceId extra and sent unchanged as the request's FinanceId.
     */
    String financialId = "";

    String titleString = "";
    String LaiYuanString = "";
    String ActivityName = "";

    /**
     * Holds the last parsed response; each onResponse overwrites it.
     */
    GetFinanceInfoBean getFinanceInfoBean;
    IncomeDetailsAdapter incomeDetailsAdapter;
    /**
     * The image list from the response, passed directly to IncomeDetailsAdapter.
     */
    List<GetFinanceInfoBean.DataBean.ImgsBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend_details);
        ButterKnife.bind(this);
        financialId = getIntent().getStringExtra("FinanceId");
        initView();

        // Checked before the dialog is created, so no loading dialog is left open when no request
        // is made.
        if (NetUtil.isNetworkAvailable(SpendDetailsActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(SpendDetailsActivity.this, "正在加载");
            getFinanceInfo();
        } else {
            Toast.makeText(SpendDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        tvMiddleText.setText("支出明细");
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Only ib_left is wired to this handler, so the switch has a single case.
     */
    @OnClick({R.id.ib_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in,
                        R.anim.activity_right_out);
                break;

        }

    }

    /**
     * 获取财务详情
     */
    public void getFinanceInfo() {
        // The request has this shape: CommType, Comm naming the command, and a nested Param
        // holding the saved userKey, platform code 2 and the finance id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("FinanceId", financialId);

            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full JSON text is encoded and passed as one query parameter, not as a request body.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        // The path repeats the Comm name after the base address from AppConstant.
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());

    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(SpendDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());


            getFinanceInfoBean = gson.fromJson(response.toString(), type);
            // Only state "1" counts as success; any other value closes the dialog and shows a
            // data-error toast.
            if (getFinanceInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                titleString = getFinanceInfoBean.getData().getTitle();
                LaiYuanString = getFinanceInfoBean.getData().getLaiYuan();
                ActivityName = getFinanceInfoBean.getData().getActivityName();

                tvTitle.setText(titleString);
                tvDateValue.setText(getFinanceInfoBean.getData().getTime());
                // The source row shows ActivityName.
                tvSourceValue.setText(ActivityName);
                // The amount is shown as returned, prefixed with the yuan sign, so 120.5 becomes
                // ￥120.5 with no reformatting.
                tvMoneyValue.setText("￥" + getFinanceInfoBean.getData().getSunm());
                tvDetailsValue.setText(getFinanceInfoBean.getData().getBeizhu());

                // Four columns laid out vertically; each successful response sets a new layout
                // manager and a new adapter.
                rvCredentials.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                mDatas = getFinanceInfoBean.getData().getImgs();
                incomeDetailsAdapter = new IncomeDetailsAdapter(R.layout.income_details, mDatas);

                rvCredentials.setAdapter(incomeDetailsAdapter);


            } else {

                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(SpendDetailsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
