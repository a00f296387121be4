/*
 * Shows one association's details and the screens reached from them. onCreate reads the
 * "associationId" extra and binds the views. If the network is up, it opens a loading dialog and
 * calls getAssociationInfo, which sends a Get_association_info request. MyStringCallback parses
 * the reply into getAssociationInfoBean, fills the member and teacher grids, the header texts and
 * the three-row approval block, and stores the vision and constitution texts. onClick later reads
 * those stored strings and associationIdString to open the edit list, the text pages or the member
 * and teacher lists, so those screens get the fetched text only after a successful reply.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.CommunityDetailsModifyAdapter;
import com.garvedor.callname.app.organization.adapter.CommunityDetailsModifyTeacherAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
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

/**
 * Acts as its own click listener; the fields below are bound in the no-argument initView and
 * filled in MyStringCallback.onResponse.
 */
public class ModifyCommunityDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {
    RelativeLayout rl_title_bar;
    RelativeLayout rl_left;
    TextView tv_middle_text;

    TextView tv_details;
    TextView tv_college_value;
    TextView tv_dream_value;

    ImageView iv_logo;

    TextView tv_name;
    TextView tv_user_number;
    TextView tv_teacher_number;

    RecyclerView rv_user;
    RecyclerView rv_teacher;

    Button btn_yu;

    RelativeLayout rl_user;
    RelativeLayout rl_teachers;

    RelativeLayout rl_dream;
    RelativeLayout rl_consition;


    /**
     * Used only by the constitution and vision cases of onClick; the other cases declare a local
     * Intent of the same name inside their own braces.
     */
    Intent intent;
    /**
     * Created in onCreate only when the network is available; both the error path and both
     * branches of onResponse close it.
     */
    Dialog dialog;

    TextView teacher_name;

    TextView teacher_state;

    TextView xueyuan_name;

    TextView xueyuan_state;

    TextView zongyuan_name;

    TextView zongyuan_state;

    RelativeLayout rl_one;
    RelativeLayout shenhe;

    /**
     * Holds the most recent parsed reply; every response overwrites it before its state is
     * checked.
     */
    GetAssociationInfoBean getAssociationInfoBean;

    /**
     * Taken straight from the reply; the teacher list is always passed whole to its adapter.
     */
    List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> teacherDatas;
    /**
     * Can be replaced by a subList view of the parsed list before it reaches the member adapter.
     */
    List<GetAssociationInfoBean.DataBean.AssociationUsersBean> userDatas;

    CommunityDetailsModifyTeacherAdapter communityDetailsModifyTeacherAdapter;
    CommunityDetailsModifyAdapter communityDetailsModifyAdapter;

