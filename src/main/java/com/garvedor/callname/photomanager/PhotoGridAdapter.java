package com.garvedor.callname.photomanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvedor.callname.R;
import com.yjlc.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of a photo grid: square pictures (file paths or web addresses) and drawable-only
 * tiles; photo tiles can carry a minus badge that removes them.
 */
public class PhotoGridAdapter extends BaseAdapter {

    /** Hears a tap on a tile. */
    public interface OnPhotoClickListener {
        void onItemClick(IPhoto item, int position);
    }

    /** Hears a tap on a photo tile's minus badge. */
    public interface OnPhotoMunisClickListener {
        void onItemClick(IPhoto item, int position);
    }

    private final Context context;
    private final List<IPhoto> list = new ArrayList<IPhoto>();
    private int photoSize;
    private boolean showMinus;
    private OnPhotoClickListener photoClickListener;
    private OnPhotoMunisClickListener minusClickListener;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sizes the tiles for a grid of columns columns across the screen, when spacing pixels of the
     * width go to margins and gaps.
     */
    public void setPhotoSize(int columns, int spacing) {
        photoSize = Math.max(1, (Tools.getScreenWidth() - spacing) / Math.max(1, columns));
        notifyDataSetChanged();
    }

    public void setShowMinus(boolean showMinus) {
        this.showMinus = showMinus;
        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public void setOnMinusClickListener(OnPhotoMunisClickListener listener) {
        this.minusClickListener = listener;
    }

    public void add(IPhoto photo) {
        list.add(photo);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /** The tiles, in grid order. */
    public List<IPhoto> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IPhoto getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.pub_item_photo_grid, null);
        }
        if (photoSize > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(photoSize, photoSize));
        }
        ImageView image = (ImageView) view.findViewById(R.id.photo_grid_image);
        View minus = view.findViewById(R.id.photo_grid_minus);
        final IPhoto photo = list.get(position);
        boolean isPhoto = !TextUtils.isEmpty(photo.getPhotoPath());
        if (isPhoto) {
            Glide.with(context.getApplicationContext()).load(photo.getPhotoPath()).into(image);
        } else {
            Glide.with(context.getApplicationContext()).clear(image);
            image.setImageResource(photo.getDrawableRes());
        }
        minus.setVisibility(isPhoto && showMinus ? View.VISIBLE : View.GONE);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minusClickListener != null) {
                    minusClickListener.onItemClick(photo, position);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onItemClick(photo, position);
                }
            }
        });
        return view;
    }
}
