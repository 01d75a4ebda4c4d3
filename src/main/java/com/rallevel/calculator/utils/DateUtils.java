/*
 * Parses and formats date strings in three fixed patterns and does day arithmetic with Calendar in
 * the device's default time zone. The fixed-pattern methods go through formatWith and parseWith
 * with a per-thread SimpleDateFormat, so a null date formats to an empty string and an unparsable
 * string parses to null. Methods that take a custom pattern build a fresh formatter on every call
 * instead.
 */
package com.rallevel.calculator.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * <pre>
 * 时间工具
 * </pre>
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {

	/**
	 * Throwing here stops the class from being instantiated, even by reflection; it only offers
	 * static members.
	 */
	private DateUtils() {
		throw new RuntimeException("\ufffd\ufffd 3\ufffd\ufffd");
	}
	
	/** yyyy-MM-dd HH:mm:ss */
	public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	/** yyyy-MM-dd */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	/** HH:mm:ss */
	public static final String FORMAT_TIME = "HH:mm:ss";
	
	/**
	 * SimpleDateFormat keeps mutable parse state and is not thread-safe, so each thread lazily
	 * gets its own instance on its first get().
	 */
	public static final ThreadLocal<SimpleDateFormat> datetimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(FORMAT_DATETIME);
		}
	};

	/** yyyy-MM-dd */
	public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(FORMAT_DATE);
		}
	};

	/** HH:mm:ss */
	public static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(FORMAT_TIME);
		}
	};

	/**
	 * Parses with the yyyy-MM-dd pattern before splitting, so any text after the date part is
	 * ignored by the parser.
	 */
	public static int[] parseYmdParts(String string) {
		return getYmdParts(parseDefaultDate(string));
	}
	
	/**
	 * Returns year, zero-based month and day of month; the month follows Calendar, so March gives
	 * 2.
	 */
	public static int[] getYmdParts(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new int[] {
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)
		};
	}
	
	/**
	 * 获取当天的前一天日期
	 */
	public static String getYesterday(){
		 // Subtracting through Calendar crosses month and year boundaries, so on the first of a
		 // month this yields the last day of the previous month.
		 Calendar calendar = Calendar.getInstance(); // this would default to now
	        calendar.add(Calendar.DAY_OF_MONTH, -1);
	        Date beforeOfDay = calendar.getTime();
	        return formatDateOnly(beforeOfDay);
	}

	/**
	 * valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException for anything else;
	 * the parsed local midnight is then reformatted with the given pattern.
	 */
	public static String formatSqlDate(String date,String formate) {
		SimpleDateFormat outputFormat=new SimpleDateFormat(formate);
		java.sql.Date date1=java.sql.Date.valueOf(date);
		String result=formatWith(date1, outputFormat);
		return result;
	}
	
	public static String formatDate(Date date , String formate) {
		SimpleDateFormat sdf=new SimpleDateFormat(formate);
		return formatWith(date, sdf);
	}

	/**
	 * @param sdf 可为空。为空用默认的yyyy-MM-dd HH:mm:ss
	 */
	public static String formatWith(Date date, SimpleDateFormat sdf) {
		if (sdf == null) {
			sdf = datetimeFormat.get();
		}
		// A null date yields an empty string instead of throwing.
		return date == null ? "" : sdf.format(date);
	}
	
	/**
	 * 获取当天的前两天日期
	 */
	public static String getTwoDaysAgo(){
		 Calendar calendar = Calendar.getInstance(); // this would default to now
	        calendar.add(Calendar.DAY_OF_MONTH, -2);
	        Date beforeOfDay = calendar.getTime();
	        return formatDateOnly(beforeOfDay);
	}

	/**
	 * 对指定日期增加相应天数
	 * 
	 * @param days
	 *            正值表示增加，负值表示减少
	 */
	public static Date addDays(Date origin, int days) {
		// The time of day is kept, and Calendar handles month lengths, so adding 1 to the last day
		// of a month gives the first day of the next.
		Calendar c = Calendar.getInstance();
		c.setTime(origin);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
	
	/**
	 * 对指定日期增加相应天数
	 * 
	 * @param startDate
	 *            起始yyyy-MM-dd格式
	 * @param days
	 *            正值表示增加，负值表示减少
	 * @return 增加天数后的yyyy-MM-dd格式
	 */
	public static String addDaysToString(String startDate, int days) {
		Date date = parseDefaultDate(startDate);
		Date newDate = addDays(date, days);
		return formatDateOnly(newDate);
	}

	/**
	 * 在原有的时间上增加特定的时间
	 * 
	 * @param origin
	 *            原有的时间
	 * @param hours
	 *            增加的小时数
	 * @param minutes
	 *            增加的分钟数
	 * @param seconds
	 *            增加的秒
	 * @return Date
	 */
	public static Date addTime(Date origin, int hours, int minutes, int seconds) {
		// A null origin starts from the current time. Each add normalizes overflow, so passing 90
		// minutes moves the clock forward one hour and thirty minutes.
		Calendar c = Calendar.getInstance();
		if (origin != null) {
			c.setTime(origin);
		}
		c.add(Calendar.HOUR_OF_DAY, hours);
		c.add(Calendar.MINUTE, minutes);
		c.add(Calendar.SECOND, seconds);
		return c.getTime();
	}

	/**
	 * 获取当前的月数，即1~12之间
	 * 
	 * @return 当前月份数，从1开始
	 */
	public static int getCurrentMonth() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts January as 0, hence the +1.
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取当前的年份.
	 * 
	 * @return int the current 4 digits year
	 */
	public static int getCurrentYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	/**
	 * 生成一个日期
	 * 
	 * @param month
	 *            base 1
	 */
	public static Date makeDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// set replaces only the date fields, so the returned Date keeps the hour, minute, second
		// and millisecond of the moment it was called.
		c.set(year, month - 1, day);
		return c.getTime();
	}

	/**
	 * 生成一个时间
	 * 
	 * @param month
	 *            base 0
	 */
	public static Date makeDateTime(int year, int month, int day, int hour,
			int minute, int second) {
		Calendar c = Calendar.getInstance();
		// Milliseconds are not reset here, so they carry the current value.
		c.set(year, month, day, hour, minute, second);
		return c.getTime();
	}

	/**
	 * 将使用默认的日期格式({@link DateUtils#FORMAT_DATE}.
	 */
	public static Date parseDefaultDate(String str) {
		return parseWith(str, dateFormat.get());
	}

	/**
	 * 将str按 yyyy-MM-dd HH:mm:ss 转换为Date. 转换失败 返回null.
	 */
	public static Date parseDateTime(String str) {
		return parseWith(str, datetimeFormat.get());
	}

	public static Date parseWithPattern(String str, String pattern) {
		return parseWith(str, new SimpleDateFormat(pattern));
	}

	/**
	 * A parse failure is printed and turned into null, so callers must check the result; a null
	 * formatter falls back to the date-time pattern.
	 */
	private static Date parseWith(String str, SimpleDateFormat format) {
		SimpleDateFormat sdf = format;
		if (sdf == null) {
			sdf = datetimeFormat.get();
		}
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String formatYmd(int year, int month, int day) {
		return formatDateOnly(makeDate(year, month, day));
	}

	/**
	 * 以{@link DateUtils#FORMAT_DATE}的格式.
	 */
	public static String formatDateOnly(Date date) {
		return formatWith(date, dateFormat.get());
	}

	/**
	 * Epoch milliseconds, shown as the local calendar date.
	 */
	public static String formatDateMillis(long millis) {
		return formatDateOnly(new Date(millis));
	}

	/**
	 * 以{@link DateUtils#FORMAT_DATETIME}的格式.
	 */
	public static String formatDateTime(Date date) {
		return formatWith(date, datetimeFormat.get());
	}

	public static String formatDateTimeMillis(long millis) {
		return formatDateTime(new Date(millis));
	}

	/**
	 * 获取当前的日, 1 ~ 31(月).
	 * 
	 * @return int, current day of month
	 */
	public static int getCurrentDay() {
		final Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Both copies are cut to midnight, so the time of day is ignored. Across a 23-hour
	 * clock-change day, two calendar days measure 47 h and rounding gives 2. The result is
	 * negative when the end is before the start.
	 */
	public static int daysBetween(Calendar startD, Calendar endD) {
		// 复制日历对象
		Calendar startDT = (Calendar) startD.clone();
		// 设置到当天零点
		startDT.set(Calendar.HOUR_OF_DAY, 0);
		startDT.set(Calendar.MINUTE, 0);
		startDT.set(Calendar.SECOND, 0);
		startDT.set(Calendar.MILLISECOND, 0);

		Calendar endDT = (Calendar) endD.clone();
		endDT.set(Calendar.HOUR_OF_DAY, 0);
		endDT.set(Calendar.MINUTE, 0);
		endDT.set(Calendar.SECOND, 0);
		endDT.set(Calendar.MILLISECOND, 0);

		long diff = endDT.getTimeInMillis() - startDT.getTimeInMillis();

		// Integer division would truncate a 23-hour difference to 0 days; dividing as a double and
		// rounding gives 1.
		int days = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));

		return days;
	}

	public static long daysBetweenStrings(String startDate, String endDate) {
		java.sql.Date datestart = java.sql.Date.valueOf(startDate);
		java.sql.Date dateend = java.sql.Date.valueOf(endDate);
		// Both values are local midnights, so the difference is rounded to whole days.
		long value = Math.round((dateend.getTime() - datestart.getTime()) / 86400000.0);
		return value;
	}

	/**
	 * 获得当前的日期，前后偏移一段时间的时候.
	 */
	public static String getDateOffset(int offset) {
		Calendar c = Calendar.getInstance();
		// Calendar.DATE is the same field as DAY_OF_MONTH; a negative offset gives a past date.
		c.add(Calendar.DATE, offset);
		return formatDateOnly(c.getTime());
	}

	public static String formatTime(Date date) {
		return formatWith(date, timeFormat.get());
	}

	/**
	 * The yyyy-MM-dd formatter drops the time part, leaving only the current local date.
	 */
	public static String getToday() {
		Calendar c = Calendar.getInstance();
		return formatDateOnly(c.getTime());
	}
}
