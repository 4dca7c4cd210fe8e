// Stand-in for Android-PickerView 4.1.x: called by the options picker's submit button with the picked index
// of each level (0 for levels that are not used).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
