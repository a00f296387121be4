/*
 * Lists the associations the user created or joined, showing logo, introduction, date and labelled
 * ratings. A heading is chosen by association_type, and a management entry is shown only where the
 * type and authority values allow it. tv_charge and ll_total are registered as child-click views,
 * so taps on them reach the adapter's OnItemChildClickListener with the row position.
 */
package com.garvedor.callname.app.organization.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationBean;

import java.util.List;

public class CommunityOutAdapter extends BaseQuickAdapter<GetAssociationBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    Context context;
    public CommunityOutAdapter(int layoutResId, @Nullable List<GetAssociationBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CommunityOutAdapter(@Nullable List<GetAssociationBean.DataBean> data) {
        super(data);
    }

    public CommunityOutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetAssociationBean.DataBean item) {
        // The logo URL is passed to Glide without the empty-string check used for user photos in
        // the other adapters.
        Glide.with(mContext).load(item.getAssociation_img()).into((ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name,item.getAssociation_name());
        helper.setText(R.id.tv_detail,item.getAssociation_introduction());
        helper.setText(R.id.tv_date,item.getAssociation_time());
        // Unlike CommunityInAdapter, a label is put in front of each rating value here.
        helper.setText(R.id.tv_huo,"活跃度:"+item.getAssociation_activity_level());
        helper.setText(R.id.tv_ying,"影响力:"+item.getAssociation_effect());
        helper.setText(R.id.tv_man,"满意度:"+item.getAssociation_satisfaction());

        // "0" marks an association the user created. Every other value, including "1", is shown as
        // joined.
        if (item.getAssociation_type().equals("0")){
            helper.setText(R.id.tv_type_community,"我创建的社团");
        }else {
            helper.setText(R.id.tv_type_community,"我加入的社团");
        }
        // && binds tighter than ||, so the condition reads as (type "1" and authority "2") or type
        // "0". For example, type "0" with authority "1" shows tv_charge, while type "1" with
        // authority "1" hides it. Authority is only compared when the type is "1".
        if ( item.getAssociation_type().equals("1") && item.getAssociation_authority().equals("2") || item.getAssociation_type().equals("0")){
            helper.setVisible(R.id.tv_charge,true);
        }else {
            helper.setVisible(R.id.tv_charge,false);
        }

        // Both views report taps with the position, so the handler can tell the management button
        // apart from a tap on the whole row.
        helper.addOnClickListener(R.id.tv_charge);
        helper.addOnClickListener(R.id.ll_total);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
