/*
 * Integer status codes: 1 marks a normal record, -1 a recycled one.
 */
package com.ralterix.education.jyms_teacher.utils;

public class AppStatus {
    /**
     * 状态 正常 、 删除
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECYCLE = -1;

}
