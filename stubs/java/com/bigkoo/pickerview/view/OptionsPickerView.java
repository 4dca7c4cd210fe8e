// Stand-in for Android-PickerView 4.1.x: the options picker. One wheel per level given to setPicker; the
// second and third levels follow the wheel before them (options2Items.get(i1), options3Items.get(i1).get(i2)).
// An item shows IPickerViewData.getPickerViewText() when it is one, else String.valueOf(item). Submit reports
// the picked index of each level (0 for unused levels); with nothing to pick it only closes.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel();
        wheel1.setWrapSelectorWheel(false);
        wheel2 = null;
        wheel3 = null;
        if (options2Items != null) {
            wheel2 = addWheel();
            wheel2.setWrapSelectorWheel(false);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
            if (options3Items != null) {
                wheel3 = addWheel();
                wheel3.setWrapSelectorWheel(false);
                wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
            }
        }
        fillWheel(wheel1, texts(options1Items), mPickerOptions.option1);
        refreshLinked();
    }

    private void refreshLinked() {
        if (wheel2 != null) {
            fillWheel(wheel2, texts(at(options2Items, wheel1.getValue())), wheel2.getValue());
        }
        if (wheel3 != null) {
            fillWheel(wheel3, texts(at(at(options3Items, wheel1.getValue()), wheel2.getValue())), wheel3.getValue());
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener == null || options1Items == null || options1Items.isEmpty()) {
            return;
        }
        // This stub always passes null as the view, unlike the library, which passes the view that
        // was clicked to submit.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 != null ? wheel2.getValue() : 0, wheel3 != null ? wheel3.getValue() : 0, null);
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] texts(List<?> items) {
        if (items.isEmpty()) {
            return new String[]{""};
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
