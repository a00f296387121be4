/*
 * Builds the screen for creating a new community: a logo photo, five text fields, a grid of picked
 * members and a grid of picked tutors, then checks them all and sends them to the server. Each
 * text row opens ReChangeCommunityInfoActivity, and the result code that comes back decides which
 * field the returned "changeInfo" fills. The logo is shot with CameraActivity into the FileUtil
 * save file, decoded, shown and uploaded, and the upload's URL is kept in orderUrl. The two footer
 * buttons open InvitationActivity, and the picked people are appended to parallel lists that feed
 * both the grids and the submitted id strings. Pressing btn_yu joins the ids, checks the fields in
 * a fixed order and calls getAssociation, whose MyStringCallback closes the loading dialog and
 * finishes the screen when the server reports state "1".
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.OrdanTeacherAdapter;
import com.garvedor.callname.app.organization.adapter.OrdanUserAdapter;
import com.garvedor.callname.app.organization.adapter.TeacherAdapter;
import com.garvedor.callname.app.organization.adapter.UserAdapter;
import com.garvedor.callname.app.organization.bean.GetAsscicationUsersBean;
import com.garvedor.callname.app.organization.bean.SaveAssociationBean;
import com.garvedor.callname.app.organization.bean.TeacherBean;
import com.garvedor.callname.app.organization.bean.UserBean;
import com.garvedor.callname.app.organization.utils.FileUtil;
import com.garvedor.callname.app.organization.utils.camera.CameraActivity;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建社团
 */

public class CreateCommunityActivity extends SolomoBaseActivity implements View.OnClickListener{

    /**
     * Logo view; tapping it starts the camera, and onActivityResult shows the decoded picture
     * here.
     */
    ImageView circleImageView;
    RelativeLayout rl_details;
    RelativeLayout rl_constitution;
    RelativeLayout rl_college;
    RelativeLayout rl_name;
    RelativeLayout rl_dream;
    RecyclerView rv_user;
    RecyclerView rv_teacher;
    Intent intent;
    View teacherFootView;
    View userFootView;
    RelativeLayout rlSelect;

    /**
     * iconPath is the local file of the captured logo and is set only after a decode succeeds;
     * orderUrl is the remote URL set by uploadIcon, and while it is empty submitting stops at the
     * first check.
     */
    String iconPath = "";
    String orderUrl = "";
    RelativeLayout rl_select_tea;
    OrdanUserAdapter ordanUserAdapter;
    OrdanTeacherAdapter ordanTeacherAdapter;
    private UserAdapter userAdapter;
    private TeacherAdapter teacherAdapter;
    TextView tv_name;
    TextView tv_details;
    TextView tv_dream;
    TextView tv_constitution;
    TextView tv_college;
    Button btn_yu;
    /**
     * "0" when the member footer was tapped and "1" for the tutor footer; it is passed to
     * InvitationActivity as "userType".
     */
    String userType ="";
    /**
     * Last decoded logo; nothing in this file resets it to null, so it keeps the previous picture
     * between camera results.
     */
    private Bitmap headBitmap;

    /**
     * One request code for all five editor rows; onActivityResult tells the fields apart by result
     * code 0 to 4, which follow the flags sent in onClick.
     */
    private static final int RECHANGEINFO = 0;//修改信息请求码
    String nameString = "";//名字
    String detailsString = "";//简介
    String dreamString = "";//愿景
    String consitionString = "";//章程
    String collegeString = "";//学院
    /**
     * Comma-joined ids with a trailing comma, rebuilt on each submit press; for example ids "7"
     * and "9" give "7,9,", and the last comma is cut off when logging and sending.
     */
    String userIdStirng = "";//成员
    String teacherIdString = "";//导师
    private static final int INVITATION = 106;//邀请成员(请求码)
    SaveAssociationBean saveAssociationBean;
    /**
     * Sent as "associationId" by gotoModifyCommunityDetailsActivity; in this file it is only
     * assigned the empty string.
     */
    String associationIdString = "";//社团ID
    String valueString = "";//传到修改界面的值
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;//社团图片拍照(请求码)

    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * UserNameList and imgList are overwritten by every picker result, member or tutor, while
     * userIdList and teacherIdList gather ids across visits and are handed back to the picker.
     */
    ArrayList<String> UserNameList = new ArrayList<>();
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> userIdList = new ArrayList<>();
    ArrayList<String> teacherIdList = new ArrayList<>();

