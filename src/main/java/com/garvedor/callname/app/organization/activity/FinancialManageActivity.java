/*
 * Shows an association's finance screen: a header with income and spending totals fetched from the
 * server for a date range, and a two-page pager of income and spending fragments built from the
 * same association id and range. onCreate reads the id and range from the launching intent, fills
 * the title and date label, builds the pager, then requests the totals if the network is up.
 * Choosing a new range in the date screen comes back through onActivityResult, which rebuilds the
 * pager pages for that range and repeats the request. Both requests share the loading dialog
 * field, and each callback closes it before updating the header or warning.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.garvedor.callname.app.organization.bean.GetFinanceBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.fragment.InComeFragment;
import com.garvedor.callname.app.organization.fragment.SpendFragment;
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

//财务管理
public class FinancialManageActivity extends AppCompatActivity {


    /**
     * Reused for every outgoing navigation; it holds only the last intent started.
     */
    Intent intent;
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
    /**
     * Found by id in initData rather than bound, and typed as the custom pager because resetHeight
     * is called on it when pages change.
     */
    private MyScrollViewpager wyzeViewPager;

    /**
     * Pager pages in order, index 0 income and index 1 spending; the adapter and the tab titles
     * both read by position, so this list and list_data must keep the same order.
     */
    ArrayList<Fragment> list_framents = new ArrayList<>();
    ArrayList<String> list_data = new ArrayList<>();
    /**
     * Tab titles, matched by index to the fragments in list_framents.
     */
    String[] tabArray = {"收入明细", "支出明细"};

    /**
     * Holds the last parsed response; whichever callback finishes last replaces it.
     */
    GetFinanceBean getFinanceBean;

    String associationId = "";

    /**
     * Starts empty, but onCreate overwrites it with the intent extra, so it becomes null if the
     * launcher left that key out.
     */
    String startTime = "";

    String endTime = "";

    /**
     * Created just before each request and closed by the callbacks; a second request replaces the
     * reference.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_management);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        // Read before initView and initData because the date label and both fragments are built
        // from these values.
        associationId = getIntent().getStringExtra("associationId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();
        initData();
        // Without network no request is sent and no dialog is created, so the header keeps its
        // layout text.
        if (NetUtil.isNetworkAvailable(FinancialManageActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(FinancialManageActivity.this, "正在加载");
            getFinance();
        } else {
            Toast.makeText(FinancialManageActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the pager once for the starting range: both fragments get the current id and range,
     * the adapter reads pages and titles from the two lists, the tab layout follows the pager, and
     * the pager is sized to page 0.
     */
    public void initData() {
        wyzeViewPager = (MyScrollViewpager) findViewById(R.id.wyze_viewPager);
        list_framents.add(new InComeFragment(wyzeViewPager, associationId,startTime,endTime));
        list_framents.add(new SpendFragment(wyzeViewPager, associationId,startTime,endTime));
        for (int i = 0; i < tabArray.length; i++) {
            list_data.add(tabArray[i]);
        }
        // The adapter reads the lists live, so getCount follows list_framents.size(); with two
        // fragments, positions 0 and 1 are the only valid ones.
        wyzeViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list_framents.get(position);
            }

            @Override
            public int getCount() {
                return list_framents.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list_data.get(position);
            }
        });
        // setupWithViewPager takes each tab's text from getPageTitle, so the tab labels come from
        // list_data.
        wyzeTabLayout.setupWithViewPager(wyzeViewPager);

        wyzeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection makes the custom pager fit the height of the page just chosen.
                wyzeViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applied by hand because onPageSelected does not fire for the first page shown.
        wyzeViewPager.resetHeight(0);
    }

    /**
     * Rebuilds the pager after a range change, like initData but after clearing the old fragments
     * from the fragment manager; the caller empties list_framents first, so only the two new
     * fragments sit at positions 0 and 1.
     */
    public void initDataBack() {
        wyzeViewPager = (MyScrollViewpager) findViewById(R.id.wyze_viewPager);
        // The old pages are removed first; the adapter would otherwise find them under the same
        // ids and show them instead of the new ones.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        // Committed at once, not queued, so the removal is finished before the new adapter is set
        // below.
        transaction.commitNowAllowingStateLoss();
        list_framents.add(new InComeFragment(wyzeViewPager, associationId,startTime,endTime));
        list_framents.add(new SpendFragment(wyzeViewPager, associationId,startTime,endTime));
        for (int i = 0; i < tabArray.length; i++) {
            list_data.add(tabArray[i]);
        }
        wyzeViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list_framents.get(position);
            }

            @Override
            public int getCount() {
                return list_framents.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list_data.get(position);
            }
        });
        wyzeTabLayout.setupWithViewPager(wyzeViewPager);

        wyzeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                wyzeViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        wyzeViewPager.resetHeight(0);
    }

    public void initView() {
        tvMiddleText.setText("财务管理");
        tvRight.setText("记账");
        // An empty end time means no range was passed, and the label shows the current-month text;
        // otherwise it reads start and end joined by a tilde.
        if(endTime.equals("")){
            tvClickDate.setText("本月");
        }else{
            tvClickDate.setText(startTime + "~" + endTime);
        }
    }


    /**
     * Refills the lists only when they are empty; on a normal first resume initData has already
     * filled both, so nothing is added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (list_data.size() <= 0) {
            for (int i = 0; i < tabArray.length; i++) {
                list_data.add(tabArray[i]);
            }
        }

        if(list_framents.size()<=0){
            list_framents.add(new InComeFragment(wyzeViewPager, associationId,startTime,endTime));
            list_framents.add(new SpendFragment(wyzeViewPager, associationId,startTime,endTime));
        }
    }

    /**
     * One handler for the back button, the right title text and the date label, chosen by view id.
     */
    @OnClick({R.id.ib_left,R.id.tv_right, R.id.tv_click_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                gotoChargeAccountActivity();
                break;
            case R.id.ib_left:
                // Back closes the screen with the right-in and right-out animation pair.
                finish();
                overridePendingTransition(R.anim.activity_right_in,
                        R.anim.activity_right_out);
                break;
            case R.id.tv_click_date:
                gotoSelectDateActivity();
                break;
        }
    }

    /**
     * Started for a result so the chosen range returns through onActivityResult under DATEREQUEST.
     */
    public void gotoSelectDateActivity() {
        intent = new Intent(FinancialManageActivity.this, SelectDateActivity.class);
        intent.putExtra("associationId", associationId);
        startActivityForResult(intent, DATEREQUEST);
    }

    /**
     * Started without a result, so the header is not refreshed on return.
     */
    public void gotoChargeAccountActivity() {
        //记账
        intent = new Intent(FinancialManageActivity.this, ChargeAccountActivity.class);
        intent.putExtra("associationId", associationId);
        startActivity(intent);
    }

    /**
     * Builds the request envelope: a command object naming Get_Finance with a Param object holding
     * the user key from preferences, platform code 2, the association id and the range.
     */
    public void getFinance() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("startTime",startTime);
            param.put("endTime",endTime);

            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON text is encoded by getDoubleBase64 and sent as the single "interface"
        // query parameter of a GET.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    /**
     * Request code that onActivityResult matches to recognise the date screen's reply.
     */
    public static final int DATEREQUEST = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes or a cancelled date screen leave the range, label and pages
        // unchanged.
        if (requestCode == DATEREQUEST && resultCode == RESULT_OK) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            tvClickDate.setText(startTime + "~" + endTime);
            // Empties the fragment list so initDataBack adds exactly two fresh fragments for the
            // new range.
            list_framents.removeAll(list_framents);
            initDataBack();

            if (NetUtil.isNetworkAvailable(FinancialManageActivity.this)) {
                dialog = WeiboDialogUtils.createLoadingDialog(FinancialManageActivity.this, "正在加载");
                getFinanceBack();
            } else {
                Toast.makeText(FinancialManageActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends the same request as getFinance for the updated range, answered by
     * MyStringCallbackBack.
     */
    public void getFinanceBack() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Finance");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("startTime",startTime);
            param.put("endTime",endTime);

            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallbackBack());
    }


    //-----------------------------------访问网络

    public class MyStringCallback extends StringCallback {

        /**
         * On transport failure the dialog closes and a network warning shows; the header keeps its
         * previous amounts.
         */
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(FinancialManageActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            // Parses the body into GetFinanceBean; a state of "1" marks success.
            getFinanceBean = gson.fromJson(response.toString(), type);
            if (getFinanceBean.getState().equals("1")) {
                //成功
                WeiboDialogUtils.closeDialog(dialog);
                // Overall totals go to the top labels and range totals to the two date-row labels,
                // each prefixed with the yuan sign.
                tvIncome.setText("￥" + getFinanceBean.getData().getIncome());
                tvSpend.setText("￥" + getFinanceBean.getData().getExpenditure());
                tvDateIncome.setText("收入    ￥" + getFinanceBean.getData().getTimeincome());
                tvDateSpend.setText("支出     ￥" + getFinanceBean.getData().getTimeexpenditure());
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                //失败
                Toast.makeText(FinancialManageActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Handles the reply to getFinanceBack in the same way as MyStringCallback handles the first
     * request.
     */
    public class MyStringCallbackBack extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(FinancialManageActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetFinanceBean>() {
            }.getType();
            getFinanceBean = gson.fromJson(response.toString(), type);
            if (getFinanceBean.getState().equals("1")) {
                //成功
                WeiboDialogUtils.closeDialog(dialog);
                tvIncome.setText("￥" + getFinanceBean.getData().getIncome());
                tvSpend.setText("￥" + getFinanceBean.getData().getExpenditure());
                tvDateIncome.setText("收入    ￥" + getFinanceBean.getData().getTimeincome());
                tvDateSpend.setText("支出     ￥" + getFinanceBean.getData().getTimeexpenditure());
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                //失败
                Toast.makeText(FinancialManageActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
