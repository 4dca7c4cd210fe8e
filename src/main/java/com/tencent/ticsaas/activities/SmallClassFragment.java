/*
 * Inflates the small-class layout, binds whatever views it holds, and starts joining the class. It
 * uses the classParam, localUserId and classOption that onAttach has already filled, so it relies
 * on attach running before view creation.
 */
package com.tencent.ticsaas.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ticsaas.core.R;

/**
 * 小班课 Fragment: the course-ware page with the video column beside it.
 */
public class SmallClassFragment extends BaseClassFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_small_class_layout, container, false);
        // 初始化基本课堂组件
        initBaseViews(fragmentView);
        // 加入课堂
        initClassroom(classParam, localUserId, classOption);
        return fragmentView;
    }
}
