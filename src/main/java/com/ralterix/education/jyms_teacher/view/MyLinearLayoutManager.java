/*
 * Adds no behaviour and only passes the context to LinearLayoutManager, which defaults to a
 * vertical list.
 */
package com.ralterix.education.jyms_teacher.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
