/*
 * Reads two facts about the current month from a fresh default Calendar on each call.
 */
package com.melrerel.mall.utils;

import java.util.Calendar;

/**
 * 日期工具(当前月份)
 */
public class DateUtil {

    /** 本月 1 号是星期几: 1 星期日 ... 7 星期六 */
    public static int getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 keeps the month and year, so DAY_OF_WEEK then gives the weekday of the
        // first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** 本月天数 */
    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
