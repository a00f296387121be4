/*
 * Lets a user file a complaint about an activity, with a title, a description and images picked
 * from the gallery. Picked images come back in onActivityResult, where each one is uploaded
 * through UploadImageHelper and its returned URL is appended to imgOss. The grid adapter shows
 * selectList, which onActivityResult replaces with each new picker result. On submit, onClick
 * checks the fields and the upload count, joins the URLs with commas and calls
 * saveActivityComplaint. That method sends the complaint as an encoded JSON command in a GET
 * request, and MyStringCallback closes the screen when the reply's state is "1".
 */
package com.garvedor.callname.app.organization.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.SaveActivityComplaintBean;
import com.garvedor.callname.app.organization.pictureselector.FullyGridLayoutManager;
import com.garvedor.callname.app.organization.pictureselector.adapter.GridImageAdapter;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
import com.garvedor.util.LogUtils;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComplaintActivity extends SolomoBaseActivity {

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
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_credentials_key)
    TextView tvCredentialsKey;
    @BindView(R.id.rl_credentials)
    RelativeLayout rlCredentials;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_details_key)
    TextView tvDetailsKey;
    @BindView(R.id.et_details_value)
    EditText etDetailsValue;
    @BindView(R.id.rl_details)
    RelativeLayout rlDetails;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Images currently chosen, shown by the grid adapter and passed back to the picker as the
     * preselection. onActivityResult replaces this list with a new object, so the adapter must be
     * handed the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker's selection count and the adapter's add slot, so the grid and the
     * picker agree on the limit of 8.
     */
    private int maxSelectNum = 8;
    /**
     * URLs returned by UploadImageHelper for the currently selected images; submit is blocked
     * until this holds one for each of them.
     */
    List<String> imgOss = new ArrayList<>();
    /**
     * Path of the image being uploaded; uploadIcon reads this field rather than its argument, so
     * it must be set just before each call.
     */
    String imgAddress = "";
    /**
     * Comma-joined upload URLs with a trailing comma, for example "a,b,"; saveActivityComplaint
     * strips the last character before sending.
     */
    String imgString = "";
    String titleString = "";
    String detailString = "";
    Dialog dialog;
    /**
     * Last reply parsed by MyStringCallback.onResponse; its state decides whether the screen
     * closes.
     */
    SaveActivityComplaintBean saveActivityComplaintBean;
    /**
     * Overwritten in onCreate by the intent extra "activityIdString"; getStringExtra gives null
     * when the launcher did not supply it.
     */
    String activityIdString = "";//活动id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before initView, because
        // initView uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        activityIdString = getIntent().getStringExtra("activityIdString");
        ButterKnife.bind(this);
        initView();
        // Asks for storage access when the screen opens; a grant clears the picture selector's
        // cache directory, a denial shows a toast, and errors are ignored.
        RxPermissions permissions = new RxPermissions(this);

        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ComplaintActivity.this);
                        } else {
                            Toast.makeText(ComplaintActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化界面
     */
    public void initView() {
        tvMiddleText.setText("投诉");
        // Four columns, matching imageSpanCount(4) in the picker so both grids lay out alike.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ComplaintActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter's add tile calls onAddPicClickListener; the adapter field itself is declared
        // at the end of the class.
        adapter = new GridImageAdapter(ComplaintActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter
                .OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile previews the image at that position in selectList; pictureToVideo
                // maps the type to 1, 2 or 3. The picker is opened with ofImage, so entries are
                // expected to take case 1, and any value other than 1 to 3 does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ComplaintActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ComplaintActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ComplaintActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) { // 进入相册
                // Opens the gallery with selectList preselected, so the result holds the whole new
                // selection, not just the additions; it returns to onActivityResult under
                // CHOOSE_REQUEST. Images are compressed, except those under 100 KB.
                PictureSelector.create(ComplaintActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)  // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            } else {
                PictureSelector.create(ComplaintActivity.this)
                        .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看类型
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 单选多选模式
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        }
    };

    /**
     * Base-class hooks left empty here; setup happens in onCreate and initView(), and the back
     * button is handled in onClick.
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

    @Override
    @OnClick({R.id.ib_left, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                // Finishes first, then sets the slide-out animation for the transition away from
                // this screen.
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_submit://点击提交
                titleString = etTitle.getText().toString();
                detailString = etDetailsValue.getText().toString();
                // These checks only show toasts and do not return; the combined condition below is
                // what actually blocks sending.
                if (titleString.equals("")) {
                    Toast.makeText(ComplaintActivity.this, "请输入投诉标题", Toast.LENGTH_SHORT).show();
                }
                if (detailString.equals("")) {
                    Toast.makeText(ComplaintActivity.this, "请输入内容描述", Toast.LENGTH_SHORT).show();
                }
                // With none uploaded the user is asked for images; otherwise, if some are still in
                // flight, they are asked to wait. For example, with 3 selected and 2 URLs back,
                // the wait message shows.
                if (imgOss.size() == 0) {
                    Toast.makeText(ComplaintActivity.this, "请上传凭证", Toast.LENGTH_SHORT).show();
                } else if (imgOss.size() < selectList.size()) {
                    Toast.makeText(ComplaintActivity.this, "图片正在上传,请稍候", Toast.LENGTH_SHORT).show();
                }
                // Each missing field shows its own toast above; the request is sent only when the
                // title, the details and the uploaded URL of every selected image are all present.
                if (!titleString.equals("") && !detailString.equals("") && imgOss.size() != 0 && imgOss.size() >= selectList.size()) {
                    // Checks the network before showing the progress dialog, so no dialog is left
                    // open when offline.
                    boolean isNet = NetUtil.isNetworkAvailable(this);
                    if (isNet) {
                        UIUtil.showProgressDialog(ComplaintActivity.this);
                        //投诉文件处理
                        stringBuffer.setLength(0);
                        for (int i = 0; i < imgOss.size(); i++) {
                            stringBuffer.append(imgOss.get(i) + ",");
                        }
                        System.out.println("图片个数=" + imgOss.size());
                        imgString = stringBuffer.toString();
                        System.out.println("图片地址=" + imgString);
                        saveActivityComplaint();//保存投诉接口
                    } else {
                        Toast.makeText(ComplaintActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Builds imgString on submit; it is cleared at the start of each use.
     */
    StringBuffer stringBuffer = new StringBuffer();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectList and imgOss unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    imgOss.removeAll(imgOss);//清空投诉集合
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath());
                        imgAddress = localMedia.getPath();
                        // One upload starts per image; each success adds one URL to imgOss. Submit
                        // waits until imgOss has as many URLs as selectList has images.
                        uploadIcon(1);
                    }
                    // selectList now refers to a new list, so the adapter must be given it again
                    // before the refresh.
                    adapter.setList(selectList);
                    Log.i("图片个数-----》", String.valueOf(selectList.size()));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 处理投诉图片
     */
    private void uploadIcon(int type) {

        // Passes the fixed type 1 and the current imgAddress to the helper; the result arrives
        // through the Upload callbacks below.
        UploadImageHelper.uploadImage(1, imgAddress, new
                UploadImageHelper.Upload() {

                    @Override
                    public void onSuccess(String fileUrl) {//上传处理后的图片地址放到投诉集合里面
                        // Only successful uploads land here. A failed image is left out of imgOss,
                        // and submit waits for a URL of every selected image, so the user picks
                        // the images again as onFailure asks.
                        imgOss.add(fileUrl);
                        AppMethods.log("fileUrl..." + fileUrl);
                    }

                    @Override
                    public void onFailure() {//上传图片失败
                        // Shows the try-again message and hides the helper's loading view; imgOss
                        // stays short, so submit keeps asking the user to wait.
                        AppMethods.showToast(R.string.please_upload_image_again);
                        ViewUtils.hideLoading();
                    }
                });
    }

    /**
     * 保存投诉
     */
    public void saveActivityComplaint() {
        // Wraps the fields in an envelope whose CommType and Comm name the command, with the
        // fields under Param. If a put throws, the trace is printed and the request is still sent
        // with whatever was built.
        JSONObject param = null;
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("CommType", "function");
            postJson.put("Comm", "Save_Activity_Complaint");
            param = new JSONObject();
            param.put("Source_PlatForm", 2);//来源平台
            // The user key comes from preferences and defaults to an empty string when none is
            // stored.
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));//用户key
            param.put("ActivityId", activityIdString);//活动id
            param.put("ActivityTitle", titleString);//活动投诉标题
            param.put("ActivityText", detailString);//活动投诉内容描述
            // Drops the trailing comma, so "a,b," becomes "a,b". This needs a non-empty imgString,
            // which onClick ensures by calling this only when imgOss has at least one URL.
            param.put("Activity_Img", imgString.substring(0,imgString.length()-1));//图片
            postJson.put("Param", param);
            System.out.println("活动投诉 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON string is encoded by Base64.getDoubleBase64 and sent as the "interface"
        // query parameter of a GET to the Save_Activity_Complaint path.
        String interfaces = Base64.getDoubleBase64(postJson.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("活动投诉 interfaces=" + interfaces);
        //请求网络
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Save_Activity_Complaint")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles the save request's reply; both callbacks dismiss the progress dialog opened in
     * onClick.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            UIUtil.dismissProgressDialog(ComplaintActivity.this);
            // A transport failure keeps the screen and its inputs, so the user can submit again.
            Toast.makeText(ComplaintActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Parses the reply into SaveActivityComplaintBean. A state of "1" closes the screen;
            // any other state shows a toast and leaves the form for another try.
            Gson gson = new Gson();
            Type type = new TypeToken<SaveActivityComplaintBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            saveActivityComplaintBean = gson.fromJson(response.toString(), type);
            if (saveActivityComplaintBean.getState().equals("1")) {//投诉是否成功
                UIUtil.dismissProgressDialog(ComplaintActivity.this);
                finish();
            } else {
                UIUtil.dismissProgressDialog(ComplaintActivity.this);
                Toast.makeText(ComplaintActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created in initView; onActivityResult gives it the new selection and refreshes it.
     */
    private GridImageAdapter adapter;
}
