/*
 * Shows one association's details and its approval progress. onCreate reads the association id
 * from the launching Intent and wires the views. If the network is up, it shows a loading dialog
 * and calls getAssociationInfo, whose GET reply arrives in MyStringCallback. onResponse parses the
 * JSON with Gson, closes the dialog, and fills the member and teacher grids, logo, texts and the
 * three-step approval panel; it also stores the vision and constitution texts in fields. onClick
 * reads those fields and the id to launch DreamOrConsitionActivity, UserActivity or
 * ChangeCommunityInfoListActivity, so vision or constitution pages opened before the reply get the
 * initial empty strings.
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
import com.garvedor.util.LogUtils;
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

//社团详情页面
public class CreateCommunityDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {

    /**
     * Left empty; the views are bound by the no-argument initView that onCreate calls.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    ImageView iv_logo;
    RecyclerView rv_user, rv_teacher;
    CommunityDetailsModifyAdapter communityDetailsModifyAdapter;
    CommunityDetailsModifyTeacherAdapter communityDetailsModifyTeacherAdapter;
    Dialog dialog;
    GetAssociationInfoBean getAssociationInfoBean;
    /**
     * Full lists from the last reply with state "1"; userDatas may be shown only in part, as
     * onResponse trims long member lists.
     */
    List<GetAssociationInfoBean.DataBean.AssociationUsersBean> userDatas;
    List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> teacherDatas;
    TextView xueyuan_name, xueyuan_state, zongyuan_name, zongyuan_state, tv_college_value, tv_dream_value;
    TextView tv_name, teacher_name, teacher_state, tv_details, tv_user_number, tv_teacher_number;
    RelativeLayout shenhe;
    TextView tv_middle_text;
    RelativeLayout rl_left;
    RelativeLayout rl_title_bar;
    RelativeLayout rl_consition;
    RelativeLayout rl_dream;
    RelativeLayout rl_user;
    RelativeLayout rl_teachers;
    Button btn_yu;
    /**
     * Set from the "associationId" extra in onCreate and forwarded under the key
     * "associationIdString" to the screens opened from onClick.
     */
    String associationIdString = "";
    /**
     * isTeacher and titleString are scratch values that each onClick branch rewrites just before
     * putting them into its Intent.
     */
    String isTeacher = "";
    String titleString = "";
    /**
     * dreamString and consitionString stay empty until a reply with state "1" fills them; onClick
     * passes them on as they are.
     */
    String dreamString = "";
    String consitionString = "";
    /**
     * Used by the vision and constitution branches only; the other branches declare a local Intent
     * of the same name that shadows it.
     */
    Intent intent;
    RelativeLayout rl_one;

    @Override
    protected void initTitleBar() {//设置标题
        // The base-class title fields are set only when the layout contains a title_bar view; this
        // activity becomes the click listener of ib_left.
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
     * Both base-class title-bar callbacks are left empty; going back is handled by the rl_left
     * case in onClick.
     */
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_community_details);
        // Must be read before getAssociationInfo, which sends it as the associationId parameter.
        associationIdString = getIntent().getStringExtra("associationId");
        initTitleBar();
        // initView has to run before the request so the callback finds every view it writes to
        // already bound.
        initView();
        // Without a network neither dialog nor request is created, so the page keeps the layout's
        // default contents.
        if (NetUtil.isNetworkAvailable(CreateCommunityDetailsActivity.this)) {
            // The dialog is closed in onError and in both state branches of onResponse, but not on
            // its early return.
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view the callback writes to and registers this activity as click listener for
     * the button, the back area and the four rows.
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
        // Both grids use five columns, so for example ten members fill two rows.
        rv_user.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_teacher.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        btn_yu = (Button) findViewById(R.id.btn_yu);
        btn_yu.setOnClickListener(this);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_middle_text = (TextView) findViewById(R.id.tv_middle_text);
        tv_middle_text.setText("社团详情");
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rl_user = (RelativeLayout) findViewById(R.id.rl_user);
        rl_teachers = (RelativeLayout) findViewById(R.id.rl_teachers);
        rl_user.setOnClickListener(this);
        rl_teachers.setOnClickListener(this);
        rl_consition = (RelativeLayout) findViewById(R.id.rl_constitution);
        rl_dream = (RelativeLayout) findViewById(R.id.rl_dream);
        rl_consition.setOnClickListener(this);
        rl_dream.setOnClickListener(this);
        rl_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the shared text page with the vision text; before a reply arrives this is the
            // initial empty string.
            case R.id.rl_dream:
                intent = new Intent(this, DreamOrConsitionActivity.class);
                titleString = "社团愿景";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", dreamString);
                startActivity(intent);
                break;
            // Same page as the vision row, but with the constitution title and text.
            case R.id.rl_constitution:
                intent = new Intent(this, DreamOrConsitionActivity.class);
                titleString = "社团章程";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", consitionString);
                startActivity(intent);
                break;
            // Hands only the association id to ChangeCommunityInfoListActivity.
            case R.id.btn_yu: {
                Intent intent = new Intent(CreateCommunityDetailsActivity.this, ChangeCommunityInfoListActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                startActivity(intent);
                break;
            }
            case R.id.rl_left:
                CreateCommunityDetailsActivity.this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                CreateCommunityDetailsActivity.this.finish();
                break;
            // Members and teachers open the same UserActivity; isTeacher is "0" here and "1" in
            // the teacher branch, each paired with its own page title.
            case R.id.rl_user: {
                isTeacher = "0";
                titleString = "社团成员";
                Intent intent = new Intent(CreateCommunityDetailsActivity.this, UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
            }
            case R.id.rl_teachers: {
                isTeacher = "1";
                titleString = "指导老师";
                Intent intent = new Intent(CreateCommunityDetailsActivity.this, UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
            }
        }
    }

    //获得社团信息
    public void getAssociationInfo() {
        // Builds the request envelope: command Get_association_info plus a Param object with the
        // stored userKey ("" is the fallback passed to getPreferences), Source_PlatForm 2 and the
        // association id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_association_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationIdString);
            obj.put("Param", param);
            System.out.println("社团详情 associationId=" + associationIdString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is encoded by Base64.getDoubleBase64 and sent as the single "interface"
        // query parameter of a GET to the Get_association_info path.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info");
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Inner class so it can reach the activity's dialog, fields and views directly.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // A failed request only closes the dialog and shows a toast; the views keep their
            // layout defaults.
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(CreateCommunityDetailsActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Back may have closed the screen before the reply came; Glide refuses a destroyed one.
            if (isFinishing() || isDestroyed()) return;
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // Stored in a field, so the last parsed reply stays reachable after this method
            // returns.
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            //判断状态为1时，返回数据
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                // Kept for onClick, which forwards them to DreamOrConsitionActivity.
                dreamString = getAssociationInfoBean.getData().getAssociation_vision();
                consitionString = getAssociationInfoBean.getData().getAnsaction_zc();
                userDatas = getAssociationInfoBean.getData().getAssociation_users();
                teacherDatas = getAssociationInfoBean.getData().getAssociation_teachers();
                // Teachers are always shown in full; only the member grid is trimmed.
                communityDetailsModifyTeacherAdapter = new CommunityDetailsModifyTeacherAdapter(R.layout.item_modify, teacherDatas);
                rv_teacher.setAdapter(communityDetailsModifyTeacherAdapter);
                // More than 11 members shows just the first ten. For example, 12 members give
                // subList(0, 10), indices 0 to 9, a view backed by userDatas; exactly 11 members
                // are all shown.
                if (userDatas.size() > 11) {
                    List<GetAssociationInfoBean.DataBean.AssociationUsersBean> firstTenUsers = userDatas.subList(0, 10);
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, firstTenUsers);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                } else {
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, userDatas);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                }
                // Glide loads the logo into iv_logo, while GlidePalette takes the vibrant swatch
                // of the same image and sets its RGB color as the background of rl_one and
                // rl_title_bar, with a crossfade.
                Glide.with(CreateCommunityDetailsActivity.this)
                        .load(getAssociationInfoBean.getData().getAssociation_img())
                        .listener(GlidePalette.with(getAssociationInfoBean.getData().getAssociation_img())
                                .use(GlidePalette.Profile.VIBRANT)
                                .intoBackground(rl_one, GlidePalette.Swatch.RGB)
                                .intoBackground(rl_title_bar, GlidePalette.Swatch.RGB)
                                .crossfade(true))
                        .into(iv_logo);
                tv_name.setText(getAssociationInfoBean.getData().getAssociation_name());
                tv_details.setText(getAssociationInfoBean.getData().getAssociation_introduction());
                // The totals come from the server's sum fields, not the list sizes, so they can
                // exceed the ten members shown in the grid.
                tv_user_number.setText("共" + getAssociationInfoBean.getData().getAssociation_users_Sum() + "人");
                tv_teacher_number.setText("共" + getAssociationInfoBean.getData().getAssociation_teachers_Sum() + "人");
                tv_college_value.setText(getAssociationInfoBean.getData().getAssociation_college());
                // The vision text is shown inline here and also kept in dreamString for the full
                // page.
                tv_dream_value.setText(getAssociationInfoBean.getData().getAssociation_vision());

                // association_type drives the three-step panel of teacher, college committee and
                // head committee. 0 marks all three pending in #BBBBBB; 9 marks the teacher step
                // approved in #1FDF95; 10 marks the teacher and college steps approved.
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
                // A state other than "1" only closes the dialog and shows "-1"; the fields and
                // views keep their earlier contents.
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(CreateCommunityDetailsActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
