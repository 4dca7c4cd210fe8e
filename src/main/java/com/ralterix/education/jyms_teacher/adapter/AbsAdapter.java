/*
 * Turns a list into rows for an adapter view. getView inflates the item layout once per recycled
 * row, stores a ViewHolder in the row's tag and hands the holder, item and position to the
 * subclass's showData. ViewHolder caches child views by id, so repeated binds skip findViewById.
 */
package com.ralterix.education.jyms_teacher.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list with one item layout; subclasses fill a row in showData.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the adapter reads size and items from it on every call.
     */
    private List<T> datas;
    private int itemLayoutId;

    public AbsAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void showData(ViewHolder holder, T data, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was inflated, so the tag cast holds.
            holder = (ViewHolder) convertView.getTag();
        }
        showData(holder, datas.get(position), position);
        return convertView;
    }

    public static class ViewHolder {
        private View convertView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * The cast is unchecked: the caller's target type must match the view's real class, or a
         * ClassCastException is thrown at the assignment. An id missing from the row returns null
         * and is looked up again on the next call.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
