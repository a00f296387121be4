/*
 * Loads one association's record from a server, shows its logo and five text fields, lets the user
 * edit each field on a separate screen or replace the logo with a camera photo, then sends every
 * value back in one save request. onCreate reads the id from the launching intent, binds the views
 * and, when the network is up, opens a loading dialog and calls getAssociationInfo, whose callback
 * fills the five strings, the text views and the logo. Each row click starts
 * ReChangeCommunityInfoActivity with request code RECHANGEINFO and a flag, and onActivityResult
 * uses the returned result code to choose which string and view to update. A camera result is
 * decoded, shown and uploaded, and a successful upload replaces orderUrl. Both requests wrap a
 * JSON command in Base64.getDoubleBase64 and send it as the single "interface" query parameter,
 * and the dialog field is opened before each request and closed by that request's callback.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.bean.SaveAssociationBean;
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

import org.json.JSONObject;

public class ChangeCommunityInfoListActivity extends SolomoBaseActivity implements View.OnClickListener {


    private RelativeLayout rl_name;
    private RelativeLayout rl_details;
    private RelativeLayout rl_dream;
    private RelativeLayout rl_constitution;
    private RelativeLayout rl_college;
    Intent intent;
    private TextView tv_name;
    private TextView tv_details;
    private TextView tv_dream_value;
    private TextView tv_constitution_value;
    private TextView tv_college_value;
    private ImageView circleImageView;

    /**
     * Shared loading dialog: onCreate and the save button each assign a new one before starting a
     * request, and the callbacks close whatever this field holds when the reply arrives.
     */
    Dialog dialog;
    private Button btn_yu;
    /**
     * Camera request code; it differs from RECHANGEINFO (0), so the switch in onActivityResult can
     * tell a photo result from a text edit.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Kept between results: it holds the last successfully decoded photo and is not reset when a
     * later camera result fails or is cancelled.
     */
    private Bitmap headBitmap;
    /**
     * Local path of the camera output file, handed to UploadImageHelper as the file to upload.
     */
    String iconPath = "";
    /**
     * Set from the loaded record, replaced by the upload's returned URL on success, and sent as
     * "Associationimg" when saving.
     */
    String orderUrl = "";//网络图片地址

    /**
     * The five value strings below mirror the text views and are what saveAssociation sends; they
     * start as "", so if loading fails or the network is down, a save sends empty strings for
     * every field not edited since.
     */
    String associationIdString = "";
    String nameString = "";
    String detailString = "";
    String dreamString = "";
    String consitionString = "";
    String collegeString = "";

    GetAssociationInfoBean getAssociationInfoBean;
    SaveAssociationBean saveAssociationBean;
    String associationImg = "";
    /**
     * Shared request code for all five text edits. onActivityResult tells them apart by the result
     * code, not the request code.
     */
    private static final int RECHANGEINFO = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_community_info);
        associationIdString = getIntent().getStringExtra("associationIdString");
        // Views are bound here, before the load request starts, because its callback writes
        // straight into the text views and the logo view.
        initTitleBar();
        initView();
        // With no network no request is made and no dialog is created, so the screen shows the
        // layout's defaults and the strings stay empty.
        if (NetUtil.isNetworkAvailable(this)) {
            dialog = WeiboDialogUtils.createLoadingDialog(ChangeCommunityInfoListActivity.this, "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(ChangeCommunityInfoListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initTitleBar() {
        // The left button's listener is this activity, so a tap on it reaches the ib_left case in
        // onClick rather than onClickLeftBtn.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团信息修改");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                // The camera screen writes to the path from FileUtil.getSaveFile, and
                // onActivityResult reads the same path back, so both calls must resolve to the
                // same file.
                Intent intentOcr = new Intent(ChangeCommunityInfoListActivity.this, CameraActivity.class);
                intentOcr.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentOcr.putExtra("contentType",
                        "general");
                startActivityForResult(intentOcr, REQUEST_CODE_ACCURATE_BASIC);
                break;
            case R.id
                    .rl_name:
                Intent intent = new Intent(ChangeCommunityInfoListActivity.this, ReChangeCommunityInfoActivity.class);
                intent.putExtra("value", nameString);//传name值
                intent.putExtra("title", "社团名称");
                intent.putExtra("flag", "0");
                startActivityForResult(intent, RECHANGEINFO);
                break;
            case R.id.rl_college:
                Intent intentCollege = new Intent(ChangeCommunityInfoListActivity.this, ReChangeCommunityInfoActivity.class);
                intentCollege.putExtra("value", collegeString);
                intentCollege.putExtra("title", "所属学院");
                intentCollege.putExtra("flag", "4");
                startActivityForResult(intentCollege, RECHANGEINFO);
                break;

            case R.id.rl_detail:
                Intent intentDetails = new Intent(ChangeCommunityInfoListActivity.this, ReChangeCommunityInfoActivity.class);
                intentDetails.putExtra("value", detailString);
                intentDetails.putExtra("title", "社团简介");
                intentDetails.putExtra("flag", "1");
                startActivityForResult(intentDetails, RECHANGEINFO);
                break;
            case R.id.rl_dream:
                Intent intentDream = new Intent(ChangeCommunityInfoListActivity.this, ReChangeCommunityInfoActivity.class);
                intentDream.putExtra("value", dreamString);
                intentDream.putExtra("title", "社团愿景");
                intentDream.putExtra("flag", "2");
                startActivityForResult(intentDream, RECHANGEINFO);
                break;
            case R.id.rl_constitution:
                Intent intentConstitution = new Intent(ChangeCommunityInfoListActivity.this, ReChangeCommunityInfoActivity.class);
                intentConstitution.putExtra("value", consitionString);
                intentConstitution.putExtra("title", "社团章程");
                intentConstitution.putExtra("flag", "3");
                startActivityForResult(intentConstitution, RECHANGEINFO);
                break;

            case R.id.btn_yu:
                // Saving sends the in-memory strings and orderUrl as they stand, so edits made on
                // the other screens reach the server only through this button.
                if (NetUtil.isNetworkAvailable(ChangeCommunityInfoListActivity.this)) {
                    dialog = WeiboDialogUtils.createLoadingDialog(ChangeCommunityInfoListActivity.this, "正在加载");
                    saveAssociation();
                } else {
                    Toast.makeText(ChangeCommunityInfoListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.
                    ib_left:
                finish();
                // The slide-out animation is applied right after finish so it plays as this screen
                // closes.
                overridePendingTransition(R.anim.activity_right_in,
                        R.anim.activity_right_out);
                break;
        }

    }

    /**
     * Binds every view and routes all clicks to onClick; it must run before any network callback
     * touches the views.
     */
    public void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_details = (TextView) findViewById(R.id.tv_detail);
        tv_dream_value = (TextView) findViewById(R.id.tv_dream_value);
        tv_constitution_value = (TextView) findViewById(R.id.tv_constitution_value);
        tv_college_value = (TextView) findViewById(R.id.tv_college_value);

        circleImageView = (ImageView) findViewById(R.id.iv_logo);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_details = (RelativeLayout) findViewById(R.id.rl_detail);
        rl_dream = (RelativeLayout) findViewById(R.id.rl_dream);
        rl_constitution = (RelativeLayout) findViewById(R.id.rl_constitution);
        rl_college = (RelativeLayout) findViewById(R.id.rl_college);
        btn_yu = (Button) findViewById(R.id.btn_yu);

        rl_name.setOnClickListener(this);
        rl_details.setOnClickListener(this);
        rl_dream.setOnClickListener(this);
        rl_constitution.setOnClickListener(this);
        rl_college.setOnClickListener(this);
        btn_yu.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes under RECHANGEINFO are field indexes, not RESULT_OK or RESULT_CANCELED. A
        // result of 0 with data means the name was edited.
        switch (requestCode) {
            case RECHANGEINFO:
                // Leaving the edit screen with back returns no data
                if (data == null) {
                    break;
                }
                // Example: after the college screen returns result 4 with changeInfo "Arts",
                // collegeString and tv_college_value become "Arts", and the other four strings
                // stay unchanged until the next edit or load.
                if (resultCode == 0) {
                    nameString = data.getStringExtra("changeInfo");
                    tv_name.setText(nameString);// 将修改后的信息在页面中显示
                }
                if (resultCode == 1) {
                    detailString = data.getStringExtra("changeInfo");
                    tv_details.setText(detailString);// 将修改后的信息在页面中显示
                }

                if (resultCode == 2) {
                    dreamString = data.getStringExtra("changeInfo");
                    tv_dream_value.setText(dreamString);// 将修改后的信息在页面中显示
                }
                if (resultCode == 3) {
                    consitionString = data.getStringExtra("changeInfo");
                    tv_constitution_value.setText(consitionString);// 将修改后的信息在页面中显示
                }
                if (resultCode == 4) {
                    collegeString = data.getStringExtra("changeInfo");
                    tv_college_value.setText(collegeString);// 将修改后的信息在页面中显示
                }

                break;


            case REQUEST_CODE_ACCURATE_BASIC:
                // Only on RESULT_OK is the saved file decoded; any decoding failure is printed and
                // leaves headBitmap as it was.
                if (resultCode == RESULT_OK) {
                    try {
                        // Decodes the file the camera wrote via a file Uri; if the file is missing
                        // or cannot be decoded, the exception is printed and headBitmap keeps its
                        // previous value.
                        headBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(new File(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This check sits outside the RESULT_OK branch, so a bitmap kept from an earlier
                // photo also passes here and is shown and uploaded again.
                if (headBitmap != null) {
                    iconPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    circleImageView.setImageBitmap(null);
                    circleImageView.setImageBitmap(headBitmap);//将图片展示出来
                    // The upload is asynchronous: until onSuccess runs, orderUrl still holds the
                    // previous logo URL, and a save pressed in that window sends the old one.
                    uploadIcon(1);
                }
                break;
        }

    }

    private void uploadIcon(int type) {
        UploadImageHelper.uploadImage(1, iconPath, new UploadImageHelper.Upload() {

            @Override
            public void onSuccess(final String fileUrl) {
                orderUrl = fileUrl;
                System.out.println("oss返回的照片路径orderUrl=" + orderUrl);
                AppMethods.log("iconPath ..." + iconPath);
                AppMethods.log("fileUrl..." + fileUrl);
            }

            @Override
            public void onFailure() {
                // On failure orderUrl is left unchanged, and the loading view hidden here is the
                // one ViewUtils manages, not this activity's dialog.
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });

    }

    /**
     * Builds the command object {CommType, Comm, Param}, where Param carries the stored userKey,
     * platform 2 and the association id. A JSON error is only printed, and whatever was added
     * before it is still encoded and sent.
     */
    public void getAssociationInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_association_info");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("associationId", associationIdString);

            obj.put("Param", param);
            System.out.println("社团信息修改界面 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is double Base64 encoded and sent as the "interface" parameter of a GET to
        // the Get_association_info path; the logged URL omits that path segment.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("社团信息修改界面 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build().execute(new MyStringCallback());

    }

    /**
     * Handles the load reply: it closes the dialog on every path and fills the screen only when
     * the reply's state is "1".
     */
    public class MyStringCallback extends StringCallback {

        /**
         * 接口访问失败回调方法
         *
         * @param request
         * @param e
         */
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            // A transport failure leaves the strings and views as they were, so the screen keeps
            // its empty defaults.
            Toast.makeText(ChangeCommunityInfoListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override

        public void onResponse(String response) {
            // Back may have closed the screen before the reply came; Glide refuses a destroyed one.
            if (isFinishing() || isDestroyed()) return;
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // Gson maps the whole reply onto GetAssociationInfoBean; only state "1" is treated as
            // success, and any other state shows a "-1" toast without changing any field.
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                orderUrl = getAssociationInfoBean.getData().getAssociation_img();
                // An empty image URL shows the built-in placeholder; any other value is loaded by
                // Glide into the logo view.
                if (!orderUrl.equals("")) {
                    Glide.with(ChangeCommunityInfoListActivity.this).load(getAssociationInfoBean.getData().getAssociation_img()).into(circleImageView);
                } else {
                    circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.tupian));
                }
                // The loaded values overwrite all five strings at once, so they become the
                // baseline that later edits change and saveAssociation sends.
                nameString = getAssociationInfoBean.getData().getAssociation_name();
                detailString = getAssociationInfoBean.getData().getAssociation_introduction();
                dreamString = getAssociationInfoBean.getData().getAssociation_vision();
                consitionString = getAssociationInfoBean.getData().getAnsaction_zc();
                collegeString = getAssociationInfoBean.getData().getAssociation_college();
                tv_name.setText(nameString);
                tv_details.setText(detailString);
                tv_dream_value.setText(dreamString);
                tv_constitution_value.setText(consitionString);
                tv_college_value.setText(collegeString);

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(ChangeCommunityInfoListActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends every editable value plus orderUrl, the association id and type 1, with empty user and
     * teacher lists, as a Save_Association command encoded the same way as the load request.
     */
    public void saveAssociation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Save_Association");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("Associationimg", orderUrl);
            param.put("Association_name", nameString);
            param.put("Association_introduction", detailString);
            param.put("Association_vision", dreamString);
            param.put("Association_constitution", consitionString);
            param.put("Association_college", collegeString);
            // The user and teacher lists are sent as empty strings on every save from this screen.
            param.put("Association_users", "");
            param.put("Association_teachers", "");
            param.put("AssociationId", associationIdString);
            param.put("AssociationType", 1);
            obj.put("Param", param);
            System.out.println("社团信息修改界面 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        System.out.println("社团信息修改界面 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Save_Association")
                .addParams("interface", interfaces)
                .build().execute(new Save_AssociationMyStringCallback());
    }


    /**
     * Handles the save reply; unlike the load callback, it does not check whether the activity is
     * finishing before acting.
     */
    public class Save_AssociationMyStringCallback extends StringCallback {

        /**
         * 接口访问失败回调方法
         *
         * @param request
         * @param e
         */
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(ChangeCommunityInfoListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override

        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<SaveAssociationBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            saveAssociationBean = gson.fromJson(response.toString(), type);
            // On state "1" the dialog closes and the details screen opens for the same association
            // id; this screen is not finished, so pressing back returns here with the edited
            // values still in memory.
            if (saveAssociationBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                intent = new Intent(ChangeCommunityInfoListActivity.this, ModifyCommunityDetailsActivity.class);
                intent.putExtra("associationId", associationIdString);
                startActivity(intent);

            } else {
                // Any state other than "1" closes the dialog and shows a "-1" toast, leaving the
                // local values as they were so the user can press save again.
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(ChangeCommunityInfoListActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
