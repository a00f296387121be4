/*
 * Shows an association's details: a header with its image, name, three scores and introduction,
 * and three tabs backed by DataFragment, AnnounceFragment and ActivityFragment inside a
 * MyScrollViewpager. onCreate reads associationId, then initView builds the fragment and title
 * lists and initData attaches a FragmentPagerAdapter that reads those lists live. When the network
 * is up, getAssociationInfo fetches the header data. The order matters: fragments are constructed
 * with associationId, so it must be read before initView, and initView must fill the lists and
 * find the pager and tab views before initData uses them.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.BasePageAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.fragment.ActivityFragment;
import com.garvedor.callname.app.organization.fragment.AnnounceFragment;
import com.garvedor.callname.app.organization.fragment.DataFragment;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private MyScrollViewpager mViewPager;
    private BasePageAdapter mAdapter;
    private ImageView iv_top;
    private TextView tv_name;
    private TextView tv_huo;
    private TextView tv_ying;
    private TextView tv_man;
    private TextView tv_details;
    RelativeLayout rl_one;
    RelativeLayout title_top_view_retail;
    RelativeLayout rl_left;
    private RelativeLayout ib_left;
    private TextView tv_middle_text;
    Dialog dialog;

    /**
     * Image URL from the last successful reply; it is both the Glide load source and the
     * GlidePalette key.
     */
    String iv_topString = "";
    String associationId = "";

    GetAssociationInfoBean getAssociationInfoBean;

    /**
     * Parallel to list_data: entry i here is the page whose tab title is list_data entry i.
     */
    ArrayList<Fragment> list_framents = new ArrayList<>();
    ArrayList<String> list_data = new ArrayList<>();
    /**
     * Tab order; its three titles line up with the three fragments added in initView.
     */
    String[] tabArray = {"资料", "公告", "活动"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);
        // The action bar is hidden because the layout supplies its own title bar.
        getSupportActionBar().hide();
         // Must come before initView, which passes associationId into each fragment's constructor.
         associationId = getIntent().getStringExtra("associationId");
        initView();
        // Runs after initView because the adapter, TabLayout and pager set up here come from that
        // method.
        initData();
        if (NetUtil.isNetworkAvailable(this)) {

            // No loading dialog is opened for this request; the header is filled when
            // MyStringCallback receives a reply.
            getAssociationInfo();
        }else {
            Toast.makeText(this,"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        // The adapter reads list_framents and list_data on every call, so after initView it
        // reports 3 pages titled from tabArray.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // Tab labels come from getPageTitle, that is from list_data.
        tabLayout.setupWithViewPager(mViewPager);

        // Only onPageSelected acts; scroll offsets and state changes are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 页面切换后按当前页重新设定高度
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for page 0 up front, since ViewPager does not report the initial page
        // through onPageSelected.
        mViewPager.resetHeight(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are already filled by initView, so on a normal resume each size is 3 and
        // nothing is added; they are refilled only if found empty.
        if (list_data.size() <= 0) {
            for (int i = 0; i < tabArray.length; i++) {
                list_data.add(tabArray[i]);
            }
        }
        if (list_framents.size() <= 0) {
            list_framents.add(new DataFragment(mViewPager, associationId));
            list_framents.add(new AnnounceFragment(mViewPager, associationId));
            list_framents.add(new ActivityFragment(mViewPager, associationId));
        }

    }

    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.wyze_tabLayout);
        mViewPager = (MyScrollViewpager) findViewById(R.id.wyze_viewPager);


        // Each fragment receives the pager and the association id; the add order must match
        // tabArray.
        list_framents.add(new DataFragment(mViewPager, associationId));
        list_framents.add(new AnnounceFragment(mViewPager, associationId));
        list_framents.add(new ActivityFragment(mViewPager, associationId));
        for (int i = 0; i < tabArray.length; i++) {
            list_data.add(tabArray[i]);
        }


        title_top_view_retail = (RelativeLayout) findViewById(R.id.title_top_view_retail);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_middle_text = (TextView) findViewById(R.id.tv_middle_text);
        ib_left = (RelativeLayout) findViewById(R.id.ib_left);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_huo = (TextView) findViewById(R.id.tv_huo);
        tv_ying = (TextView) findViewById(R.id.tv_ying);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_details = (TextView) findViewById(R.id.tv_details);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        // rl_left, not ib_left, gets the click listener, which is why onClick matches rl_left.
        rl_left.setOnClickListener(this);
        tv_middle_text.setText("社团详情");

    }

    /**
     * 获取社团详情
     */
    public void getAssociationInfo() {
        // Same envelope shape as the other requests: Comm "Get_association_info" and a Param with
        // userKey, platform 2 and a lowercase associationId key, with no Type field.
        JSONObject obj = new JSONObject();


        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_association_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationId);
            obj.put("Param", param);
            System.out.println("获取社团详情 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encoded with Base64.getDoubleBase64 and sent as the "interface" query parameter to the
        // /Get_association_info path.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        //打印请求过程
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("获取社团详情 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces).build().
                execute(new MyStringCallback());

    }

    /**
     * Fills the header from the reply; the error callback leaves the screen as it is.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // A reply that arrives after the screen is gone has no views to fill.
            if (isDestroyed()) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("11111response.toString()=" + response.toString());

            // Gson maps the reply onto the bean; state "1" means success.
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            if (getAssociationInfoBean.getState().equals("1")) {

                iv_topString = getAssociationInfoBean.getData().getAssociation_img();


                // 根据图片取色作为顶部背景
                Glide.with(CommunityDetailsActivity.this)
                        .load(iv_topString)
                        .listener(GlidePalette.with(iv_topString)
                                        .use(GlidePalette.Profile.VIBRANT)
                                        .intoBackground(rl_one, GlidePalette.Swatch.RGB)
                                        .intoBackground(title_top_view_retail, GlidePalette.Swatch.RGB)
                                        .crossfade(true)
                        )
                        .into(iv_top);



                // Each score gets its label prepended by string concatenation, so a level of 5
                // shows as "活跃度:5".
                tv_name.setText(getAssociationInfoBean.getData().getAssociation_name());
                tv_huo.setText("活跃度:" + getAssociationInfoBean.getData().getAssociation_activity_level());
                tv_ying.setText("影响力:" + getAssociationInfoBean.getData().getAssociation_effect());
                tv_man.setText("满意度:" + getAssociationInfoBean.getData().getAssociation_satisfaction());
                tv_details.setText(getAssociationInfoBean.getData().getAssociation_introduction());

            } else {
                // On any other state the header stays empty and a data-error toast is shown.
                Toast.makeText(CommunityDetailsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                // Here the transition is set before finish and uses activity_left_out as the exit
                // animation.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                this.finish();
                break;
        }
    }
}
