/*
 * Binds recruitment listings into cards: the period, the sign-up count against capacity, the
 * title, the introduction, the publisher's head image and the first listing image. Each card's
 * rl_item is registered for child clicks, so the host can open a listing by its position.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserBean;

import java.util.List;

public class RecruitCommunityListAdapter extends BaseQuickAdapter<GetAddAssociationUserBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public RecruitCommunityListAdapter(int layoutResId, @Nullable List<GetAddAssociationUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    public RecruitCommunityListAdapter(@Nullable List<GetAddAssociationUserBean.DataBean> data) {
        super(data);
    }

    public RecruitCommunityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddAssociationUserBean.DataBean item) {
       // Start and end are joined with a hyphen exactly as returned, with no date formatting.
       helper.setText(R.id.tv_date,item.getStateTime() + "-" + item.getEndTime());
       // getYibaomingrenshu() is shown over getRenshu() after the fixed prefix; for example, 12
       // and 30 give the prefix followed by (12/30).
       helper.setText(R.id.tv_number,"报名人数(" + item.getYibaomingrenshu() + "/" + item.getRenshu() + ")");
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_details,item.getIntroduction());
       Glide.with(mContext).load(item.getHeadUrlString()).into((ImageView)
               helper.getView(R.id.iv_logo));
       // Only the first image is used, so each listing is expected to carry at least one.
       Glide.with(mContext).load(item.getImg().get(0).getImg()).into((ImageView)
               helper.getView(R.id.iv_logos));
        helper.addOnClickListener(R.id.rl_item);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
