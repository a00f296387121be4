/*
 * Binds association registration log entries into rows: the term, the time, and an icon plus a
 * status label chosen by the type string. convert writes only these views and registers no click
 * targets.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAnsactionRegisterBean;

import java.util.List;

public class RegisterCommunityAdapter extends BaseQuickAdapter<GetAnsactionRegisterBean.DataBean.LogBean, BaseViewHolder>
implements BaseQuickAdapter.OnItemChildClickListener {
    public RegisterCommunityAdapter(int layoutResId, @Nullable List<GetAnsactionRegisterBean.DataBean.LogBean> data) {
        super(layoutResId, data);
    }

    public RegisterCommunityAdapter(@Nullable List<GetAnsactionRegisterBean.DataBean.LogBean> data) {
        super(data);
    }

    public RegisterCommunityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAnsactionRegisterBean.DataBean.LogBean item) {
        helper.setText(R.id.tv_semester,item.getTerm());
        helper.setText(R.id.tv_date,item.getTime());
        // The four checks are separate ifs on distinct values, so at most one matches. Types 1, 2
        // and 4 share one icon and differ only in their label.
        if (item.getType().equals("1")){
            // The drawable is looked up through the adapter's context on every bind.
            helper.setImageDrawable(R.id.iv_logo,mContext.getResources().getDrawable(R.drawable.shetuanyizhuce));
            helper.setText(R.id.tv_state,"社团已注册");
        }
        if (item.getType().equals("2")){
            helper.setImageDrawable(R.id.iv_logo,mContext.getResources().getDrawable(R.drawable.shetuanyizhuce));
            helper.setText(R.id.tv_state,"已经注册");
        }
        // Type "3" is the only one shown with the second drawable.
        if (item.getType().equals("3")){
            helper.setImageDrawable(R.id.iv_logo,mContext.getResources().getDrawable(R.drawable.shetuanyizhucedengdaishenpi));
            helper.setText(R.id.tv_state,"等待审核");
        }
        if (item.getType().equals("4")){
            helper.setImageDrawable(R.id.iv_logo,mContext.getResources().getDrawable(R.drawable.shetuanyizhuce));
            helper.setText(R.id.tv_state,"等待注册");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
