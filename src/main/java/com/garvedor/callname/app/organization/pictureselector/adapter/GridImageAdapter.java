/*
 * Positions 0 to list.size()-1 show the list's thumbnails. Position list.size() is the add cell,
 * present only while fewer than selectMax are picked. Both kinds use the item_grid_image layout
 * and swap which view is visible. Taps on the add cell go to the constructor's listener; taps on
 * thumbnails go to the optional item listener.
 */
package com.garvedor.callname.app.organization.pictureselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvedor.callname.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures' thumbnails, followed by an "add" cell while fewer than the maximum
 * are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private final Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. A new value changes the cell count the next time the RecyclerView asks for
     * it.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Called when the "add" cell is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Called with the index in the list when a thumbnail is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Shows this list; the adapter keeps the list object itself, so later changes to it show after
     * notifyDataSetChanged.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Example with a maximum of 9: 3 pictures give 4 cells, the last being the add cell; 9
        // pictures give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell always follows the last picture, so its position equals the list size.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Clearing stops a pending thumbnail load from landing in a recycled holder that now
            // shows the add cell.
            Glide.with(context).clear(holder.ivImage);
            holder.ivImage.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            // Each cell is rebound with a fresh click listener, so the listener always matches its
            // cell type.
            Glide.with(context).load(list.get(position).getPath()).into(holder.ivImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position is read at click time, so it stays correct after items move
                        // without a rebind. During a layout change it can be
                        // RecyclerView.NO_POSITION (-1).
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * One cell: the thumbnail, or the "add" label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvAdd;

        public ViewHolder(View view) {
            super(view);
            // Both views exist in every cell; onBindViewHolder decides which one is visible.
            ivImage = (ImageView) view.findViewById(R.id.iv_grid_image);
            tvAdd = (TextView) view.findViewById(R.id.tv_grid_add);
        }
    }
}
