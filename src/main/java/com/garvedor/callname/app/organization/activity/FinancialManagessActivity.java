/*
 * Shows an association's finances: income and spending totals plus a list of entries for one of
 * the two, loaded from the Get_Finance endpoint. onCreate reads the association id and date range
 * from the launching intent and sends a request. MyStringCallback stores the reply in
 * getFinanceBean, fills both totals and both lists, and binds the list that chargeType selects.
 * Switching the radio group rebuilds the adapter from the stored lists, and tapping an entry's
 * child view opens its detail screen with that entry's FinanceId. The date picker and charge
 * screens are started for a result, and when they return a fresh request is sent.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.IncomeFragmentAdapter;
import com.garvedor.callname.app.organization.adapter.SpendFragmentAdapter;
import com.garvedor.callname.app.organization.bean.GetFinanceBean;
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

public class FinancialManagessActivity extends AppCompatActivity {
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
    /**
     * Together with startTime and endTime, this is copied into every Get_Finance request.
     */
    String associationId = "";//活动id
    String startTime = "";//开始时间
    String endTime = "";//结束时间
    @BindView(R.id.tv_click_date)
    TextView tvClickDate;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_spend)
    TextView tvSpend;
    @BindView(R.id.rb_income)
    RadioButton rbIncome;
    @BindView(R.id.rb_spend)
    RadioButton rbSpend;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    /**
     * Holds the text of the checked radio button; it starts as the income label, so the first
     * reply shows the income list.
     */
    String chargeType = "收入";
    Intent intent;
    @BindView(R.id.rv)
    RecyclerView rv;
    IncomeFragmentAdapter incomeFragmentAdapter;
    SpendFragmentAdapter spendFragmentAdapter;
    List<GetFinanceBean.DataBean.IncomeListBean> mDatasIncome = new ArrayList<GetFinanceBean.DataBean.IncomeListBean>();
    List<GetFinanceBean.DataBean.ExpenditureListBean> mDatasSpend = new ArrayList<GetFinanceBean.DataBean.ExpenditureListBean>();
    /**
     * When a date range is set, onResponse stores the same list references here as in mDatasIncome
     * and mDatasSpend.
     */
    List<GetFinanceBean.DataBean.IncomeListBean> mDatasIncomeBack;
    List<GetFinanceBean.DataBean.ExpenditureListBean> mDatasSpendBack;
    public final static int DATEREQUEST = 1;
    public final static int BACKREQU = 100;
    GetFinanceBean getFinanceBean;
    String financialId = "";//财务id
    Dialog dialog;//进度条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_managess);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        // initView and onResponse both call endTime.equals, so the launching intent is expected to
        // supply endTime. An empty string selects the current-month view.
        associationId = getIntent().getStringExtra("associationId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();
        //网络请求
        if (NetUtil.isNetworkAvailable(FinancialManagessActivity.this)) {
            // The loading dialog is created before each request and closed in both onError and
            // onResponse.
            dialog = WeiboDialogUtils.createLoadingDialog(FinancialManagessActivity.this, "正在加载");
            getFinance();
        } else {
            Toast.makeText(FinancialManagessActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        // The listener shows nothing until a reply has filled getFinanceBean.
        initRadioGroup();


    }

    /**
     * Sets up a vertical list and the title texts. The date label reads "本月" when endTime is
     * empty, or "A~B" when the intent gave start A and end B.
     */
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(FinancialManagessActivity.this, LinearLayoutManager.VERTICAL, false));
        tvMiddleText.setText("财务管理");
        tvRight.setText("记账");
        if (endTime.equals("")) {
            tvClickDate.setText("本月");

        } else {
            tvClickDate.setText(startTime + "~" + endTime);
        }
    }

    /**
     * RadioGroup单选按钮处理
     */
    public void initRadioGroup() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取选中的RadioButton
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // chargeType is taken from the button's label text, so the checks below depend on
                // the labels being exactly "收入" and "支出".
                chargeType = rb.getText().toString();
                if (getFinanceBean == null || getFinanceBean.getData() == null) {
                    return;
                }
                //根据不同的类型显示数据
                if (chargeType.equals("收入")) {
                    tvTypeValue.setText("收入:" + getFinanceBean.getData().getIncome());
                    // A new adapter is built on each switch over the current mDatasIncome
                    // reference, which onResponse replaces after every reply.
                    incomeFragmentAdapter = new IncomeFragmentAdapter(R.layout.income_item, mDatasIncome);
                    rv.setAdapter(incomeFragmentAdapter);
                    incomeFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position indexes mDatasIncome, the same list this adapter was
                            // given, so the id belongs to the tapped row.
                            financialId = mDatasIncome.get(position).getFinanceId();
                            gotoIncomeDetailsActivity();
                        }
                    });
                }
                if (chargeType.equals("支出")) {
                    tvTypeValue.setText("支出:" + getFinanceBean.getData().getExpenditure());
                    spendFragmentAdapter = new SpendFragmentAdapter(R.layout.spend_item, mDatasSpend);
                    rv.setAdapter(spendFragmentAdapter);
                    spendFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // As in the income branch, the position indexes the list this adapter
                            // was built on.
                            financialId = mDatasSpend.get(position).getFinanceId();
                            gotoSpendDetailsActivity();
                        }
                    });
                }
                System.out.println("选择的RadioButton id=" + rb.getText().toString());
            }
        });
    }


    /**
     * Builds the envelope {CommType, Comm, Param{userKey, Source_PlatForm, AssociationId,
     * startTime, endTime}}. Its JSON text is Base64-encoded twice and sent as the single
     * "interface" parameter of a GET request. The reply arrives in MyStringCallback, and empty
     * start and end times are sent as they are.
     */
    public void getFinance() {
        JSONObject params = null;
        JSONObject obj = new JSONObject();
        try {

            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance");

            params = new JSONObject();
            params.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            params.put("Source_PlatForm", 2);
            params.put("AssociationId", associationId);//活动id
            params.put("startTime", startTime);//开始时间
            params.put("endTime", endTime);//结束时间

            obj.put("Param", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils//
                .get()//
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")//
                .addParams("interface", interfaces)//
                .build()//
                .execute(new MyStringCallback());

    }


    /**
     * The annotation lists six ids, but only tv_right, ib_left and tv_click_date do anything; the
     * other three fall through to default.
     */
    @OnClick({R.id.ib_left, R.id.tv_click_date, R.id.tv_income, R.id.tv_spend, R.id.tv_details, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                gotoChargeAccountActivity();
                break;
            case R.id.ib_left:
                finish();
                // Called right after finish so that the slide animation is applied to this
                // screen's exit.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.tv_click_date:
                gotoSelectDateActivity();
                break;
            default:
                break;
        }
    }

    //跳转到收入明细界面
    public void gotoIncomeDetailsActivity() {
        intent = new Intent(FinancialManagessActivity.this, IncomeDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);//财务id
        startActivity(intent);
    }

    //跳转到支出明细界面
    public void gotoSpendDetailsActivity() {
        intent = new Intent(FinancialManagessActivity.this, SpendDetailsActivity.class);
        intent.putExtra("FinanceId", financialId);//财务id
        startActivity(intent);
    }

    //跳转到选择日期界面
    public void gotoSelectDateActivity() {
        intent = new Intent(FinancialManagessActivity.this, SelectDateActivity.class);
        intent.putExtra("associationId", associationId);//活动id
        // The request code lets onActivityResult tell a return from the date picker apart from a
        // return from the charge screen.
        startActivityForResult(intent, DATEREQUEST);
    }

    //跳转到记账界面
    public void gotoChargeAccountActivity() {
        intent = new Intent(FinancialManagessActivity.this, ChargeAccountActivity.class);
        intent.putExtra("associationId", associationId);//活动id
        // On return, the BACKREQU branch reloads whatever the result code is, so even a cancelled
        // charge screen triggers a refresh.
        startActivityForResult(intent, BACKREQU);
    }

    @Override//请求完成后的数据处理
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DATEREQUEST) {//日期
            if (resultCode == RESULT_OK) {
                tvClickDate.setText(startTime + "~" + endTime);
                // The picker's extras replace the range, so the reload below and any later one
                // both use the new dates.
                startTime = data.getStringExtra("startTime");//开始时间
                endTime = data.getStringExtra("endTime");//结束时间
                tvClickDate.setText(startTime + "~" + endTime);

                //处理选完时间后事件
                if (NetUtil.isNetworkAvailable(FinancialManagessActivity.this)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(FinancialManagessActivity.this, "正在加载");
                    getFinance();
                } else {
                    Toast.makeText(FinancialManagessActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == BACKREQU) {//记账后
            //重新加载数据
            if (NetUtil.isNetworkAvailable(FinancialManagessActivity.this)) {
                dialog = WeiboDialogUtils.createLoadingDialog(FinancialManagessActivity.this, "正在加载");
                // The lists are emptied before the reload. onResponse then replaces both
                // references with the lists from the reply.
                mDatasIncome.clear();
                mDatasSpend.clear();
                getFinance();
            } else {
                Toast.makeText(FinancialManagessActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the Get_Finance reply. It touches views directly, so it relies on the HTTP library
     * delivering callbacks on the main thread.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(FinancialManagessActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response)  {
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            // The whole reply is parsed into GetFinanceBean. Only state "1" counts as success; any
            // other state closes the dialog and shows "数据异常".
            getFinanceBean = gson.fromJson(response.toString(), type);
            if (getFinanceBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                tvIncome.setText("￥" + getFinanceBean.getData().getIncome());
                tvSpend.setText("￥" + getFinanceBean.getData().getExpenditure());

                // New list references replace the old ones. That is why the adapter is rebuilt
                // below instead of being notified, and why the radio listener reads these fields
                // afresh.
                mDatasIncome = getFinanceBean.getData().getIncome_List();//收入数组集合
                mDatasSpend = getFinanceBean.getData().getExpenditure_List();//支出数组集合

                // 选择了特定时间段时
                if(!endTime.equals("")){
                mDatasIncome = getFinanceBean.getData().getIncome_List();//收入数组集合
                 mDatasIncomeBack = getFinanceBean.getData().getIncome_List();//收入数组集合
                mDatasSpend = getFinanceBean.getData().getExpenditure_List();//支出数组集合
                    mDatasSpendBack = getFinanceBean.getData().getExpenditure_List();//支出数组集合
                }


                // This uses the last radio selection, "收入" by default. Any other value takes the
                // spending branch.
                if (chargeType.equals("收入")) {
                    tvTypeValue.setText("收入:" + getFinanceBean.getData().getIncome());
                    incomeFragmentAdapter = new IncomeFragmentAdapter(R.layout.income_item, mDatasIncome);
                    rv.setAdapter(incomeFragmentAdapter);
                    incomeFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            financialId = mDatasIncome.get(position).getFinanceId();
                            gotoIncomeDetailsActivity();
                        }
                    });

                } else {
                    tvTypeValue.setText("支出:" + getFinanceBean.getData().getExpenditure());
                    spendFragmentAdapter = new SpendFragmentAdapter(R.layout.spend_item, mDatasSpend);
                    rv.setAdapter(spendFragmentAdapter);
                    spendFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            financialId = mDatasSpend.get(position).getFinanceId();
                            gotoSpendDetailsActivity();
                        }
                    });
                }

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(FinancialManagessActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
