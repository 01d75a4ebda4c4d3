package model;

/**
 * Interval between two date-times as the date page shows it. All parts are whole numbers given
 * as text: day, hour and minute make up the whole interval, year, month and day1 the same
 * interval in calendar years, months and days, week the whole weeks in it.
 */
public class DateDiffResult {
    private String year;
    private String month;
    private String week;
    private String day;
    private String day1;
    private String hour;
    private String minute;

    public DateDiffResult(long year, long month, long week, long day, long day1, long hour, long minute) {
        this.year = String.valueOf(year);
        this.month = String.valueOf(month);
        this.week = String.valueOf(week);
        this.day = String.valueOf(day);
        this.day1 = String.valueOf(day1);
        this.hour = String.valueOf(hour);
        this.minute = String.valueOf(minute);
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getWeek() {
        return week;
    }

    public String getDay() {
        return day;
    }

    public String getDay1() {
        return day1;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
