/*
 * Takes one Calendar reading of the current local time when constructed and returns its fields, so
 * every getter on one instance describes the same instant; a later time needs a new instance.
 */
package jp.eldeza.apli.diddoingthat;

import java.util.Calendar;

public class OneTime {
    private Calendar cal = null;

    public OneTime(){
        cal = Calendar.getInstance();
    }

    public int getYear(){return cal.get(Calendar.YEAR);}

    public int getMonth()
    {
        int ret = cal.get( Calendar.MONTH );
        // Calendar.MONTH counts from 0, so January reads as 0 and is returned as 1.
        return ret + 1 ;
    }

    public int getDay(){return cal.get(Calendar.DATE);}

    public String getYoubi(){
        int youbi = cal.get(Calendar.DAY_OF_WEEK);
        return getYoubiString(youbi);
    }

    public int getHour(){
        // HOUR_OF_DAY gives the 24-hour value, 0 to 23.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute(){
        return cal.get(Calendar.MINUTE);
    }

    public int getSecond(){return cal.get(Calendar.SECOND);}

    /**
     * Maps a Calendar.DAY_OF_WEEK value to a one-character weekday name; any value outside SUNDAY
     * to SATURDAY returns null.
     */
    public String getYoubiString(int youbi){
        switch (youbi){
            case Calendar.SUNDAY:
                return "日";
            case Calendar.MONDAY:
                return "月";
            case Calendar.TUESDAY:
                return "火";
            case Calendar.WEDNESDAY:
                return "水";
            case Calendar.THURSDAY:
                return "木";
            case Calendar.FRIDAY:
                return "金";
            case Calendar.SATURDAY:
                return "土";
        }
        return null;
    }
}
