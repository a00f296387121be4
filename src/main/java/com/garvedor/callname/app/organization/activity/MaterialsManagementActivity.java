/*
 * Lets a user pick up to six photos and upload each one, then submits a title, a description and
 * the uploaded image addresses as a new promotional item for the association passed in the
 * "associationIdString" extra. The grid is backed by imagePaths, whose last entry is the "paizhao"
 * marker, drawn as the add tile. Tapping the add tile opens the photo picker and tapping a photo
 * opens the preview; both return through onActivityResult into loadAdpater, which rebuilds the
 * grid and starts the uploads. Uploads finish asynchronously into imgString, which the commit
 * button joins into a comma list for addPropaganda. When the server answers with state "1", the
 * activity returns RESULT_OK and closes.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.AddPropagandaBean;
import com.garvedor.callname.app.organization.intent.PhotoPickerIntent;
import com.garvedor.callname.app.organization.intent.PhotoPreviewIntent;
import com.garvedor.callname.app.organization.intent.SelectModel;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社团宣传品管理
 */

public class MaterialsManagementActivity extends SolomoBaseActivity implements View.OnClickListener {
    Button btn_commit;//上传按钮
    EditText et_details;//宣传简介
    EditText et_title;//宣传标题
    Dialog dialog;//加载框
    //接口参数
    String titleStrings="";
    String detailsStrings ="";
    /**
     * Sent as associationId. It is set from the launching intent in onCreate and is null if that
     * extra is absent.
     */
    String associationIdString ="";
    //接口bean类
    AddPropagandaBean addPropagandaBean;
    private GridAdapter gridAdapter;
    private GridView gridView;
    /**
     * Scratch field shared by loadAdpater, uploadIcon and GridAdapter.getView. loadAdpater sets it
     * before each uploadIcon call, which passes its current value to the uploader, and getView
     * overwrites it for every cell it draws.
     */
    String path ="";
    /**
     * Grid contents: photo paths followed by the "paizhao" add-tile marker. The marker is dropped
     * when six photos fill the grid, because GridAdapter's constructor removes it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private static final int REQUEST_CAMERA_CODE = 10;//相册请求码
    private static final int REQUEST_PREVIEW_CODE = 20;//预览照片请求码
    /**
     * Addresses of uploaded photos, in the order the uploads finish. loadAdpater clears it and
     * each successful upload appends to it, so it can hold fewer entries than the grid while
     * uploads are running or after one fails.
     */
    List<String> imgString= new ArrayList<String>();//接收返回的图片地址
    /**
     * Reused buffer for the comma-joined image list. It is reset on every commit click so entries
     * from earlier clicks are not repeated.
     */
    StringBuffer stringBufferImg= new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_management);
        // The list screen sends the association id under this key, which differs from the key the
        // list screen itself reads.
        associationIdString=getIntent().getStringExtra("associationIdString");
        initTitleBar();
        initView();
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
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("社团宣传品管理");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }
    public void initView(){
        gridView = (GridView) findViewById(R.id.gridView);
        // Integer division gives roughly the screen width in inches, with a floor of three
        // columns. For example, 1080 px at 480 dpi gives 2, which is raised to 3; 1440 px at 320
        // dpi gives 4.
        int num = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        if (num<3){
            num=3;
        }
        gridView.setNumColumns(num);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from GridAdapter.getItem, so the marker string identifies the add
                // tile.
                String imgs = (String) parent.getItemAtPosition(position);
                if ("paizhao".equals(imgs)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(MaterialsManagementActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(6); // 最多选择照片数量
                    // photos() strips the marker, so the picker receives only real paths to show
                    // as already selected.
                    intent.setSelectedPaths(photos()); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    Toast.makeText(MaterialsManagementActivity.this, "1" + position, Toast.LENGTH_SHORT).show();
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(MaterialsManagementActivity.this);
                    // The add tile is always last, so a photo's grid position equals its index in
                    // photos(), and the preview opens on the tapped photo.
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(photos());
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // Start with only the add tile. The same list object is handed to the adapter, so later
        // edits to imagePaths are what the grid shows.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        et_title= (EditText) findViewById(R.id.et_title);
        et_details= (EditText) findViewById(R.id.et_details);
        btn_commit= (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                MaterialsManagementActivity.this.finish();
                MaterialsManagementActivity.this.overridePendingTransition(
                        R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_commit://上传
                titleStrings=et_title.getText().toString();
                detailsStrings=et_details.getText().toString();
                // Example: uploaded addresses a and b give "a,b,"; addPropaganda then drops the
                // trailing comma.
                stringBufferImg.setLength(0);
                if (imgString.size()!=0){
                    for (int i = 0; i < imgString.size(); i++) {
                        stringBufferImg.append(imgString.get(i)+",");
                    }
                }
                if (NetUtil.isNetworkAvailable(this)){
                    // The three checks each show their own toast, so an empty form can show all
                    // three messages. The request is sent only when every check passes.
                    if (titleStrings.equals("")){
                        Toast.makeText(this, "宣传标题不能为空", Toast.LENGTH_SHORT).show();
                    }
                    if (detailsStrings.equals("")){
                        Toast.makeText(this, "内容描述不能为空", Toast.LENGTH_SHORT).show();
                    }
                    // This counts finished uploads, not photos in the grid. A submit made right
                    // after picking is refused until at least one upload has succeeded.
                    if (imgString.size()==0) {
                        Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    }
                    if (!titleStrings.equals("")&&!detailsStrings.equals("")&&imgString.size()!=0){
                        addPropaganda();
                    }
                }else {
                    Toast.makeText(this, "网络异常,请检查网路", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;

        }
    }
    /**
     * 社团宣传品提交
     */
    public void addPropaganda() {
        // Builds a JSON envelope that names the command Add_Propaganda and carries its fields
        // under Param. The envelope is encoded with Base64.getDoubleBase64 and sent as the single
        // interface query parameter of a GET.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Add_Propaganda");
            JSONObject param = new JSONObject();
            // Reads userKey from preferences, or an empty string if none is stored.
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm",2);
            param.put("associationId",associationIdString);
            param.put("Title",titleStrings);
            param.put("Text",detailsStrings);
            // Precondition: stringBufferImg is not empty. onClick ensures this by calling here
            // only when imgString has entries; the substring removes the final comma.
            param.put("Imgs",stringBufferImg.substring(0, stringBufferImg.length() - 1));
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Add_Propaganda")
                .addParams("interface", interfaces).build()
                .execute(new MyStringCallback());
    }
    /**
     * 社团宣传品提交返回
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
        }
        @Override
        public void onResponse(final String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<AddPropagandaBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // Assumes the body parses to an object with a state field, where "1" means the item
            // was saved.
            addPropagandaBean = gson.fromJson(response.toString(), type);
            if (addPropagandaBean.getState().equals("1")) {//提交成功
                WeiboDialogUtils.closeDialog(dialog);
                // RESULT_OK tells the list screen, which started this screen for result, to reload
                // its list.
                setResult(RESULT_OK);
                MaterialsManagementActivity.this.finish();
                MaterialsManagementActivity.this.overridePendingTransition(
                        R.anim.activity_right_in, R.anim.activity_right_out);
            } else {//提交失败
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(MaterialsManagementActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or preview leaves the grid as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Both the picker and the preview return the full selection, so loadAdpater
                    // replaces the grid rather than merging into it.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }
    /**
     * Rebuilds the grid from a complete selection and restarts the uploads. imgString is cleared
     * and every path in the selection is uploaded, including photos that were already in the grid.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // remove drops only the first match; the tile is added back at the end below.
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        // Each photo is uploaded once, when it joins the grid; imgString holds their addresses.
        imgString.clear();
        for (String photo : paths) {
            path = photo;
            uploadIcon(1);
        }
        // Appending the marker last keeps the add tile at the end, which the item click relies on.
        // The returned list is modified here and then copied into imagePaths.
        paths.add("paizhao");
        imagePaths.addAll(paths);
        // 重新刷新数据
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            JSONArray obj = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The photos of the grid: imagePaths without the add tile.
     */
    private ArrayList<String> photos() {
        // Copies the list before removing the marker so that imagePaths keeps its tile.
        ArrayList<String> photos = new ArrayList<>(imagePaths);
        photos.remove("paizhao");
        return photos;
    }

    /**
     * Shows the list it is given, drawing the marker as the add icon and loading every other entry
     * as an image with Glide.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // Six photos plus the tile make seven entries; removing the last one hides the tile so
            // a seventh photo cannot be added. This edits the caller's list, which is imagePaths.
            if (listUrls.size() == 7) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(MaterialsManagementActivity.this);
        }
        @Override
        public int getCount() {
            return listUrls.size();
        }
        @Override
        public String getItem(int i) {
            return listUrls.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells are reused through the ViewHolder stored in their tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item, viewGroup, false);
                holder.image = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            path = listUrls.get(i);
            if (path.equals("paizhao")) {
                holder.image.setImageResource(R.mipmap.find_add_img);
            } else {
                System.out.println("照片path=" + path);
                // Glide shows default_error while loading and on failure, and crops the image to
                // fill the cell.
                Glide.with(MaterialsManagementActivity.this)
                        .load(path)
                        .apply(new RequestOptions().placeholder(R.mipmap.default_error))
                        .apply(new RequestOptions().error(R.mipmap.default_error))
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.image);
            }
            return view;
        }

        class ViewHolder {
            ImageView image;
        }

    }

    /**
     * Starts one asynchronous upload of the photo currently in path. On success the returned
     * address is appended to imgString; on failure a retry message is shown and the shared loading
     * view is hidden.
     */
    private void uploadIcon(final int type) {
        UploadImageHelper.uploadImage(1, path, new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String fileUrl) {
                System.out.println("小票照片来源orderUrl=" + fileUrl);
                AppMethods.log("fileUrl ..." + fileUrl);
                imgString.add(fileUrl);
            }

            @Override
            public void onFailure() {
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });
    }

}
