/*
 * Formats the current time or a given epoch-millisecond value into fixed text patterns and parses
 * such text back to milliseconds, using one SimpleDateFormat per pattern held in static fields
 * shared by every method and caller. The to* parsers return 0 when the text does not match, and
 * getTwoDay and getTwoSecond return 0 on any exception. formatTimeString turns a timestamp into a
 * short label relative to today, while getHour, getMinute and getSecond cut fields out of
 * yyyy-MM-dd HH:mm:ss text by character position.
 */
package com.box.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	public static String S_YYYY_MM_DD = "yyyy-MM-dd";
	public static String S_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static String S_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	/**
	 * SS is the millisecond field padded to at least two digits, so 7 ms prints as 07 and 123 ms
	 * as 123.
	 */
	public static String S_YYYY_MM_DD_HH_MM_SS_SS = "yyyy-MM-dd HH:mm:ss:SS";

	public static SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat(
			S_YYYY_MM_DD);
	public static SimpleDateFormat YYYY_MM_DD_HH_MM = new SimpleDateFormat(
			S_YYYY_MM_DD_HH_MM);
	public static SimpleDateFormat YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat(
			S_YYYY_MM_DD_HH_MM_SS);
	public static SimpleDateFormat YYYY_MM_DD_HH_MM_SS_SS = new SimpleDateFormat(
			S_YYYY_MM_DD_HH_MM_SS_SS);

	public static String getYYYYMMdd() {
		return YYYY_MM_DD.format(new Date());
	}

	public static String getYYYYMMdd(long time) {
		return YYYY_MM_DD.format(new Date(time));
	}

	/**
	 * 返回Long型的时间戳
	 * **/
	public static long toYYYYMMdd(String times) {
		Date d = null;
		try {
			d = YYYY_MM_DD.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unmatched text yields 0L instead of an exception, so 0 is the failure signal for
			// every to* method.
			return 0L;
		}
		return d.getTime();
	}

	public static String getYYYYMMddHHmm() {
		return YYYY_MM_DD_HH_MM.format(new Date());
	}

	public static String getYYYYMMddHHmm(long time) {
		return YYYY_MM_DD_HH_MM.format(new Date(time));
	}

	/**
	 * 返回Long型的时间戳
	 * **/
	public static long toYYYYMMddHHmm(String times) {
		Date d = null;
		try {
			d = YYYY_MM_DD_HH_MM.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
		return d.getTime();
	}

	public static String getYYYYMMddHHmmss() {
		return YYYY_MM_DD_HH_MM_SS.format(new Date());
	}

	public static String getYYYYMMddHHmmss(long time) {
		return YYYY_MM_DD_HH_MM_SS.format(new Date(time));
	}

	/**
	 * * 返回Long型的时间戳
	 * 
	 * **/
	public static long toYYYYMMddHHmmss(String times) {

		Date d = null;
		try {
			d = YYYY_MM_DD_HH_MM_SS.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
		return d.getTime();
	}

	public static String getYYYYMMddHHmmssSS() {
		return YYYY_MM_DD_HH_MM_SS_SS.format(new Date());
	}

	public static String getYYYYMMddHHmmssSS(long time) {
		return YYYY_MM_DD_HH_MM_SS_SS.format(new Date(time));
	}

	public static long toYYYYMMddHHmmssSS(String times) {
		Date d = null;
		try {
			d = YYYY_MM_DD_HH_MM_SS_SS.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
		return d.getTime();
	}

	// 时间显示工具类
	public static String formatTimeString(long when) {

		String formatStr;
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();
		if (then.year != now.year) {
			formatStr = "yyyy/MM/dd";
		} else if (then.yearDay != now.yearDay) {
			formatStr = "MM/dd";
		} else {
			formatStr = "HH:MM";
		}

		String temp;
		// The same calendar day gives the today label, and the previous day of the same year gives
		// yesterday; the last day of the previous year fails the year test and falls through to
		// yyyy/MM/dd.
		if (then.year == now.year && then.yearDay == now.yearDay) {
			temp = "今天";
		} else if (then.year == now.year && now.yearDay - then.yearDay == 1) {
			temp = "昨天";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			temp = sdf.format(when);
			// Only five-character MM/dd output can match, so a single-digit month loses its
			// leading zero; the ten-character yyyy/MM/dd form is never trimmed.
			if (temp != null && temp.length() == 5
					&& temp.substring(0, 1).equals("0")) {
				temp = temp.substring(1);
			}
		}
		return temp;
	}

	public static long getTwoDay(String time1, String time2) {
		long day = 0;
		try {
			Date date = YYYY_MM_DD.parse(time1);
			Date mydate = YYYY_MM_DD.parse(time2);
			// Integer division by 86,400,000 ms drops any remainder; time1 after time2 gives a
			// positive count.
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception e) {
		}
		return day;
	}

	public static String getHour(String times) {
		// Positions assume yyyy-MM-dd HH:mm:ss text: characters 11-12 are the hour, 14-15 the
		// minute and 17-18 the second; shorter text throws StringIndexOutOfBoundsException.
		return times.substring(11, 13);
	}

	public static String getMinute(String times) {
		return times.substring(14, 16);
	}

	public static String getSecond(String times) {
		return times.substring(17, 19);
	}

	/**
	 * 判断两时间是否同一天
	 */
	public static boolean isSameDate(long date1, long date2) {
		// Days are counted from the epoch in the device's time zone.
		long days1 = (date1 + TimeZone.getDefault().getOffset(date1)) / (60 * 60 * 24 * 1000);
		// Each instant uses its own offset; with an offset of +8 hours, 20:00 UTC lands on the
		// following local day.
		long days2 = (date2 + TimeZone.getDefault().getOffset(date2)) / (60 * 60 * 24 * 1000);
		return days1 == days2;
	}

	public static long getTwoSecond(String time1, String time2) {
		long second = 0;
		try {
			Date date = YYYY_MM_DD_HH_MM_SS.parse(time1);
			Date mydate = YYYY_MM_DD_HH_MM_SS.parse(time2);
			second = (date.getTime() - mydate.getTime()) / 1000;
		} catch (Exception e) {
		}
		return second;
	}

	public static String S_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	/**
	 * Declared after its pattern string, which static initialization needs, since fields are set
	 * in textual order.
	 */
	public static SimpleDateFormat YYYYMMDDHHMMSS = new SimpleDateFormat(S_YYYYMMDDHHMMSS);

	public static String getYYYYMMDDHHMMSS() {
		return YYYYMMDDHHMMSS.format(new Date());
	}

}
