// Stand-in for Android-PickerView 4.1.x: the time picker. A wheel for each of year, month, day, hour, minute
// and second that setType turns on; it opens at setDate (else now) and keeps year/month/day inside
// setRangDate (else 1900-01-01 to 2100-12-31), with the day wheel following the month's length. Submit
// reports the picked Date; columns that are not shown keep the values of the opening date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheels = new NumberPicker[6];
    // year, month (1-12), day, hour, minute, second
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private final int[] maxs = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        if (pickerOptions.startDate != null && pickerOptions.endDate != null) {
            startDate = pickerOptions.startDate;
            endDate = pickerOptions.endDate;
        } else {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }
        for (int i = 0; i < wheels.length; i++) {
            if (i >= pickerOptions.type.length || !pickerOptions.type[i]) {
                continue;
            }
            final int column = i;
            wheels[i] = addWheel();
            wheels[i].setWrapSelectorWheel(i >= 3);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[column] = mins[column] + newVal;
                refresh();
            });
        }
        refresh();
    }

    /**
     * Works out each column's range from the current values and the date range, keeps the values inside it
     * and puts both on the shown wheels.
     */
    private void refresh() {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        setRange(0, startYear, endYear);
        setRange(1, values[0] == startYear ? startMonth : 1, values[0] == endYear ? endMonth : 12);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1] - 1, 1);
        setRange(2, values[0] == startYear && values[1] == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1,
                values[0] == endYear && values[1] == endMonth ? endDate.get(Calendar.DAY_OF_MONTH)
                        : month.getActualMaximum(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
    }

    private void setRange(int column, int min, int max) {
        values[column] = Math.max(min, Math.min(values[column], max));
        NumberPicker wheel = wheels[column];
        if (wheel == null) {
            return;
        }
        if (wheel.getDisplayedValues() == null || mins[column] != min || maxs[column] != max) {
            mins[column] = min;
            maxs[column] = max;
            String[] texts = new String[max - min + 1];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.format(Locale.getDefault(), column == 0 ? "%d" : "%02d", min + i) + LABELS[column];
            }
            fillWheel(wheel, texts, values[column] - min);
        } else if (wheel.getValue() != values[column] - min) {
            wheel.setValue(values[column] - min);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }
}