    /**
     * Sent in the request parameters and passed on as the "associationIdString" extra to the
     * screens opened from onClick.
     */
    String associationIdString = "";
    /**
     * Set to "0" for the member row and "1" for the teacher row just before UserActivity is
     * opened.
     */
    String isTeacher = "";
    String titleString = "";
    /**
     * Both stay empty until a reply with state "1" arrives, so tapping the vision or constitution
     * row earlier passes an empty string as "infoString".
     */
    String dreamString = "";
    String consitionString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_community_details);
        // If the caller put no "associationId" extra, this becomes null and replaces the empty
        // default.
        associationIdString = getIntent().getStringExtra("associationId");
        initTitleBar();
        // Calls the public no-argument initView, not the empty overridden one; it must run before
        // the request so the callback finds every view field set.
        initView();
        // Without a network no request is sent, dialog is never created, and the views keep what
        // the layout gives them.
        if (NetUtil.isNetworkAvailable(ModifyCommunityDetailsActivity.this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(ModifyCommunityDetailsActivity.this, "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(ModifyCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initTitleBar() {
        // Uses the title-bar fields inherited from SolomoBaseActivity; if R.id.title_bar is not in
        // the layout, none of them is bound here.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);

            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);

            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团详情");
            mMidView.setTextColor(Color.parseColor("#ffffff"));

            mLeftView.setOnClickListener(this);
        }
    }

    /**
     * This overridden hook does nothing; the view binding lives in the public initView below.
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

    /**
     * Binds every view used by the callback and registers this activity as click listener for
     * btn_yu, rl_user, rl_teachers, rl_constitution, rl_dream and rl_left.
     */
    public void initView() {

        tv_college_value = (TextView) findViewById(R.id.tv_college_value);
        tv_dream_value = (TextView) findViewById(R.id.tv_dream_value);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_details = (TextView) findViewById(R.id.tv_details);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        teacher_state = (TextView) findViewById(R.id.teacher_state);

        xueyuan_name = (TextView) findViewById(R.id.xueyuan_name);
        xueyuan_state = (TextView) findViewById(R.id.xueyuan_state);

        zongyuan_name = (TextView) findViewById(R.id.zongyuan_name);
        zongyuan_state = (TextView) findViewById(R.id.zongyuan_state);

        shenhe = (RelativeLayout) findViewById(R.id.shenhe);

        tv_user_number = (TextView) findViewById(R.id.tv_user_number);
        tv_teacher_number = (TextView) findViewById(R.id.tv_teacher_number);

        rv_user = (RecyclerView) findViewById(R.id.rv_user);
        rv_teacher = (RecyclerView) findViewById(R.id.rv_teacher);

        // Both grids lay their items out in five vertical columns; the adapters are only attached
        // once a reply arrives.
        rv_user.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_teacher.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        btn_yu = (Button) findViewById(R.id.btn_yu);
        btn_yu.setOnClickListener(this);

        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_middle_text = (TextView) findViewById(R.id.tv_middle_text);
        // Sets the same R.id.tv_middle_text view that initTitleBar already filled through
        // mMidView.
        tv_middle_text.setText("社团详情");
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        rl_user = (RelativeLayout) findViewById(R.id.rl_user);
        rl_teachers = (RelativeLayout) findViewById(R.id.rl_teachers);

        rl_user.setOnClickListener(this);
        rl_teachers.setOnClickListener(this);

        // The field keeps its own spelling but binds R.id.rl_constitution, the id that onClick
        // switches on.
        rl_consition = (RelativeLayout) findViewById(R.id.rl_constitution);
        rl_dream = (RelativeLayout) findViewById(R.id.rl_dream);

        rl_consition.setOnClickListener(this);
        rl_dream.setOnClickListener(this);

        rl_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yu: {
                // Sends the id under "associationIdString", a different key from the
                // "associationId" this screen reads.
                Intent intent = new Intent(this, ChangeCommunityInfoListActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                startActivity(intent);
                break;
            }
            case R.id.rl_left:
                // Sets the slide animations for the transition, then closes this screen.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                finish();
                break;
            case R.id.rl_constitution:
                // Both text rows open DreamOrConsitionActivity; only the title and the text sent
                // as "infoString" differ.
                intent = new Intent(this, DreamOrConsitionActivity.class);
                titleString = "社团章程";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", consitionString);
                startActivity(intent);
                break;
            case R.id.rl_dream:
                intent = new Intent(this, DreamOrConsitionActivity.class);
                titleString = "社团愿景";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", dreamString);
                startActivity(intent);
                break;
            case R.id.rl_user: {
                // The member and teacher rows send the same three extras and differ only in the
                // isTeacher flag and title.
                isTeacher = "0";
                titleString = "社团成员";
                Intent intent = new Intent(this, UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
            }
            case R.id.rl_teachers: {
                isTeacher = "1";
                titleString = "指导老师";
                Intent intent = new Intent(this, UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Builds the request envelope: CommType and Comm at the top level, and a Param object with the
     * stored userKey, Source_PlatForm 2 and the association id.
     */
    public void getAssociationInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_association_info");
            JSONObject param = new JSONObject();
            // Falls back to an empty string when no userKey is stored in preferences.
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationIdString);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is encoded with Base64.getDoubleBase64 and sent as the "interface" query
        // parameter of a GET to AppConstant.ANLAXY_ROLLCALL plus "/Get_association_info".
        String interfaces = Base64.getDoubleBase64(obj.toString());
        // Returns at once; the reply is delivered to MyStringCallback.
        OkHttpUtils.get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Declared as an inner class so it can reach the activity's views, dialog and string fields
     * directly.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // Closes the loading dialog and shows the network toast; no view or field changes.
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(ModifyCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Back may have closed the screen before the reply came; Glide refuses a destroyed one.
            if (isFinishing() || isDestroyed()) return;
            // Maps the whole reply text onto GetAssociationInfoBean through a TypeToken.
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            // Only state "1" uses the data block; any other state closes the dialog, shows a "-1"
            // toast and leaves every view as it was.
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                // Kept in fields because onClick forwards them later to DreamOrConsitionActivity.
                dreamString = getAssociationInfoBean.getData().getAssociation_vision();
                consitionString = getAssociationInfoBean.getData().getAnsaction_zc();

                userDatas = getAssociationInfoBean.getData().getAssociation_users();
                teacherDatas = getAssociationInfoBean.getData().getAssociation_teachers();
                communityDetailsModifyTeacherAdapter = new CommunityDetailsModifyTeacherAdapter(R.layout.item_modify, teacherDatas);
                rv_teacher.setAdapter(communityDetailsModifyTeacherAdapter);
                // Caps the member grid. With 12 members, subList(0, 10) keeps indexes 0 to 9, so
                // 10 are shown; with 11 or fewer, the whole list is shown. The subList is a view
                // backed by the parsed list.
                if (userDatas.size() > 11) {
                    userDatas = userDatas.subList(0, 10);
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, userDatas);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                } else {
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, userDatas);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                }

                // The logo loads into iv_logo. GlidePalette reads the same image and colours the
                // rl_one and rl_title_bar backgrounds with the vibrant profile, crossfading in.
                Glide.with(ModifyCommunityDetailsActivity.this)
                        .load(getAssociationInfoBean.getData().getAssociation_img())
                        .listener(GlidePalette.with(getAssociationInfoBean.getData().getAssociation_img())
                                        .use(GlidePalette.Profile.VIBRANT)
                                        .intoBackground(rl_one, GlidePalette.Swatch.RGB)//内容块背景色
                                        .intoBackground(rl_title_bar, GlidePalette.Swatch.RGB)//内容块背景色
                                        .crossfade(true)
                        ).into(iv_logo);
                tv_name.setText(getAssociationInfoBean.getData().getAssociation_name());
                tv_details.setText(getAssociationInfoBean.getData().getAssociation_introduction());
                // The counts come from the *_Sum fields, not from the list sizes, so they can be
                // larger than the number of members shown in the trimmed grid.
                tv_user_number.setText("共" + getAssociationInfoBean.getData().getAssociation_users_Sum() + "人");
                tv_teacher_number.setText("共" + getAssociationInfoBean.getData().getAssociation_teachers_Sum() + "人");
                tv_college_value.setText(getAssociationInfoBean.getData().getAssociation_college());
                tv_dream_value.setText(getAssociationInfoBean.getData().getAssociation_vision());
                // Association_type selects the approval block. For 0, all three rows read pending
                // in #BBBBBB. For 9, the teacher row reads approved in #1FDF95. For 10, the
                // teacher and college rows read approved. Each branch rewrites every name, state
                // and colour.
                if (getAssociationInfoBean.getData().getAssociation_type() == 0) {
                    shenhe.setVisibility(View.VISIBLE);
                    teacher_name.setTextColor(Color.parseColor("#BBBBBB"));
                    teacher_state.setTextColor(Color.parseColor("#BBBBBB"));
                    xueyuan_name.setTextColor(Color.parseColor("#BBBBBB"));
                    xueyuan_state.setTextColor(Color.parseColor("#BBBBBB"));
                    zongyuan_name.setTextColor(Color.parseColor("#BBBBBB"));
                    zongyuan_state.setTextColor(Color.parseColor("#BBBBBB"));
                    teacher_name.setText("指导老师");
                    teacher_state.setText("待审批");
                    xueyuan_name.setText("学院团委");
                    xueyuan_state.setText("待审批");
                    zongyuan_name.setText("总院团委");
                    zongyuan_state.setText("待审批");
                } else if (getAssociationInfoBean.getData().getAssociation_type() == 9) {
                    shenhe.setVisibility(View.VISIBLE);
                    teacher_name.setTextColor(Color.parseColor("#1FDF95"));
                    teacher_state.setTextColor(Color.parseColor("#1FDF95"));
                    xueyuan_name.setTextColor(Color.parseColor("#BBBBBB"));
                    xueyuan_state.setTextColor(Color.parseColor("#BBBBBB"));
                    zongyuan_name.setTextColor(Color.parseColor("#BBBBBB"));
                    zongyuan_state.setTextColor(Color.parseColor("#BBBBBB"));
                    teacher_name.setText("指导老师");
                    teacher_state.setText("已审批");
                    xueyuan_name.setText("学院团委");
                    xueyuan_state.setText("待审批");
                    zongyuan_name.setText("总院团委");
                    zongyuan_state.setText("待审批");
                } else if (getAssociationInfoBean.getData().getAssociation_type() == 10) {
                    shenhe.setVisibility(View.VISIBLE);
                    teacher_name.setTextColor(Color.parseColor("#1FDF95"));
                    teacher_state.setTextColor(Color.parseColor("#1FDF95"));
                    xueyuan_name.setTextColor(Color.parseColor("#1FDF95"));
                    xueyuan_state.setTextColor(Color.parseColor("#1FDF95"));
                    zongyuan_name.setTextColor(Color.parseColor("#BBBBBB"));
                    zongyuan_state.setTextColor(Color.parseColor("#BBBBBB"));
                    teacher_name.setText("指导老师");
                    teacher_state.setText("已审批");
                    xueyuan_name.setText("学院团委");
                    xueyuan_state.setText("已审批");
                    zongyuan_name.setText("总院团委");
                    zongyuan_state.setText("待审批");
                } else {
                    shenhe.setVisibility(View.GONE);
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(ModifyCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