    private static final int INVITATIONTeacher = 108;//邀请导师(请求码)
    List<GetAsscicationUsersBean.DataBean> mDatas = new ArrayList<>();
    List<String> userNameData = new ArrayList<>();
    List<String> userImgData = new ArrayList<>();
    /**
     * userIdData and teacherIdData are what btn_yu joins, counts and submits; the delete listeners
     * remove from them by the same position as the bean lists, so all of them must keep one order.
     */
    List<String> userIdData = new ArrayList<>();
    List<String> teacherIdData = new ArrayList<>();
    List<String> teacherNameData = new ArrayList<>();
    List<String> teacherImgData = new ArrayList<>();
    List<GetAsscicationUsersBean.DataBean> mDatasReturn = new ArrayList<>();
    GetAsscicationUsersBean.DataBean bean = new GetAsscicationUsersBean.DataBean();
    /**
     * Null until the first picker result arrives, then they hold the lists from the most recent
     * result of that kind.
     */
    List<String> userNameBackData = null;
    List<String> userImgBackData = null;
    List<String> userIdBackData = null;
    List<String> teacherIdBackData = null;
    List<String> teacherNameBackData = null;
    List<String> teacherImgBackData = null;
    /**
     * Loading dialog opened just before getAssociation and closed in both branches of
     * MyStringCallback.
     */
    Dialog dialog;

