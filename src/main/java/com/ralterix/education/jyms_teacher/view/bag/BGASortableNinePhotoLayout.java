/*
 * Shows photo paths as a three-column RecyclerView grid, with an optional trailing plus cell for
 * adding more. The paths live in data, and setData, addMoreData, removeItem and drag moves change
 * it and refresh the adapter. The adapter derives its cell count and cell types from data,
 * editable, plusEnable and maxItemCount. Clicks and finished drags are reported to a Delegate
 * together with the live list. The layout never adds or deletes photos on a click by itself, so
 * the delegate has to call setData, addMoreData or removeItem.
 */
package com.ralterix.education.jyms_teacher.view.bag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms_teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖拽排序的九宫格图片：每张图片一格，可编辑时右上角有删除按钮，
 * 未满 maxItemCount 时最后一格是“+”号。长按图片拖动可调整顺序。
 */
public class BGASortableNinePhotoLayout extends RecyclerView {
    /**
     * Cells fill by position, so photo i sits in row i / 3 and column i % 3.
     */
    private static final int SPAN_COUNT = 3;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_PLUS = 1;

    /**
     * Photo paths in display order; the plus cell, when shown, is at adapter position data.size()
     * and has no entry here.
     */
    private final ArrayList<String> data = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * Reaching this size only hides the plus cell; setData and addMoreData accept any number of
     * photos.
     */
    private int maxItemCount = 9;
    private boolean editable = true;
    private boolean sortable = true;
    private boolean plusEnable = true;
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
        // Attaches the long-press reordering defined by SortCallback.
        new ItemTouchHelper(new SortCallback()).attachToRecyclerView(this);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        adapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /** 已添加的图片张数（不含“+”号） */
    public int getItemCount() {
        return data.size();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        adapter.notifyDataSetChanged();
    }

    /**
     * No refresh is needed because SortCallback reads sortable at each long press.
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        adapter.notifyDataSetChanged();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the list the grid draws from, not a copy.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public void setData(List<String> photos) {
        data.clear();
        if (photos != null) {
            data.addAll(photos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends without a size check; a null list changes nothing and skips the refresh.
     */
    public void addMoreData(List<String> photos) {
        if (photos != null) {
            data.addAll(photos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A position outside data throws IndexOutOfBoundsException from ArrayList.remove.
     */
    public void removeItem(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * The plus cell shows only while adding is enabled, the grid is editable and there is room.
     * E.g. with maxItemCount 9, 8 photos give 9 cells ending in the plus, and 9 photos give 9
     * photo cells.
     */
    private boolean isPlusShown() {
        return plusEnable && editable && data.size() < maxItemCount;
    }

    private class PhotoAdapter extends Adapter<PhotoHolder> {

        @Override
        public int getItemCount() {
            return data.size() + (isPlusShown() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the photos is the plus cell, which can only be the last cell.
            return position < data.size() ? TYPE_PHOTO : TYPE_PLUS;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types inflate the same item layout; onBindViewHolder makes the difference.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bga_sortable_nine_photo_layout_item, parent, false);
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            if (getItemViewType(position) == TYPE_PLUS) {
                holder.img.setScaleType(ImageView.ScaleType.CENTER);
                holder.img.setBackgroundResource(R.drawable.bga_pp_plus_bg);
                holder.img.setImageResource(R.drawable.bga_pp_ic_plus);
                // The plus cell never shows a delete button.
                holder.delete.setVisibility(GONE);
            } else {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext())
                        .load(data.get(position))
                        .placeholder(R.mipmap.bga_pp_ic_holder_light)
                        .error(R.mipmap.bga_pp_ic_holder_light)
                        .centerCrop()
                        .into(holder.img);
                // The delete button is shown only while the grid is editable.
                holder.delete.setVisibility(editable ? VISIBLE : GONE);
            }
        }
    }

    private class PhotoHolder extends ViewHolder implements OnClickListener {
        ImageView img;
        ImageView delete;

        PhotoHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.bga_sortable_nine_photo_layout_item_img);
            delete = (ImageView) itemView.findViewById(R.id.bga_sortable_nine_photo_layout_item_delete);
            // Both the cell and its delete button route to onClick, which tells them apart by the
            // view clicked.
            itemView.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the adapter is being updated; such clicks, and
            // every click while no delegate is set, are dropped.
            int position = getAdapterPosition();
            if (position == NO_POSITION || delegate == null) {
                return;
            }
            if (getItemViewType() == TYPE_PLUS) {
                delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, data);
            } else if (v == delete) {
                // Only reports the request; the photo stays until the delegate calls removeItem.
                delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, data.get(position), data);
            } else {
                delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, data.get(position), data);
            }
        }
    }

    /**
     * 长按拖动排序，松手后把起止位置告诉 Delegate
     */
    private class SortCallback extends ItemTouchHelper.Callback {
        /**
         * dragFrom is the start position of the current drag, set by its first onMove, and dragTo
         * is the latest target; both go back to NO_POSITION when the drag ends.
         */
        private int dragFrom = NO_POSITION;
        private int dragTo = NO_POSITION;

        @Override
        public boolean isLongPressDragEnabled() {
            return sortable && editable;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // With no movement flags the plus cell cannot be picked up.
            if (viewHolder.getItemViewType() == TYPE_PLUS) {
                return makeMovementFlags(0, 0);
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
            // Refusing the plus cell as a target keeps it last.
            if (target.getItemViewType() == TYPE_PLUS) {
                return false;
            }
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Moves the path in data in step with the adapter move so positions stay matched; each
            // call moves one step, e.g. dragging cell 0 across cells 1 and 2 calls onMove(0,1) and
            // then onMove(1,2).
            data.add(to, data.remove(from));
            adapter.notifyItemMoved(from, to);
            // Only the first move of a gesture sets dragFrom, so for the drag above the delegate
            // later gets 0 to 2.
            if (dragFrom == NO_POSITION) {
                dragFrom = from;
            }
            dragTo = to;
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Dims the picked-up cell; clearView restores full opacity.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                viewHolder.itemView.setAlpha(0.7f);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1f);
            // Reports once per gesture, and not at all when the cell never moved or was dropped
            // back where it started.
            if (dragFrom != NO_POSITION && dragFrom != dragTo && delegate != null) {
                delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, dragFrom, dragTo, data);
            }
            dragFrom = NO_POSITION;
            dragTo = NO_POSITION;
        }
    }

    /**
     * Callbacks for clicks and finished reorders; each method receives the layout's live data list
     * as models.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
