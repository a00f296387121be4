/*
 * Lists the members of an association, each with name, class, photo or name-based placeholder, and
 * a role badge. When the adapter is built with isDelete set, it also shows a checkbox on rows that
 * are not office holders. Ticking or unticking a box writes "1" or "0" into the item's isCheck, so
 * the selection is kept in the data list and not in the recycled views. convert rebuilds the
 * badge, the checkbox visibility and the tick state from the item on every bind.
 */
package com.garvedor.callname.app.organization.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationUsersBean;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

/**
 * 成员管理包括 搜索框下面的列表和编辑成员界面的列表
 */

public class CommunityMembersUsersAdapter extends BaseQuickAdapter<GetAssociationUsersBean.DataBean.UsersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    int _id ;
    /**
     * False unless it is set through the four-argument constructor. When true, members who are not
     * 社长, 副社长 or 干事 get a selectable checkbox.
     */
    boolean isDelete;
    /**
     * Starts as an empty array and is replaced by the caller's instance in the four-argument
     * constructor, so both sides hold the same object. convert does not read it.
     */
    SparseArray<Boolean> mSelectState = new SparseArray<>();
    public CommunityMembersUsersAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Used for the editing screen. isDelete and the shared selection array are fixed for the
     * adapter's lifetime.
     */
    public CommunityMembersUsersAdapter(int layoutResId, @Nullable List<GetAssociationUsersBean.DataBean.UsersBean> data,boolean isDelete,SparseArray<Boolean> mSelectState) {
        super(layoutResId, data);
        this.isDelete = isDelete;
        this.mSelectState = mSelectState;
    }

    public CommunityMembersUsersAdapter(@Nullable List<GetAssociationUsersBean.DataBean.UsersBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetAssociationUsersBean.DataBean.UsersBean item) {
        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_class,item.getClassName());
        // An empty image string selects the placeholder bitmap. getUserImg() must not return null
        // here.
        if (!item.getUserImg().equals("")){
            Glide.with(mContext).load(item.getUserImg()).into((ImageView) helper.getView(R.id.iv_logo));
        }else {
            Bitmap  bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_logo,bitmap);
        }

        // Each of the four blocks matches one exact role string and sets the badge background and
        // label. A type that matches none of them leaves tv_identify as the layout or the
        // previously bound member left it.
        if (item.getUserType().equals("社长")){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shezhang_drawable);
            helper.setBackgroundRes(R.id.tv_identify,R.drawable.shezhang_drawable);
            helper.setText(R.id.tv_identify,"社长");
        }

        if (item.getUserType().equals("副社长")){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.fushezhang_drawable);
            helper.setBackgroundRes(R.id.tv_identify,R.drawable.fushezhang_drawable);
            helper.setText(R.id.tv_identify,"副社长");
        }

        if (item.getUserType().equals("干事")){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ganshi_drawable);
            helper.setBackgroundRes(R.id.tv_identify,R.drawable.ganshi_drawable);
            helper.setText(R.id.tv_identify,"干事");
        }

        if (item.getUserType().equals("普通成员")){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.putong_drawable);
            helper.setBackgroundRes(R.id.tv_identify,R.drawable.putong_drawable);
            helper.setText(R.id.tv_identify,"普通成员");
        }

        if (isDelete){
            // Office holders never get a checkbox, so only ordinary members, or any unrecognised
            // type, can be ticked. For example, "干事" is hidden and "普通成员" is shown.
            if (item.getUserType().equals("社长") || item.getUserType().equals("副社长") || item.getUserType().equals("干事")){
                helper.setVisible(R.id.cb_member,false);
            }else {
                helper.setVisible(R.id.cb_member,true);
            }

        }else {
            helper.setVisible(R.id.cb_member,false);
        }

        // Clicks on the checkbox are also reported, with the row position, to whatever
        // OnItemChildClickListener is set on the adapter.
        helper.addOnClickListener(R.id.cb_member);
        // The new listener must be installed before the setChecked call below. Otherwise a
        // recycled view would fire the previous row's listener and overwrite that other member's
        // isCheck.
        helper.setOnCheckedChangeListener(R.id.cb_member, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // "1" and "0" are the values setChecked reads back. An item whose isCheck is
                // anything else is shown unticked until it is toggled.
                if (b){
                    item.setIsCheck("1");
                }else {
                    item.setIsCheck("0");
                }

            }
        });
        // A reused row still shows the previous member's tick, so the box is set from this item.
        helper.setChecked(R.id.cb_member, "1".equals(item.getIsCheck()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
