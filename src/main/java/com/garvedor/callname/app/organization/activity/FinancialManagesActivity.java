/*
 * Shows one association's income and spending for a time range. onCreate reads the association id
 * and start and end times from the launching intent, then builds two paged fragments that are tied
 * to a tab bar. If the network is available, it also sends one Get_Finance request. The request is
 * a JSON command that is encoded and passed as the single "interface" parameter of a GET.
 * MyStringCallback parses the reply with Gson into GetFinanceBean, fills four amount labels on
 * success, and closes the loading dialog that onCreate opened.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.BasePageAdapter;
import com.garvedor.callname.app.organization.bean.GetFinanceBean;
import com.garvedor.callname.app.organization.fragment.InComesFragment;
import com.garvedor.callname.app.organization.fragment.SpendsFragment;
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

import org.json.JSONObject;

/**
 * 财务管理
 */

public class FinancialManagesActivity extends AppCompatActivity {
    public static final int DATEREQUEST = 2;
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
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_spend)
    TextView tvSpend;
    @BindView(R.id.tv_click_date)
    TextView tvClickDate;
    @BindView(R.id.tv_date_income)
    TextView tvDateIncome;
    @BindView(R.id.tv_date_spend)
    TextView tvDateSpend;
    @BindView(R.id.wyze_tabLayout)
    TabLayout wyzeTabLayout;
    @BindView(R.id.wyze_viewPager)
    ViewPager wyzeViewPager;
    private BasePageAdapter mAdapter;
    ArrayList<String> list_data = new ArrayList<>();
    String associationId = "";
    String startTime = "";
    String endTime = "";
    /**
     * Loading dialog. It is created only when the network is available, just before the request,
     * so the callback has a dialog to close.
     */
    Dialog dialog;
    /**
     * Holds the most recently parsed reply and is replaced on each response.
     */
    GetFinanceBean getFinanceBean;
    Intent intent;

    /**
     * Extras are read before initView because both fragments take associationId and the time
     * range when they are built. A missing extra leaves the field null, not the empty default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_manages);
        // The layout supplies its own title bar (titleBar), so the default action bar is hidden.
        getSupportActionBar().hide();
        // Binding must come after setContentView, which provides the views to look up. It must
        // also come before initView, which uses wyzeViewPager and wyzeTabLayout.
        ButterKnife.bind(this);
        associationId = getIntent().getStringExtra("associationId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(FinancialManagesActivity.this, "正在加载");
            getFinance();

        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates both fragments once, with the id and time range as they are at this point. Later
     * changes to those fields do not reach the fragments.
     */
    public void initView(){
        mAdapter = new BasePageAdapter(getSupportFragmentManager());
        InComesFragment inComesFragment = new InComesFragment(associationId,startTime,endTime);
        SpendsFragment spendsFragment = new SpendsFragment(null, associationId, startTime, endTime);
        // Pages and tabs are added in the same order, incomes at 0 and spends at 1, because the
        // listeners join tab and page by index.
        mAdapter.addFrag(inComesFragment, "one");
        mAdapter.addFrag(spendsFragment, "two");
        wyzeViewPager.setAdapter(mAdapter);
        wyzeTabLayout.addTab(wyzeTabLayout.newTab().setText("收入明细"));
        wyzeTabLayout.addTab(wyzeTabLayout.newTab().setText("支出明细"));
        // These two listeners keep the tabs and pages in step in both directions. Swiping a page
        // selects the matching tab, and tapping a tab moves to the matching page.
        wyzeViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(wyzeTabLayout));
        wyzeTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(wyzeViewPager));


    }

    /**
     * 财务管理
     */

    public void getFinance() {

        JSONObject object = new JSONObject();
        try {
            // The command envelope: CommType and Comm name the server function, and Param carries
            // its arguments.
            object.put("CommType", "function");
            object.put("Comm", "Get_Finance");

            JSONObject params = new JSONObject();
            // Falls back to an empty userKey when none is stored in preferences.
            params.put("userKey", ToolsPreferences.getPreferences("userKey",""));
            params.put("Source_PlatForm", 2);
            // On Android, JSONObject.put with a null value removes the key. A missing intent extra
            // therefore leaves the key out of Param rather than sending it as null.
            params.put("AssociationId", associationId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            object.put("Param", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON text, for example
        // {"CommType":"function","Comm":"Get_Finance","Param":{...}}, is encoded by
        // getDoubleBase64 before being sent.
        String interfaces = Base64.getDoubleBase64(object.toString());
        // The request runs asynchronously, and the outcome arrives in MyStringCallback.
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // On failure the dialog closes without any message, and the labels keep their layout
            // text.
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures GetFinanceBean as the target type for
            // Gson.
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            getFinanceBean = gson.fromJson(response.toString(), type);
            // A state of "1" means success. Any other state closes the dialog and shows a toast.
            if (getFinanceBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                // Amounts are shown as returned, prefixed with a yen sign; for example, an income
                // of "120" displays as "￥120".
                tvIncome.setText("￥" + getFinanceBean.getData().getIncome());
                tvSpend.setText("￥" + getFinanceBean.getData().getExpenditure());
                // The dated labels show the totals for the requested range (timeincome,
                // timeexpenditure), next to the overall totals shown above.
                tvDateIncome.setText("收入    ￥" + getFinanceBean.getData().getTimeincome());
                tvDateSpend.setText("支出     ￥" + getFinanceBean.getData().getTimeexpenditure());
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                // The toast always shows the literal text "-1", whatever state the server
                // returned.
                Toast.makeText(FinancialManagesActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
