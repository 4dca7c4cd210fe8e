/*
 * Receives a new courseware list along with the query type it came from.
 */
package com.tencent.ticsaas.observer;

import com.tencent.ticsaas.core.coursesware.CoursewareInfo;

import java.util.List;

/**
 * 课件列表变化监听，type 0 为私有课件查询，1 为公共课件查询
 */
public interface CourseWareInfoChangedListener {

    void onCourseWareInfoChanged(int type, List<CoursewareInfo> courseWares);
}
