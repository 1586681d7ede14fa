package com.ai.aif.msgframe.extend.es.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools {
    /**
     * The date moved by the given number of days, as yyyyMMdd.
     */
    public static String getSpacedDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }
}
