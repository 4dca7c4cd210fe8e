/*
 * Picks the class page fragment from the layout type alone: layout type 2 gives a
 * SmallClassFragment, any other value gives a VerticalSmallClassFragment, and the class type is
 * only logged.
 */
package com.tencent.ticsaas.activities;

import android.util.Log;

/**
 * 获取相应的页面
 */
public class FragmentFactory {

    public static BaseClassFragment getFragmentByType(String classType, int layoutType) {
        Log.i("FragmentFactory", "getFragmentByType: " + classType + ", layoutType: " + layoutType);
        BaseClassFragment fragment;
        if (layoutType == 2) {
            fragment = new SmallClassFragment();
        } else {
            fragment = new VerticalSmallClassFragment();
        }

        return fragment;
    }
}
