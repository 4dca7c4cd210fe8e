/*
 * Drawing-tool dialog with a shape radio group, a size radio group and an embedded ColorPanel.
 * Each choice is turned into a number through per-instance maps keyed by radio-button id. The
 * number is forwarded to the one OnDrawToolSelectListener set through setListener. Choices made
 * while no listener is set are dropped.
 */
package com.tencent.ticsaas.widget.pen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.widget.RadioGroup;

import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.widget.MenuDialog;

public class PenPanel extends MenuDialog {

    private OnDrawToolSelectListener listener;

    private SparseIntArray sizeMap = new SparseIntArray(4);

    private SparseIntArray shapeMap = new SparseIntArray(4);

    public PenPanel(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // The maps are filled before the click handlers are wired, so the first selection already
        // finds its value.
        initMaps();

        inflateContent(R.layout.class_pen_panel_layout);

        ((RadioGroup) findViewById(R.id.radio_group_shape))
                .setOnCheckedChangeListener((group, checkedId) -> onCheckedChanged(group,
                        checkedId));

        ((RadioGroup) findViewById(R.id.radio_group_size))
                .setOnCheckedChangeListener((group, checkedId) -> onCheckedChanged(group,
                        checkedId));

        ((ColorPanel) findViewById(R.id.cp_color_panel))
                .setOnColorSelectedListener((color) -> notifyBrushColor(color));
    }

    public PenPanel(@NonNull Context context) {
        this(context, R.style.BaseMenuDialog);
    }

    private void notifyBrushColor(int color) {
        if (listener != null) {
            listener.onBrushColorSelect(color);
        }
    }

    /**
     * Both radio groups share this handler, and the group id picks whether a shape or a size is
     * reported.
     */
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupId = group.getId();
        if (groupId == R.id.radio_group_shape) {

            notifyShape(checkedId);

        } else if (groupId == R.id.radio_group_size) {

            notifySize(checkedId);

        }
    }

    private void notifyShape(int selectId) {

        // An id not in shapeMap gives 0, which is passed on unchanged.
        int shape = shapeMap.get(selectId);

        if (listener != null) {
            listener.onDrawToolTypeSelected(shape);
        }
    }

    private void notifySize(int selectId) {

        // An id not in sizeMap gives 0.
        int size = sizeMap.get(selectId);

        if (listener != null) {
            listener.onBrushThinSelected(size);
        }
    }

    private void initMaps() {

        // Thickness values are passed as they are to onBrushThinSelected: small 4, medium 8, large
        // 15, super large 25.
        sizeMap.put(R.id.iv_pen_size_small, 4);
        sizeMap.put(R.id.iv_pen_size_medium, 8);
        sizeMap.put(R.id.iv_pen_size_large, 15);
        sizeMap.put(R.id.iv_pen_size_super_large, 25);

        // These shape codes are handed unchanged to onDrawToolTypeSelected; the receiver decides
        // what each code means.
        shapeMap.put(R.id.iv_shape_path, 1);
        shapeMap.put(R.id.iv_shape_line, 4);
        shapeMap.put(R.id.iv_shape_stroke_rect, 6);
        shapeMap.put(R.id.iv_shape_stroke_oval, 5);

    }

    public void setListener(OnDrawToolSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDrawToolSelectListener {
        void onBrushColorSelect(int color);

        void onDrawToolTypeSelected(int shapeType);

        void onBrushThinSelected(int thin);
    }
}
