// Stand-in for the service container's value conversions (com.ai.appframe2 is not served by any registry).
package com.ai.appframe2.common;

import java.sql.Timestamp;
import java.util.Date;

public class DataType {
    public static String getAsString(Object value) {
        return value == null ? null : value.toString();
    }

    /** A null value reads as 0. */
    public static long getAsLong(Object value) {
        if (value == null) return 0;
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public static Timestamp getAsDateTime(Object value) {
        if (value == null || value instanceof Timestamp) return (Timestamp) value;
        return value instanceof Date ? new Timestamp(((Date) value).getTime()) : Timestamp.valueOf(value.toString());
    }
}
