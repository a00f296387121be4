/*
 * Shows the images of a propaganda material, one per row, each loaded by Glide into the iv view
 * with rounded corners. The corner options are rebuilt on every bind, and nothing is kept between
 * rows.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAddPropagandaInfoBean;

import java.util.List;

public class MaterialsDetailsAdapter extends BaseQuickAdapter<GetAddPropagandaInfoBean.DataBean.PropagandaImgBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * The layout passed in must contain an ImageView with id iv.
     */
    public MaterialsDetailsAdapter(int layoutResId, @Nullable List<GetAddPropagandaInfoBean.DataBean.PropagandaImgBean> data) {
        super(layoutResId, data);
    }

    public MaterialsDetailsAdapter(@Nullable List<GetAddPropagandaInfoBean.DataBean.PropagandaImgBean> data) {
        super(data);
    }

    public MaterialsDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetAddPropagandaInfoBean.DataBean.PropagandaImgBean item) {
        //圆角设置
        RoundedCorners roundedCorners = new RoundedCorners(6);
        // bitmapTransform builds options that hold only this corner transform. The radius of 6 is
        // in pixels, not dp, so the corners look smaller on denser screens.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // The same options are used for every image, so all rows get identical corner rounding.
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
