/*
 * Parses, validates, shifts and formats calendar dates held as month/day/year strings.
 * differenceOfDaysBetweenTwoDates first checks both strings with isValidDateFormat, then parses
 * them in UTC. The day-shifting methods parse in the default time zone and add days through
 * Calendar, which rolls over months and years. Each call builds its own formatter, so calls share
 * no formatter state.
 */
package com.novell.service.iprintlicense.server.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DateTimeUtils {
    private static final Logger logger = LogManager.getLogger(DateTimeUtils.class.getName());
    private static final String DATE_FORMAT = "MM/dd/yyyy";
	
	public static boolean isValidDateFormat(String dateToValidate) {
		if(dateToValidate == null || dateToValidate.length() == 0) {
			return false;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		// Strict parsing makes out-of-range fields such as month 13 fail instead of rolling into
		// the next year.
		simpleDateFormat.setLenient(false);
		
		try {
			simpleDateFormat.parse(dateToValidate);
		} catch (ParseException e) {
			return false;
		}
		
		return true;
	}
	
	public static long differenceOfDaysBetweenTwoDates(String date1, String date2) throws Exception {
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		// Parsing both dates in UTC keeps daylight-saving changes from making a day 23 or 25 hours
		// long.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		if(isValidDateFormat(date1) && isValidDateFormat(date2)) {
			Date firstDate = dateFormat.parse(date1);
			Date secondDate = dateFormat.parse(date2);
			long diff = secondDate.getTime() - firstDate.getTime();
			// The result is positive when date2 is later, and the conversion truncates, so 36
			// hours gives 1.
			return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		} else {
			throw new Exception("Dates are not in proper format");
		}
	}
	
	public static String addDaysToADate(String dateToChange, int days) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		Date date = dateFormat.parse(dateToChange);
		Calendar calender = Calendar.getInstance();
		calender.setTime(date);
		// Calendar carries overflow, so adding 1 to the last day of a month gives the first of the
		// next.
		calender.add(Calendar.DATE, days);
		
	   	return getDate(calender);
	}

    public static String incrememtDateByDays(String dateToIncrement, int days) {

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);  
        Calendar c = Calendar.getInstance();
        
        // A null input means the count starts from today.
        if (dateToIncrement == null) {
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            Date date = new Date();
            dateToIncrement = dateFormat.format(date).toString();
        }
        
        try{  
            c.setTime(sdf.parse(dateToIncrement));
        }catch(ParseException e){
            // After a failed parse the calendar still holds the current time, so the days are
            // added to now.
            logger.warn("Date Time parse error : " + e);
        }  
        c.add(Calendar.DATE, days);  
        String newDate = sdf.format(c.getTime());  
        return newDate;
    }
 	
    public static String getDate(Calendar cal) {
    	// Calendar months start at 0, hence the +1; fields are not zero-padded, so month index 2
    	// and day 5 give "3/5/" followed by the year.
    	return (cal.get(Calendar.MONTH)+1) + "/" + cal.get(Calendar.DAY_OF_MONTH)+ "/" + cal.get(Calendar.YEAR);
   }
    
    public static String getTodaysDate() {
    	DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    	Date date = new Date();
    	return dateFormat.format(date);
    }

    public static Date toDate(String date) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date newDate;

        try {
            newDate = dateFormat.parse(date);
        } catch (ParseException  e) {
            // Unparseable text yields the current instant instead of an error.
            newDate = new Date();
        }

        return newDate;
    }
}
