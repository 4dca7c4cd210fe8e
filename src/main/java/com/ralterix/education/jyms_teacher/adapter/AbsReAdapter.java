/*
 * Applies the same row pattern to RecyclerView. onCreateViewHolder inflates the item layout and
 * attaches click and long-click handlers once per holder. onBindViewHolder passes each item to
 * showData along with whether the list is scrolling. The handlers read the listener fields at
 * click time, so listeners can be set before or after rows exist.
 */
package com.ralterix.education.jyms_teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list with one item layout; subclasses fill a row in showData.
 * isScrolling tells whether the list is moving while the row is bound.
 */
public abstract class AbsReAdapter<T> extends RecyclerView.Adapter<AbsReAdapter.ViewHolder> {
    /**
     * Used only to read the scroll state behind showData's isScrolling flag.
     */
    private RecyclerView recyclerView;
    private List<T> datas;
    private int itemLayoutId;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AbsReAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void showData(ViewHolder holder, T data, int position, boolean isScrolling);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The position is read from the holder when the click happens rather than captured at bind
        // time, so it stays right after inserts or removals; NO_POSITION, meaning the item is gone
        // or layout is pending, is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true only when a listener ran consumes the long press; otherwise false
                // lets the view's default handling continue.
                int position = holder.getAdapterPosition();
                if (onItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any state other than idle counts as scrolling, that is dragging or settling after a
        // fling.
        showData(holder, datas.get(position), position,
                recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes effect for existing rows too, since rows read the field on each press.
     */
    public void setOnItemLongListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same unchecked cast as the list adapter: the caller's type must match the real view
         * class, and a missing id returns null and is looked up again next time.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
