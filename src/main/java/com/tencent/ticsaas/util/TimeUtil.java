package com.tencent.ticsaas.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Epoch seconds as local date and time, e.g. "2020-06-01 14:30".
     */
    public static String secondToTime(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
