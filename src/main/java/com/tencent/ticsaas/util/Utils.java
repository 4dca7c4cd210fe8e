package com.tencent.ticsaas.util;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    /**
     * Increasing within the process, and starting from the clock so that a restarted client
     * does not repeat earlier numbers.
     */
    public static long generateSequence() {
        return SEQUENCE.incrementAndGet();
    }

    /**
     * "[a, b]" from the items' toString; "null" for a null list.
     */
    public static String listToString(List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(list.get(i));
        }
        return builder.append("]").toString();
    }
}
