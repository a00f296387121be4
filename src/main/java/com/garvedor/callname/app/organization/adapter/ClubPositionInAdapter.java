/*
 * Binds club members into rows that show name, class and avatar. For each row it decides whether
 * the rl_more control is shown and clickable, using the viewer's rankInt and the member's Lvlup.
 * Only the four-argument constructor sets rankInt. With the other constructors it stays 0, no
 * branch in convert matches, and rl_more visibility is left as it was.
 */
package com.garvedor.callname.app.organization.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersClubPositionBean;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

public class ClubPositionInAdapter extends BaseQuickAdapter<GetAssociationUsersClubPositionBean.DataBean.DataListBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    GetAssociationUsersClubPositionBean getAssociationUsersClubPositionBean;
    /**
     * Compared against 1 to 4 in convert; other values leave rl_more unchanged.
     */
    private int rankInt;

    public ClubPositionInAdapter(int layoutResId, @Nullable List<GetAssociationUsersClubPositionBean.DataBean.DataListBean.ListBean> data, GetAssociationUsersClubPositionBean getAssociationUsersClubPositionBean, int rankInt) {
        super(layoutResId, data);
        this.getAssociationUsersClubPositionBean = getAssociationUsersClubPositionBean;
        this.rankInt = rankInt;
    }

    public ClubPositionInAdapter(@Nullable List<GetAssociationUsersClubPositionBean.DataBean.DataListBean.ListBean> data) {
        super(data);
    }

    public ClubPositionInAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetAssociationUsersClubPositionBean.DataBean.DataListBean.ListBean item) {
        //        tv_name  tv_class  iv_logo
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_class, item.getClassName());
        // With no image URL, an avatar bitmap is built from the user name; otherwise Glide loads
        // the URL.
        if (item.getUserImg().equals("")) {
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());//根据用户名称，获取默认图像
            helper.setImageBitmap(R.id.iv_logo, bitmap);
        } else {
            Glide.with(mContext).load(item.getUserImg()).into((ImageView) helper.getView(R.id.iv_logo));
        }

        //        根据当前等级和成员的Lvlup决定是否显示rl_more


        if (rankInt == 1) {
            // With rankInt 1, rl_more is hidden only for members whose Lvlup is 1. A member with
            // Lvlup 2 or 3 gets it shown and clickable.
            if (item.getLvlup() == 1) {
                // Visibility is set on both sides because rows are recycled: a row that showed
                // rl_more may be reused for a member who must not see it.
                helper.setVisible(R.id.rl_more, false);
            } else {
                helper.setVisible(R.id.rl_more, true);
                // The click target is registered only on rows where rl_more is visible.
                helper.addOnClickListener(R.id.rl_more);//添加监听
            }

        }
        // With rankInt 2, members with Lvlup 1 or 2 get rl_more hidden. Only other levels, for
        // example 3, show it.
        if (rankInt == 2) {
            if (item.getLvlup() == 2) {
                helper.setVisible(R.id.rl_more, false);
            } else if (item.getLvlup() == 1) {
                helper.setVisible(R.id.rl_more, false);
            } else {
                helper.setVisible(R.id.rl_more, true);
                helper.addOnClickListener(R.id.rl_more);//添加监听
            }

        }
        // Ranks 3 and 4 never show rl_more, whatever the member's Lvlup.
        if (rankInt == 3) {
            helper.setVisible(R.id.rl_more, false);
        }
        if (rankInt == 4) {
            helper.setVisible(R.id.rl_more, false);
        }
    }

    /**
     * Empty, so clicks on rl_more are handled only by a listener the owner sets.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


    }

}
