/*
 * Fills a grid with images from a list of URL strings. Each new cell inflates grid_photo_item,
 * keeps its ImageView in a ViewHolder and stores the holder as the view's tag. Every bind passes
 * the URL at that position to GlidLoad. The list given to the constructor is held directly rather
 * than copied.
 */
package com.ralterix.education.jyms_teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;

import java.util.List;

public class ImageGridviewAdapter extends BaseAdapter {
    /** 上下文 */
    private Context context;
    /** 布局填充器 */
    private LayoutInflater inflater;
    /** 数据源 */
    private List<String> mData;

    /**
     * Takes an Activity but keeps it as a Context, which serves both for inflating and for the
     * image load call.
     */
    public ImageGridviewAdapter(Activity context, List<String> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled cell gets its holder back from the tag, which avoids another inflate and
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_photo_item, null);
            holder.img = convertView.findViewById(R.id.grid_photo_item_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("图片地址",  "=====" + mData.get(position));
        // The URL is set as the image's tag and cleared again before GlidLoad starts the load.
        holder.img.setTag(mData.get(position));
        if (holder.img.getTag() != null && holder.img.getTag().equals(mData.get(position))) {
            holder.img.setTag(null);
            GlidLoad.SetImagView(context, mData.get(position),holder.img);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
