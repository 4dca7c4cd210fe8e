package com.ralterix.education.jyms_teacher.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * "null" counts as empty too: org.json's getString turns a JSON null into that text.
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * 11 digits starting with 1 (mainland mobile number).
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
