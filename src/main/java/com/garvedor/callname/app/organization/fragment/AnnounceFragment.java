/*
 * Shows the first notice of a club inside one page of a MyScrollViewpager: the poster's avatar,
 * name and notice text. onCreateView finds the three views and registers the page with the pager.
 * Then, when a network is available, it shows a loading dialog and calls getAssociationInfo. The
 * same Get_association_info request used for the activity list is sent, and MyStringCallback
 * writes the result into the views found earlier. Those lookups must happen before the request
 * starts.
 */
package com.garvedor.callname.app.organization.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.callname.app.organization.listener.OnItemClickListener;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.BitmapUtils;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AnnounceFragment extends Fragment implements OnItemClickListener {
    /**
     * Created just before the request and closed by either reply branch; null when no request was
     * made.
     */
    Dialog dialog;
    GetAssociationInfoBean getAssociationInfoBean;
    ImageView iv_logo;
    TextView tv_name, tv_notice;
    private MyScrollViewpager myzeScrollViewpager;
    String associationId;

    /**
     * Used by the system when it recreates the page; onCreateView then takes the pager and the
     * club from the hosting screen.
     */
    public AnnounceFragment() {
    }

    /**
     * Suppressed because the system recreates fragments through the no-argument constructor, which
     * drops both arguments; onCreateView restores them.
     */
    @SuppressLint("ValidFragment")
    public AnnounceFragment(MyScrollViewpager myzeScrollViewpager, String associationId) {
        this.myzeScrollViewpager = myzeScrollViewpager;
        this.associationId = associationId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        if (myzeScrollViewpager == null) {
            // Recreated by the system through the no-argument constructor: the pager hosts this
            // page, and the club is the one the screen was opened for.
            myzeScrollViewpager = (MyScrollViewpager) container;
            associationId = getActivity().getIntent().getStringExtra("associationId");
        }
        // 将此页的View与位置1绑定
        myzeScrollViewpager.setObjectForPosition(view, 1);


        // Without a network no request is made and the three views keep the layout's own contents.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only logs the position, with no trailing line break.
        System.out.print("====" + String.valueOf(position) + "");
    }

    @Override
    public void onItemLongClick(View view) {

    }


    /**
     * Builds the {CommType, Comm, Param} envelope for Get_association_info with the user key,
     * platform 2 and associationId. It encodes this with Base64.getDoubleBase64 and sends it as
     * the "interface" query parameter of a GET. Errors while building the JSON are only printed,
     * and the request is still sent.
     */
    public void getAssociationInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "Get_association_info");// 接口别名
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));// 用户标识
            jsonParam.put("Source_PlatForm", 2);// 平台来源

            jsonParam.put("associationId", associationId);
            jsonObject.put("Param", jsonParam);
            System.out.println("社团详情 params=" + jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(jsonObject.toString());
        System.out.println("社团详情 interfaces=" + interfaces);
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // Skips the toast once the fragment has been detached, as there is no activity to show
            // it on.
            if (getActivity() == null) {
                return;
            }
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // A reply that arrives after the page has left its screen has nothing to show.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            getAssociationInfoBean = gson.fromJson(response.toString(), type);
            // State "1" counts as success; the loading dialog is closed in both branches.
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);

                System.out.println("公告的size="+getAssociationInfoBean.getData().getAssociation_Notice().size());
                // Only the first notice is shown, and an empty list leaves the views untouched;
                // with three notices, for example, entries 1 and 2 are ignored.
                if (getAssociationInfoBean.getData().getAssociation_Notice().size() >= 1) {

                    // A non-empty image URL is loaded by Glide; an empty one makes BitmapUtils
                    // build a default avatar from the poster's name instead.
                    if (!getAssociationInfoBean.getData().getAssociation_Notice().get(0).getNoticeUserImg().equals("")) {
                        Glide.with(getActivity()).load(getAssociationInfoBean.getData().getAssociation_Notice().get(0).getNoticeUserImg()).into(iv_logo);
                    } else {
                        Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(getAssociationInfoBean.getData().getAssociation_Notice().get(0).getNoticeUserName());
                        iv_logo.setImageBitmap(bitmap);
                    }
                    // Name and text come from the same first notice as the avatar.
                    tv_name.setText(getAssociationInfoBean.getData().getAssociation_Notice().get(0).getNoticeUserName());
                    tv_notice.setText(getAssociationInfoBean.getData().getAssociation_Notice().get(0).getNoticeText());
                }
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
