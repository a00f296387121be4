/*
 * Shows a grid of at most MAX cells: one per member, with name and picture taken from two parallel
 * lists at the same index, then one add cell while fewer than nine names fill the grid.
 * getItemCount and getItemViewType decide which cells exist and which layout each gets,
 * onCreateViewHolder inflates that layout, and onBindViewHolder fills only member cells.
 */
package com.garvedor.callname.app.organization.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvedor.callname.R;
import com.yjlc.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 成员adapter
 */

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.PhotoViewHolder> {
    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The constructor replaces these empty lists with the caller's own lists, so later changes to
     * them show up after a notify call.
     */
    List<String> userNameData = new ArrayList<>();
    List<String> userImgData = new ArrayList<>();

    static final int MAX = 9;

    public UserAdapter(Context mContext, List<String> userNameData, List<String> userImgData) {
        this.userNameData = userNameData;
        this.userImgData = userImgData;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = null;
        switch (type) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.item_add, viewGroup, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.item_show, viewGroup, false);
                break;
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            viewHolder.tv_name.setText(userNameData.get(position));
            // The picture list needs a non-null entry for each name, because equals is called on
            // it; an empty string falls back to a bitmap drawn from the name.
            if (userImgData.get(position).equals("")) {
                Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(userNameData.get(position));
                viewHolder.iv_logo.setImageBitmap(bitmap);
            } else {
                Glide.with(mContext).load(userImgData.get(position)).into(viewHolder.iv_logo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for adding, capped at MAX: 3 names give 4 cells, 8 give 9, and 9 or more
        // give 9, so names past the ninth are never shown.
        int count = userNameData.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell follows the last name: with 3 names it is position 3, but with 9 names it
        // would be position 9, outside the capped count, so none appears.
        if (position == userNameData.size() && position != MAX) return TYPE_ADD;
        return TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_logo;
        private TextView tv_name;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
