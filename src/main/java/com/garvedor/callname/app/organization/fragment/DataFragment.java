/*
 * Shows a club's details page inside a MyScrollViewpager. Creating the view registers it with the
 * pager, then, if the network is up, opens a loading dialog and sends one Get_association_info
 * request. MyStringCallback parses the reply into GetAssociationInfoBean, fills the member and
 * teacher grids and the text fields, and caches the vision, constitution and returned id in
 * fields. onClick reads those cached fields to open the vision, constitution, member or teacher
 * screens, so a tap before the reply arrives passes empty strings.
 */
package com.garvedor.callname.app.organization.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.activity.DreamOrConsitionActivity;
import com.garvedor.callname.app.organization.activity.UserActivity;
import com.garvedor.callname.app.organization.adapter.CommunityDetailsModifyAdapter;
import com.garvedor.callname.app.organization.adapter.CommunityDetailsModifyTeacherAdapter;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.garvedor.callname.app.organization.custom.MyScrollViewpager;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DataFragment extends Fragment implements View.OnClickListener {
    private MyScrollViewpager myzeScrollViewpager;
    RelativeLayout rl_dream, rl_college, rl_constitution, rl_user, rl_teacher;
    TextView tv_user_number, tv_teacher_number, tv_dream_value, tv_college_value;
    RecyclerView rv_user, rv_teacher;
    Intent intent;
    GetAssociationInfoBean getAssociationInfoBean;
    List<GetAssociationInfoBean.DataBean.AssociationUsersBean> userDatas;
    List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> teacherDatas;
    CommunityDetailsModifyTeacherAdapter communityDetailsModifyTeacherAdapter;
    CommunityDetailsModifyAdapter communityDetailsModifyAdapter;
    /**
     * Id sent in the request. associationIdString below is instead the id read back from the
     * reply, and it is what the member and teacher screens receive.
     */
    String associationId = "";
    String associationIdString = "";
    String isTeacher = "";
    String titleString = "";
    /**
     * dreamString and consitionString stay empty until a successful reply, and onClick passes them
     * as they are at tap time.
     */
    String dreamString = "";
    String consitionString = "";
    /**
     * Loading dialog, created in onCreateView only when the network check passes; both callback
     * methods close it.
     */
    Dialog dialog;

    public DataFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets the pager and the id. An instance the system recreates through
     * the no-arg constructor gets them back in onCreateView, from the hosting screen.
     */
    @SuppressLint("ValidFragment")
    public DataFragment(MyScrollViewpager zeScrollViewpager, String associationId) {
        myzeScrollViewpager = zeScrollViewpager;
        this.associationId = associationId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        if (myzeScrollViewpager == null) {
            // Recreated by the system through the no-argument constructor: the pager hosts this
            // page, and the club is the one the screen was opened for.
            myzeScrollViewpager = (MyScrollViewpager) container;
            associationId = getActivity().getIntent().getStringExtra("associationId");
        }
        rl_dream = (RelativeLayout) view.findViewById(R.id.rl_dream);
        rl_college = (RelativeLayout) view.findViewById(R.id.rl_college);
        rl_constitution = (RelativeLayout) view.findViewById(R.id.rl_constitution);
        rl_user = (RelativeLayout) view.findViewById(R.id.rl_user);
        tv_user_number = (TextView) view.findViewById(R.id.tv_user_number);
        tv_teacher_number = (TextView) view.findViewById(R.id.tv_teacher_number);
        tv_dream_value = (TextView) view.findViewById(R.id.tv_dream_value);
        tv_college_value = (TextView) view.findViewById(R.id.tv_college_value);
        rv_user = (RecyclerView) view.findViewById(R.id.rv_user);
        rv_teacher = (RecyclerView) view.findViewById(R.id.rv_teacher);
        // Each grid has five columns, so the at most ten members kept in onResponse fill two rows.
        rv_user.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        rv_teacher.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        rl_teacher = (RelativeLayout) view.findViewById(R.id.rl_teacher);
        rl_user.setOnClickListener(this);
        rl_teacher.setOnClickListener(this);
        rl_dream.setOnClickListener(this);
        rl_constitution.setOnClickListener(this);
        // The view is registered at pager position 0 before the network check, so this happens
        // even when no request is sent.
        myzeScrollViewpager.setObjectForPosition(view, 0);
        // Without a network no request is made and no dialog is created, so every cached field
        // keeps its empty default.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            dialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载");
            getAssociationInfo();
        } else {
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new screen with values cached by the last successful reply. Vision
        // and constitution go to DreamOrConsitionActivity with a title and text; members and
        // teachers go to UserActivity with the returned id and an isTeacher flag of "0" or "1".
        switch (v.getId()) {
            case R.id.rl_dream:
                intent = new Intent(getActivity(), DreamOrConsitionActivity.class);
                titleString = "社团愿景";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", dreamString);
                startActivity(intent);
                break;
            case R.id.rl_constitution:
                intent = new Intent(getActivity(), DreamOrConsitionActivity.class);
                titleString = "社团章程";
                intent.putExtra("titleString", titleString);
                intent.putExtra("infoString", consitionString);
                startActivity(intent);
                break;
            case R.id.rl_user:
                isTeacher = "0";
                titleString = "社团成员";
                intent = new Intent(getActivity(), UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
            case R.id.rl_teacher:
                isTeacher = "1";
                titleString = "指导老师";
                intent = new Intent(getActivity(), UserActivity.class);
                intent.putExtra("associationIdString", associationIdString);
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("titleString", titleString);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds an envelope with CommType, Comm and a Param object holding the stored userKey (empty
     * when none is saved), platform code 2 and associationId. It encodes the envelope's string
     * form with Base64.getDoubleBase64 and sends it as the single "interface" query parameter of a
     * GET; the reply arrives in MyStringCallback.
     */
    public void getAssociationInfo() {
        JSONObject jsonObjectAll = new JSONObject();
        try {
            jsonObjectAll.put("CommType", "function");
            jsonObjectAll.put("Comm", "Get_association_info");
            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            jsonObjectParam.put("Source_PlatForm", 2);
            jsonObjectParam.put("associationId", associationId);
            jsonObjectAll.put("Param", jsonObjectParam);
            System.out.println("社团详情 params=" + jsonObjectParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interfaces = Base64.getDoubleBase64(jsonObjectAll.toString());
        System.out.println("社团详情 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_association_info")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }


    /**
     * Callback for the request. Both methods use getActivity() and the fragment's views, so each
     * returns first when the fragment is no longer attached.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            // When detached, this returns before the dialog is closed.
            if (getActivity() == null) {
                return;
            }
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(getActivity(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String responses) {
            // A reply that arrives after the page has left its screen has nothing to show.
            if (getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<GetAssociationInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + responses.toString());
            // The whole body is parsed. Only a state of "1" counts as success; any other state
            // closes the dialog and shows "-1".
            getAssociationInfoBean = gson.fromJson(responses.toString(), type);
            if (getAssociationInfoBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                associationIdString = getAssociationInfoBean.getData().getAssociationId();
                consitionString = getAssociationInfoBean.getData().getAnsaction_zc();
                dreamString = getAssociationInfoBean.getData().getAssociation_vision();
                userDatas = getAssociationInfoBean.getData().getAssociation_users();
                teacherDatas = getAssociationInfoBean.getData().getAssociation_teachers();
                // Teachers are shown in full, without the ten-item limit applied to members.
                communityDetailsModifyTeacherAdapter = new CommunityDetailsModifyTeacherAdapter(R.layout.item_modify, teacherDatas);
                rv_teacher.setAdapter(communityDetailsModifyTeacherAdapter);
                // Only the first ten members are shown, and subList gives a view of the parsed
                // list. The header counts come from the reply's sum fields, not the list sizes: if
                // the reply lists 23 members and its sum says 23, the grid holds 10 and the label
                // reads 共23人.
                if (userDatas.size() > 10) {
                    userDatas = userDatas.subList(0, 10);
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, userDatas);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                } else {
                    communityDetailsModifyAdapter = new CommunityDetailsModifyAdapter(R.layout.item_modify, userDatas);
                    rv_user.setAdapter(communityDetailsModifyAdapter);
                }
                tv_user_number.setText("共" + getAssociationInfoBean.getData().getAssociation_users_Sum() + "人");
                tv_teacher_number.setText("共" + getAssociationInfoBean.getData().getAssociation_teachers_Sum() + "人");
                tv_college_value.setText(getAssociationInfoBean.getData().getAssociation_college());
                // The vision text is shown here as well as cached in dreamString for the vision
                // screen.
                tv_dream_value.setText(getAssociationInfoBean.getData().getAssociation_vision());

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(getActivity(), "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
