/*
 * Shows a grid of up to MAX teacher tiles from two parallel lists of names and image URLs,
 * followed by an add tile while there is room. getItemCount and getItemViewType together decide
 * the layout: a photo tile for each name, and the add tile at the index right after the last name.
 * onBindViewHolder fills only the photo tiles. The constructor keeps the caller's lists rather
 * than copies, so a caller that changes them must notify the adapter.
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

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.PhotoViewHolder> {
    /**
     * The name at index i pairs with the image at index i, so userImgData needs at least as many
     * entries as userNameData.
     */
    List<String> userNameData = new ArrayList<>();
    List<String> userImgData = new ArrayList<>();
    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;
    /**
     * Caps the total tile count, including the add tile.
     */
    static final int MAX = 9;
    private LayoutInflater inflater;
    private Context mContext;

    public TeacherAdapter(Context mContext, List<String> userNameData, List<String> userImgData) {
        this.userNameData = userNameData;
        this.userImgData = userImgData;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TeacherAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only the two constants.
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_show, parent, false);
                break;
        }
        return new TeacherAdapter.PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeacherAdapter.PhotoViewHolder holder, int position) {
        // The add tile keeps its inflated layout unchanged.
        if (getItemViewType(position) == TYPE_PHOTO) {
            holder.tv_name.setText(userNameData.get(position));
            // An empty image string yields a bitmap generated from the name; anything else loads
            // through Glide.
            if (userImgData.get(position).equals("")){
                Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(userNameData.get(position));
                holder.iv_logo.setImageBitmap(bitmap);
            }else {
                Glide.with(mContext).load( userImgData.get(position)).into(holder.iv_logo);
            }

        }
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add" item, capped at MAX
        int count = userNameData.size() + 1;
        // For example, 3 names give 4 tiles and 8 names give 9, while 9 or more names are capped
        // at 9, so names past the ninth never show.
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 names, position 3 is the add tile; with 8 names, position 8 is. With 9 or more
        // names, no position within the 9 tiles reaches userNameData.size(), so every tile is a
        // photo.
        return (position == userNameData.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    /**
     * Holds the two views a photo tile binds. findViewById runs once per created holder, so later
     * binds skip the lookup.
     */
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