    /**
     * Backing lists handed to the two adapters in initView; the adapters hold these same list
     * objects, so appending here and calling notifyDataSetChanged refreshes the grids.
     */
    List<UserBean> userBeanList = new ArrayList<UserBean>();
    List<TeacherBean> teacherBeanList = new ArrayList<TeacherBean>();
    UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initTitleBar and initView look up their views, or
        // findViewById would return null.
        setContentView(R.layout.activity_create_community);
        initTitleBar();
        initView();

    }

    /*
        初始化标题栏布局
         */
    @Override
    protected void initTitleBar() {
        // The title views are fields of SolomoBaseActivity; the back area is routed to this
        // activity's onClick, where ib_left finishes the screen.
        mTitleView = findViewById(R.id.title_bar);
        if (null != mTitleView) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团创建");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    public void initView() {
        btn_yu = (Button) findViewById(R.id.btn_yu);
        btn_yu.setOnClickListener(this);
        rv_user = (RecyclerView) findViewById(R.id.rv_user);
        rv_teacher = (RecyclerView) findViewById(R.id.rv_teacher);
        // Both grids show five people per row.
        rv_user.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_teacher.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        // Each add button lives in a footer view, so it always sits after the last picked person
        // and is not part of the bean list.
        userFootView = LinearLayout.inflate(this, R.layout.item_adds, null);
        rlSelect = (RelativeLayout) userFootView.findViewById(R.id.rl_select);
        rlSelect.setOnClickListener(this);

        teacherFootView = LinearLayout.inflate(this, R.layout.item_adds_tea, null);
        rl_select_tea = (RelativeLayout) teacherFootView.findViewById(R.id.rl_select_tea);
        rl_select_tea.setOnClickListener(this);

        ordanUserAdapter = new OrdanUserAdapter(R.layout.item_show, userBeanList);
        ordanTeacherAdapter = new OrdanTeacherAdapter(R.layout.item_show, teacherBeanList);

        rv_user.setAdapter(ordanUserAdapter);
        rv_teacher.setAdapter(ordanTeacherAdapter);
        ordanUserAdapter.addFooterView(userFootView);
        ordanTeacherAdapter.addFooterView(teacherFootView);

        ordanUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same position is removed from the bean list, the id list sent to the picker
                // and the id list used for submit, which lines up only because onActivityResult
                // appends to all three in the same order; the size check skips an empty list.
                if (userBeanList.size() > 0) {
                    userBeanList.remove(position);
                    userIdList.remove(position);
                    userIdData.remove(position);
                    ordanUserAdapter.notifyDataSetChanged();
                }
            }
        });

        ordanTeacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (teacherBeanList.size() > 0) {
                    teacherBeanList.remove(position);
                    teacherIdList.remove(position);
                    teacherIdData.remove(position);
                    ordanTeacherAdapter.notifyDataSetChanged();
                }
            }
        });

        circleImageView = (ImageView) findViewById(R.id.iv_logo);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        rl_constitution = (RelativeLayout) findViewById(R.id.rl_constitution);
        rl_college = (RelativeLayout) findViewById(R.id.rl_college);
        rl_dream = (RelativeLayout) findViewById(R.id.rl_dream);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_details = (TextView) findViewById(R.id.tv_detail);
        tv_dream = (TextView) findViewById(R.id.tv_dream);
        tv_constitution = (TextView) findViewById(R.id.tv_constitution_value);
        tv_college = (TextView) findViewById(R.id.tv_college_value);

        circleImageView.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_details.setOnClickListener(this);
        rl_dream.setOnClickListener(this);
        rl_constitution.setOnClickListener(this);
        rl_college.setOnClickListener(this);
    }



    /**
     * Empty override of the base class hook; the screen is set up by the no-argument initView
     * called from onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Empty; the back button is handled by the ib_left case of onClick instead.
     */
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the five editor rows differ only in the value, title and flag
        // they send.
        switch (v.getId()) {
            case R.id.iv_logo:
                // CameraActivity writes the photo to the FileUtil save file, and onActivityResult
                // reads back that same path under REQUEST_CODE_ACCURATE_BASIC.
                Intent intentOcr = new Intent(this, CameraActivity.class);
                intentOcr.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentOcr.putExtra("contentType",
                        "general");
                startActivityForResult(intentOcr, REQUEST_CODE_ACCURATE_BASIC);
                break;
            case R.id.rl_name:
                // Sends the current text so the editor starts from it; flag "0" matches result
                // code 0 in onActivityResult, which fills the name, and flags "1" to "4" map to
                // introduction, vision, constitution and college the same way.
                valueString = tv_name.getText().toString();
                Intent intent = new Intent(this, ReChangeCommunityInfoActivity.class);
                intent.putExtra("value", valueString);
                intent.putExtra("title", "社团名称");
                intent.putExtra("flag", "0");
                startActivityForResult(intent, RECHANGEINFO);
                break;
            case R.id.rl_details:
                valueString = tv_details.getText().toString();
                Intent intentDetails = new Intent(this, ReChangeCommunityInfoActivity.class);
                intentDetails.putExtra("value", valueString);
                intentDetails.putExtra("title", "社团简介");
                intentDetails.putExtra("flag", "1");
                startActivityForResult(intentDetails, RECHANGEINFO);
                break;
            case R.id.rl_dream:
                valueString = tv_dream.getText().toString();
                Intent intentDream = new Intent(this, ReChangeCommunityInfoActivity.class);
                intentDream.putExtra("value", valueString);
                intentDream.putExtra("title", "社团愿景");
                intentDream.putExtra("flag", "2");
                startActivityForResult(intentDream, RECHANGEINFO);
                break;
            case R.id.rl_constitution:
                valueString = tv_constitution.getText().toString();
                Intent intentConstitution = new Intent(this, ReChangeCommunityInfoActivity.class);
                intentConstitution.putExtra("value", valueString);
                intentConstitution.putExtra("title", "社团章程");
                intentConstitution.putExtra("flag", "3");
                startActivityForResult(intentConstitution, RECHANGEINFO);
                break;
            case R.id.rl_college:
                valueString = tv_college.getText().toString();
                Intent intentCollege = new Intent(this, ReChangeCommunityInfoActivity.class);
                intentCollege.putExtra("value", valueString);
                intentCollege.putExtra("title", "所属学院");
                intentCollege.putExtra("flag", "4");
                startActivityForResult(intentCollege, RECHANGEINFO);
                break;
            case R.id.rl_select:
                userType = "0";
                gotoInvitationActivity();
                break;

            case R.id.rl_select_tea:
                userType = "1";
                gotoTeacherInvitationActivity();
                break;
            case R.id.btn_yu:
                // Joins the picked ids afresh on each press; when a list is empty the previous
                // string is kept.
                StringBuffer userIdStirngBuffer = new StringBuffer();
                StringBuffer teacherIdStringBuffer = new StringBuffer();
                if (userIdData.size() != 0){
                    for (int i = 0; i <userIdData.size() ; i++) {
                        userIdStirngBuffer.append(userIdData.get(i)+",");
                    }
                    userIdStirng = userIdStirngBuffer.toString();
                }
                if (teacherIdData.size()!=0){
                    for (int i = 0; i <teacherIdData.size() ; i++) {
                        teacherIdStringBuffer.append(teacherIdData.get(i)+",");
                    }
                    teacherIdString = teacherIdStringBuffer.toString();
                }


                LogUtils.net("orderUrl:" + orderUrl);
                LogUtils.net("nameString:" + nameString);
                LogUtils.net("detailsString:" + detailsString);
                LogUtils.net("dreamString:" + dreamString);
                LogUtils.net("consitionString:" + consitionString);
                LogUtils.net("collegeString:" + collegeString);
                // 去掉末尾的逗号(列表可能仍为空)
                LogUtils.net("Association_users:" + (userIdStirng.length() > 0 ? userIdStirng.substring(0, userIdStirng.length() - 1) : ""));
                LogUtils.net("Association_teachers:" + (teacherIdString.length() > 0 ? teacherIdString.substring(0, teacherIdString.length() - 1) : ""));
                // Only the first failing check is reported, in this order: logo URL, name,
                // introduction, vision, constitution, college, at least 10 member ids, at least
                // one tutor id.
                if (orderUrl.equals("")){
                    Toast.makeText(this, "请上传社团图片", Toast.LENGTH_SHORT).show();
                }else if (nameString.equals("")){
                    Toast.makeText(this, "请填写社团名称", Toast.LENGTH_SHORT).show();
                }else if (detailsString.equals("")){
                    Toast.makeText(this, "请填写社团简介", Toast.LENGTH_SHORT).show();
                }else if (dreamString.equals("")){
                    Toast.makeText(this, "请填写社团愿景", Toast.LENGTH_SHORT).show();
                }else if (consitionString.equals("")){
                    Toast.makeText(this, "请填写社团章程", Toast.LENGTH_SHORT).show();
                }else if (collegeString.equals("")){
                    Toast.makeText(this, "请填写所属学院", Toast.LENGTH_SHORT).show();
                }else if (userIdData.size()<10){
                    Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
                }else if (teacherIdData.size() <= 0){
                    Toast.makeText(this, "请选择指导老师", Toast.LENGTH_SHORT).show();
                }else{
                    // The toast appears before the request is sent; the server's answer is shown
                    // again by MyStringCallback.
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    if (NetUtil.isNetworkAvailable(this)) {
                        // The dialog is created before the request so that both callback paths can
                        // close it.
                        dialog  = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                        //提交社团数据
                        getAssociation();
                    } else {
                        Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.ib_left:
                finish();
                // Leaves the screen with the slide-out animation.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each returned result by request code; the editor results are then told apart by
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case RECHANGEINFO:
                // The field is assigned before its empty check, so an empty answer clears the
                // stored value and returns early while the TextView keeps its old text; submitting
                // then reports that field as missing.
                if (data == null) {
                    break;
                }
                if (resultCode == 0) {
                    nameString = data.getStringExtra("changeInfo");
                    if (nameString.equals("")) {
                        return;
                    }
                    tv_name.setText(nameString);
                }
                if (resultCode == 1) {
                    detailsString = data.getStringExtra("changeInfo");
                    if (detailsString.equals("")) {
                        return;
                    }
                    tv_details.setText(detailsString);
                }
                if (resultCode == 2) {
                    dreamString = data.getStringExtra("changeInfo");
                    if (dreamString.equals("")) {
                        return;
                    }
                    tv_dream.setText(dreamString);
                }
                if (resultCode == 3) {
                    consitionString = data.getStringExtra("changeInfo");
                    if (consitionString.equals("")) {
                        return;
                    }
                    tv_constitution.setText(consitionString);
                }

                if (resultCode == 4) {
                    collegeString = data.getStringExtra("changeInfo");
                    if (collegeString.equals("")) {
                        return;
                    }
                    tv_college.setText(collegeString);
                }

                break;
            case INVITATION:

                // The member picker's result is read only on RESULT_OK.
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        List<UserBean> userData = new ArrayList();
                        // The three returned lists are read by the same index, so they must have
                        // the same length as "UserName". userIdList gathers every picked id, and
                        // it is the list that gotoInvitationActivity sends on the next visit.
                        userNameBackData = UserNameList = data.getStringArrayListExtra("UserName");
                        userImgBackData = imgList = data.getStringArrayListExtra("Img");
                        userIdBackData = data.getStringArrayListExtra("userId");
                        userIdList.addAll(userIdBackData);

                        for (int i = 0; i < UserNameList.size(); i++) {
                            UserBean userBean = new UserBean();
                            userBean.setImg(userImgBackData.get(i));
                            userBean.setUserName(UserNameList.get(i));
                            userBean.setUserId(userIdBackData.get(i));
                            userData.add(userBean);
                            // This overwrites the one shared bean on every pass, so after the loop
                            // it holds the last picked name.
                            bean.setUserName(UserNameList.get(i));
                        }
                        userBeanList.addAll(userData);
                        ordanUserAdapter.notifyDataSetChanged();

                    }
                    // Appends the newest result to the submit lists; userIdData is what btn_yu
                    // joins and counts against the minimum of 10.
                    if (userNameBackData != null) {
                        userNameData.addAll(userNameBackData);
                        userImgData.addAll(userImgBackData);
                        userIdData.addAll(userIdBackData);
                    }

                }
                break;
            case REQUEST_CODE_ACCURATE_BASIC:
                if (resultCode == RESULT_OK) {
                    try {
                        // Decodes the file CameraActivity wrote at the path given in onClick; if
                        // the decode throws, the trace is printed and headBitmap keeps its earlier
                        // value.
                        headBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(new File(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (headBitmap != null) {
                    // iconPath must be set before uploadIcon, which sends that file.
                    iconPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    circleImageView.setImageBitmap(null);
                    circleImageView.setImageBitmap(headBitmap);
                    uploadIcon(1);
                }
                break;

            case INVITATIONTeacher:
                // The teacher picker's result is read when resultCode is 0, unlike the member
                // picker, which uses RESULT_OK. A cancelled picker also gives 0, but without data.
                if (resultCode == 0 && data != null) {
                    if (data != null) {
                        List<TeacherBean> teacherData = new ArrayList();
                        teacherNameBackData = UserNameList = data.getStringArrayListExtra("UserName");
                        teacherImgBackData = imgList = data.getStringArrayListExtra("Img");
                        teacherIdBackData = data.getStringArrayListExtra("teacherId");
                        teacherIdList.addAll(teacherIdBackData);
                        for (int i = 0; i < UserNameList.size(); i++) {
                            TeacherBean teacherBean = new TeacherBean();
                            teacherBean.setUserId(teacherIdBackData.get(i));
                            teacherBean.setUserName(teacherNameBackData.get(i));
                            teacherBean.setImg(teacherImgBackData.get(i));
                            teacherData.add(teacherBean);
                        }
                        teacherBeanList.addAll(teacherData);
                    }

                    // As in the member branch, the shared bean ends up holding the last picked
                    // name.
                    for (int i = 0; i < UserNameList.size(); i++) {
                        bean.setUserName(UserNameList.get(i));
                    }

                    if (teacherNameBackData != null) {
                        teacherNameData.addAll(teacherNameBackData);
                        teacherImgData.addAll(teacherImgBackData);
                        teacherIdData.addAll(teacherIdBackData);
                    }
                    // Refreshes the tutor grid once after all new tutors are appended.
                    ordanTeacherAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传社团图片
     */
    private void uploadIcon(int type) {
        // Sends iconPath to UploadImageHelper with the fixed kind 1; on success the URL becomes
        // orderUrl, which the first submit check requires and getAssociation sends as
        // Associationimg, and on failure a retry message is shown, the loading view is hidden and
        // orderUrl stays as it was.
        UploadImageHelper.uploadImage(1, iconPath, new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String fileUrl) {
                orderUrl = fileUrl;
                AppMethods.log("iconPath ..." + iconPath);
                AppMethods.log("fileUrl..." + fileUrl);
            }

            @Override
            public void onFailure() {
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });
    }

    public void gotoInvitationActivity() {
        // Gives the picker every member id picked so far, minus deleted ones, and uses INVITATION
        // so onActivityResult reads "userId" from the result.
        Intent intent = new Intent(this, InvitationActivity.class);
        intent.putExtra("userType", userType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userIdList", userIdList);
        intent.putExtras(bundle);
        startActivityForResult(intent, INVITATION);
    }

    public void gotoTeacherInvitationActivity() {
        // Same as the member picker, but it sends teacherIdList and uses INVITATIONTeacher, so the
        // result is read from "teacherId" and added to the tutor lists.
        Intent intent = new Intent(this, InvitationActivity.class);
        intent.putExtra("userType", userType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherIdList", teacherIdList);
        intent.putExtras(bundle);
        startActivityForResult(intent, INVITATIONTeacher);

    }

    public void getAssociation() {
        // Builds an envelope with CommType, Comm and a nested Param object that carries the user
        // key from preferences, the logo URL, the five text fields and the joined ids.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType","function");
            obj.put("Comm", "Save_Association");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("Associationimg", orderUrl);
            param.put("Association_name", nameString);
            param.put("Association_introduction", detailsString.replace("", ""));
            param.put("Association_vision", dreamString.replace("", ""));
            param.put("Association_constitution", consitionString.replace("", ""));
            param.put("Association_college", collegeString);
            // It is only called after the member and tutor checks passed, so both strings are
            // non-empty and end with a comma, which substring drops; "7,9," is sent as "7,9".
            param.put("Association_users", userIdStirng.substring(0, userIdStirng.length() - 1));
            param.put("Association_teachers", teacherIdString.substring(0, teacherIdString.length() - 1));
            param.put("AssociationId", "");
            param.put("AssociationType", 1);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON text goes through Base64.getDoubleBase64 and travels as the single query
        // parameter "interface" of a GET request to the Save_Association path.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net("提交社团数据" + AppConstant.ANLAXY_ROLLCALL + "/Save_Association");
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Save_Association")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Inner class so it can close the activity's dialog, show toasts and finish the activity.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // Any transport error closes the dialog and shows the network-error toast; the screen
            // and its entered data stay as they are.
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(CreateCommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<SaveAssociationBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // Parses the reply into SaveAssociationBean; state "1" means accepted, so the activity
            // sets RESULT_OK for its caller and finishes, and any other state shows the server's
            // message and leaves the screen open for another try.
            saveAssociationBean = gson.fromJson(response.toString(), type);
            if (saveAssociationBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(CreateCommunityActivity.this, "已提交待审核", Toast.LENGTH_SHORT).show();
                associationIdString = "";
                setResult(RESULT_OK);
                finish();
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(CreateCommunityActivity.this, saveAssociationBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void gotoModifyCommunityDetailsActivity() {

        // Opens the details screen with associationIdString as "associationId" and does not wait
        // for a result.
        intent = new Intent(this, ModifyCommunityDetailsActivity.class);
        intent.putExtra("associationId", associationIdString);
        startActivity(intent);
    }
}
