package com.quanezo.brayden.framework.utils;

import android.content.Context;

import com.quanezo.braydenpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that parse and format date strings with SimpleDateFormat; every method builds its
 * own formatter, so no formatter is shared between threads.
 */
public class TimeUtils {
	
    /**
     * "kk" is the 1-24 hour field, so midnight formats as 24 rather than 00.
     */
    public static final String TIME_FORMAT_DEFAULT = "yyyy-MM-dd kk:mm:ss";
    public static final String TIME_FORMAT_TAXI = "yyyy-MM-dd kk:mm";
    
	/**
	 * Divisors for the relative time buckets; DAY treats every month as 30 days, so 365 days
	 * counts as 12 months and reads as one year.
	 */
	static private class TIME_MAXIMUM {
		public static final int SEC = 60;
		public static final int MIN = 60;
		public static final int HOUR = 24;
		public static final int DAY = 30;
		public static final int MONTH = 12;
	}

	private static long one_minute_from_seconds = 1 * TIME_MAXIMUM.SEC;
	private static long one_hour_from_seconds = one_minute_from_seconds
			* TIME_MAXIMUM.MIN;
	private static long twelve_hour_from_seconds = one_hour_from_seconds
			* 12;

    /**
     * date format to date
     * @param date string in yyyy-MM-dd kk:mm
     * @return date, null on parse error
     */
    public static Date getStringToDate(String date) {
    	// Parses in the device's default time zone; a string in any other layout returns null
    	// after the stack trace is printed.
    	SimpleDateFormat sdFormat = new SimpleDateFormat(TIME_FORMAT_TAXI);
		Date date1 = null;
		try {
			date1 = sdFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
    }
    
    /**
     * format of date to string
     * @param format e.g yyyy-MM-dd kk:mm:ss
     * @param date Date Object
     * @return string, result of format converting
     */
    public static String dateToString(String format, Date date)
	{
    	// A null date gives an empty string, which the caller then fails to parse.
    	if( date == null ) return "";
    	
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
	}
    
    /**
     * get day of date
     * @param format e.g yyyy-MM-dd kk:mm:ss
     * @param date
     * @return 0 on error, ex) 06: 6
     */
    public static int getDay(String format, String date) 
	{
    	// Returns 0 for a null date or a parse failure, which no real day value can be.
    	int retDay = 0;
    	if( date != null ){
    		SimpleDateFormat sdf = new SimpleDateFormat(format);
    		
    		try {
    			Date newDate = sdf.parse(date);
    			// The result is discarded; the call only leaves the formatter's calendar set to
    			// the parsed instant so getCalendar() can be read.
    			sdf.format(newDate);
    			
    			Calendar startCalendar = sdf.getCalendar();
    			retDay = startCalendar.get(Calendar.DATE);
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}		
    	}
    	
    	return retDay;
	}
    
    /**
     * get month of date
     * @param format e.g yyyy-MM-dd kk:mm:ss
     * @param date
     * @return 0 on error, 06: 6
     */
    public static int getMonth(String format, String date) 
	{
    	int retMonth = 0;
    	if( date != null ){
    		SimpleDateFormat sdf = new SimpleDateFormat(format);
    		
    		try {
    			Date newDate = sdf.parse(date);
    			sdf.format(newDate);
    			
    			Calendar startCalendar = sdf.getCalendar();
    			// Calendar.MONTH counts from 0, so "06" reads as 5 and is returned as 6.
    			retMonth = startCalendar.get(Calendar.MONTH) + 1;
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}			
    	}
    	
    	return retMonth;
	}
    
    /**
     * get second of duration time between start time and end time
     * @param format e.g yyyy-MM-dd kk:mm:ss
     * @param start
     * @param end
     * @return second
     */
    public static long getDurationSeconds(String format, String start, String end) 
	{
		// Two formatters are used because each getCalendar() returns that formatter's own
		// calendar; with one formatter the second parse would overwrite the start value.
		SimpleDateFormat sdfStart = new SimpleDateFormat(format);
		SimpleDateFormat sdfEnd = new SimpleDateFormat(format);
		
		// Stays 0 when either string fails to parse, so callers cannot tell a parse failure from
		// equal times.
		long duration = 0;
		
		try {
			Date startDate = sdfStart.parse(start);
			sdfStart.format(startDate);
			
			Calendar startCalendar = sdfStart.getCalendar();
			
			Date endDate = sdfEnd.parse(end);
			sdfEnd.format(endDate);
			
			Calendar endCalendar = sdfEnd.getCalendar();
			
			duration = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
			// Integer division drops the leftover milliseconds toward zero, e.g. 1999 ms becomes 1
			// s.
			duration /= 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		
		return duration;
	}
    
    /**
     * get second of duration time between start date and now
     * @param format
     * @param start
     * @param isChatting
     * @return
     */
    public static long getDurationSecondsFromNow(String format, String start, boolean isChatting)
    {
    	// Any failure, including a null calendar from a failed parse, is caught and leaves 0.
    	long duration = 0;
    	
    	try{
    		Calendar startCalendar = null;
    		// Chatting times are read in the local zone, server times as GMT, so the same string
    		// can give results that differ by the zone offset.
    		if( isChatting ){
    			startCalendar = getTimeStringToCalendarWithChatting(format, start);
    		}
    		else{
    			startCalendar = getTimeStringToCalendarWithServer(format, start);
    		}
    		
    		Calendar endCalendar = Calendar.getInstance();
    		
    		duration = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
    		duration = duration / 1000;
    	}
    	catch( Exception e ){
    		e.printStackTrace();
    	}
    	
    	return duration;
    }
    
    public static boolean isNew(String format, String start, String end){
		// True only when end is strictly after start; a parse failure also gives 0 and so false.
		return ( 0 < TimeUtils.getDurationSeconds(format, start, end)) ? true : false;
	}
    
    /**
     * Time gap between now
     * @param start based format are yyyy-MM-dd kk:mm:ss
     * @return string like <string>sec, <int>min, <month>month, <year>year
     */
	
    public static String getTimeStringFromNow(Context context, String start, boolean isChatting)
    {
 	   // A zero result is shown as empty, whether the gap is exactly 0 s or the parse failed.
 	   long diffSeconds = getDurationSecondsFromNow(TIME_FORMAT_DEFAULT, start, isChatting);
    	
    	String timeStringFromNow = "";
 		
 		// A negative gap, such as a start time in the future, is below 60 and falls into the
 		// under-one-minute bucket.
 		if( diffSeconds == 0 ){		// no data
 		}
 		else if( diffSeconds < TIME_MAXIMUM.SEC ){		// under one minute
 			timeStringFromNow = context.getString(R.string.time_under_one_minute);
 		}
 		else if( (diffSeconds /= TIME_MAXIMUM.SEC) < TIME_MAXIMUM.MIN ){		// under one hour	
 			timeStringFromNow = String.format(context.getString(R.string.time_under_one_hour),(diffSeconds));
 		}
 		else if( (diffSeconds /= TIME_MAXIMUM.MIN) < TIME_MAXIMUM.HOUR ){		// under one day
 			timeStringFromNow = String.format(context.getString(R.string.time_under_twelve_hours),(diffSeconds));
 		}
 		else if( (diffSeconds /= TIME_MAXIMUM.HOUR) < TIME_MAXIMUM.DAY ){		// under one month
 			timeStringFromNow = String.format(context.getString(R.string.time_under_twelve_day),(diffSeconds));
 		}
 		else if( (diffSeconds /= TIME_MAXIMUM.DAY) < TIME_MAXIMUM.MONTH ){		// under one year
 			timeStringFromNow = String.format(context.getString(R.string.time_under_twelve_month),(diffSeconds));
 		}
 		else{		// one year or more
 			timeStringFromNow = String.format(context.getString(R.string.time_under_twelve_year),(diffSeconds / TIME_MAXIMUM.MONTH));
 		}
 		
 		return timeStringFromNow;
    }
   
   public static String getTimeStringFromNow(Context context, Date date, boolean isChatting) 
	{
       // The Date is written and read back in the local zone, so isChatting does not shift the
       // gap.
       String stringDate = dateToString(TIME_FORMAT_DEFAULT, date);
       return TimeUtils.getTimeStringFromNow( context, stringDate, true );
	}
   
    private static Calendar getTimeStringToCalendarWithServer(String format, String start){
		SimpleDateFormat sdfStart = new SimpleDateFormat(format);
		
		Calendar startCalendar = null;
		
		try {	
			// The string is read as GMT; Calendar.getInstance() then holds the same instant in the
			// local zone.
			sdfStart.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date startDate = sdfStart.parse(start);
			
			startCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return startCalendar;
	}
    
    private static Calendar getTimeStringToCalendarWithChatting(String format, String start){
		SimpleDateFormat sdfStart = new SimpleDateFormat(format);
		
		Calendar startCalendar = null;
		
		try {	
			Date startDate = sdfStart.parse(start);
			sdfStart.format(startDate);

			// Returns the formatter's own calendar, which format() above set to the parsed
			// instant.
			startCalendar = sdfStart.getCalendar();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return startCalendar;
	}
    
    public static String getServerDateToString(String type, String date){
    	
    	// A parse failure leaves calendar null, and getTime() then throws NullPointerException.
    	Calendar calendar = getTimeStringToCalendarWithServer(TIME_FORMAT_DEFAULT, date);
    	
    	SimpleDateFormat format = new SimpleDateFormat(type);
		return format.format(calendar.getTime());
    }
    public static boolean getDateCompare(String sdate1, String sdate2) {
		Date date1 = null;
		Date date2 = null;
		
		// The " 00:00:00" part of the pattern must appear literally in both strings, so only the
		// date fields are compared.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd 00:00:00",Locale.getDefault());
		
		try {
			date1 = dateFormat.parse(sdate1);
			date2 = dateFormat.parse(sdate2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// True only when sdate1 is a later day than sdate2; if either parse fails, date1 or date2
		// stays null and this throws.
		return (date1.equals(date2)) ? false : date1.after(date2);
	}
}
