package com.rallevel.calculator.utils;

import java.util.Calendar;
import java.util.Date;

import model.DateDiffResult;

/**
 * Date arithmetic of the date tools and the fraction history.
 */
public class DateCalculator {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static String getWeekday(Calendar calendar) {
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * The order of the two dates does not matter. With includeEndDay the end day counts as one
     * more day, in the day total and in the calendar days.
     */
    public static DateDiffResult calculateDifference(Date begin, Date end, boolean includeEndDay) {
        if (end.before(begin)) {
            Date t = begin;
            begin = end;
            end = t;
        }
        long minutes = (end.getTime() - begin.getTime()) / 60000;
        long days = minutes / (24 * 60) + (includeEndDay ? 1 : 0);

        // Calendar years and months are counted from the begin date each time, so a month end is
        // not carried on: Jan 31 plus one month is Feb 28 (or 29).
        Calendar from = Calendar.getInstance();
        from.setTime(begin);
        int years = 0;
        while (!shifted(from, years + 1, 0).getTime().after(end)) {
            years++;
        }
        int months = 0;
        while (!shifted(from, years, months + 1).getTime().after(end)) {
            months++;
        }
        Calendar rest = shifted(from, years, months);
        int restDays = 0;
        while (true) {
            rest.add(Calendar.DATE, 1);
            if (rest.getTime().after(end)) {
                break;
            }
            restDays++;
        }
        return new DateDiffResult(years, months, days / 7, days, restDays + (includeEndDay ? 1 : 0),
                minutes % (24 * 60) / 60, minutes % 60);
    }

    private static Calendar shifted(Calendar from, int years, int months) {
        Calendar c = (Calendar) from.clone();
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        return c;
    }
}
