/*
 * Edits an association's profile: name, intro, vision, charter, college and logo. Each text row
 * opens ReChangeCommunityInfoActivity with a label and a flag from "0" to "4", all under request
 * code RECHANGEINFO. onActivityResult then writes the returned "changeInfo" into the text view
 * chosen by the result code. The logo opens CameraActivity with an output path from
 * FileUtil.getSaveFile; the same path is later decoded, shown and uploaded through
 * UploadImageHelper. btn_yu opens ModifyCommunityDetailsActivity with an association id read from
 * preferences.
 */
package com.garvedor.callname.app.organization.activity;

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

import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.utils.FileUtil;
import com.garvedor.callname.app.organization.utils.camera.CameraActivity;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;

import java.io.File;

/**
 *修改社团信息
 */

public class ChangeCommunityInfoActivity extends SolomoBaseActivity implements
        View.OnClickListener {

    private TextView tv_name,tv_details,tv_dream_value,tv_constitution_value,tv_college_value;
    private RelativeLayout rl_name,rl_details,rl_dream,rl_constitution,rl_college;
    private Button btn_yu;
    private ImageView circleImageView;
    /**
     * Set to the camera output path once a bitmap has been decoded; uploadIcon sends the file at
     * this path.
     */
    String iconPath = "";
    /**
     * Holds the string returned by the last successful upload and stays "" until one succeeds.
     */
    String orderUrl = "";
    /**
     * The last decoded camera image, kept in the field between results.
     */
    private Bitmap headBitmap;

    /**
     * All five text edits share this request code, so the result code, not the request code, tells
     * which field changed.
     */
    private static final int RECHANGEINFO = 0;
    /**
     * A request code separate from RECHANGEINFO, used for the logo camera.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_community_info);

        initTitleBar();
        initView();
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) this.findViewById(R.id.ib_left);
            mMidView = (TextView) this.findViewById(R.id.tv_middle_text);
            mMidView.setText("社团信息修改");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id
                    .iv_logo:
                Intent intentOcr = new Intent(this, CameraActivity.class);
                // CameraActivity writes to this path, and onActivityResult decodes
                // FileUtil.getSaveFile again, so both calls must resolve to the same file.
                intentOcr.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentOcr.putExtra("contentType",
                        "general");
                startActivityForResult(intentOcr, REQUEST_CODE_ACCURATE_BASIC);

                break;
            case R.id
                    .rl_name:
                Intent intent_name=new Intent(this,ReChangeCommunityInfoActivity.class);
                // value and title both carry the row label, and the flag string marks the field;
                // here "0" is the name.
                intent_name.putExtra("value", "社团名称");
                intent_name.putExtra("title", "社团名称");
                intent_name.putExtra("flag","0");
                startActivityForResult(intent_name,RECHANGEINFO);
                break;
            case R.id
                    .rl_college:
                Intent intent_college=new Intent(this,ReChangeCommunityInfoActivity.class);
                intent_college.putExtra("value","所属学院");
                intent_college.putExtra("title","所属学院");
                intent_college.putExtra("flag","4");
                startActivityForResult(intent_college,RECHANGEINFO);
                break;
            case R.id
                    .rl_detail:
                Intent intent_details=new Intent(this,ReChangeCommunityInfoActivity.class);
                intent_details.putExtra("value", "社团简介");
                intent_details.putExtra("title", "社团简介");
                intent_details.putExtra("flag","1");
                startActivityForResult(intent_details,RECHANGEINFO);
                break;
            case R.id
                    .rl_dream:
                Intent intent_dream=new Intent(this,ReChangeCommunityInfoActivity.class);
                intent_dream.putExtra("value", "社团愿景");
                intent_dream.putExtra("title", "社团愿景");
                intent_dream.putExtra("flag","2");
                startActivityForResult(intent_dream,RECHANGEINFO);
                break;
            case R.id
                    .rl_constitution:
                Intent intent_constitution=new Intent(this,ReChangeCommunityInfoActivity.class);
                intent_constitution.putExtra("value", "社团章程");
                intent_constitution.putExtra("title", "社团章程");
                intent_constitution.putExtra("flag","3");
                startActivityForResult(intent_constitution,RECHANGEINFO);
                break;
            case R.id
                    .btn_yu:
                Intent intent=new Intent(this,ModifyCommunityDetailsActivity.class);
                // The id comes from the "associationIdItem" preference rather than an intent
                // extra, and is "" when nothing is saved.
                intent.putExtra("associationId", ToolsPreferences.getPreferences("associationIdItem", ""));
                startActivity(intent);
                break;
            case R.id.ib_left:
                finish();
                overridePendingTransition(
                        R.anim.activity_right_in,R.anim.activity_right_out);
                break;

            default:
                break;
        }
    }

    public void initView() {
        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_details=(TextView) findViewById(R.id.tv_detail);
        tv_dream_value = (TextView) findViewById(R.id.tv_dream_value);
        tv_constitution_value = (TextView) findViewById(R.id.tv_constitution_value);
        tv_college_value = (TextView) findViewById(R.id.tv_college_value);

        circleImageView=(ImageView) findViewById(R.id.iv_logo);
        rl_name=(RelativeLayout) findViewById(R.id.rl_name);
        rl_details=(RelativeLayout) findViewById(R.id.rl_detail);
        rl_dream=(RelativeLayout) findViewById(R.id.rl_dream);
        rl_constitution=(RelativeLayout) findViewById(R.id.rl_constitution);
        rl_college = (RelativeLayout) findViewById(R.id.rl_college);
        btn_yu=(Button) findViewById(R.id.btn_yu);
        rl_name.setOnClickListener(this);
        rl_details.setOnClickListener(this);
        rl_dream.setOnClickListener(this);
        rl_constitution.setOnClickListener(this);
        rl_college.setOnClickListener(this);
        btn_yu.setOnClickListener(this);
        // Only the logo image and the rows set up here, plus the title's left view, reach onClick.
        circleImageView.setOnClickListener(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RECHANGEINFO://修改社团信息
                // a cancelled edit returns result code 0 without data
                if (data == null) {
                    break;
                }
                // The result code picks the view, 0 for name through 4 for college, the same
                // numbers sent as flags. For example, code 2 with changeInfo "abc" sets
                // tv_dream_value to "abc"; codes outside 0 to 4 change nothing. Because 0 equals
                // RESULT_CANCELED, a result of 0 that carries data is treated as a name edit.
                if(resultCode==0){
                    tv_name.setText(data.getStringExtra("changeInfo"));
                }
                if(resultCode==1){
                    tv_details.setText(data.getStringExtra("changeInfo"));
                }
                if(resultCode==2){
                    tv_dream_value.setText(data.getStringExtra("changeInfo"));
                }
                if(resultCode==3){
                    tv_constitution_value.setText(data.getStringExtra("changeInfo"));
                }
                if(resultCode==4){
                    tv_college_value.setText(data.getStringExtra("changeInfo"));
                }
                break;
            case REQUEST_CODE_ACCURATE_BASIC://拍照
                // A new bitmap is decoded only when the camera returns RESULT_OK.
                if (resultCode == RESULT_OK) {

                    try {
                        // The file is opened through the content resolver using a file Uri. If
                        // decoding throws, for example because the file is missing, the error is
                        // printed and headBitmap keeps its earlier value.
                        headBitmap = BitmapFactory
                                .decodeStream(getContentResolver().openInputStream(
                                        Uri.fromFile(new File(FileUtil.getSaveFile(getApplicationContext())
                                                .getAbsolutePath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // When a bitmap is available, the path is recorded first because uploadIcon reads
                // iconPath; then the image is shown and the upload starts.
                if (headBitmap != null) {
                    iconPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    circleImageView.setImageBitmap(null);
                    circleImageView.setImageBitmap(headBitmap);
                    uploadIcon(1);
                }

                break;
            default:
                break;
        }

    }

    private void uploadIcon(final int type) {
        // uploadImage is called with 1 and the stored path. On success, the returned string goes
        // to orderUrl and is logged; the type parameter of this method is not passed on.
        UploadImageHelper.uploadImage(1, iconPath, new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String data) {
              orderUrl=data;
                System.out.println("oss返回的照片路径orderUrl="+orderUrl);
                AppMethods.log("iconPath ..." + iconPath);
                AppMethods.log("fileUrl..." + data);
            }

            @Override
            public void onFailure() {
                // On failure, a retry toast is shown and loading is hidden, and orderUrl keeps its
                // earlier value.
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });
    }

}
