package com.pelroria.dreamcircle.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String GetUnixTimeStamp(){
        // Integer division drops the milliseconds, e.g. 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" string relative to now. Same day gives "HH:mm", another day
     * in the same year gives "MM-dd", and another year gives "yyyy-MM-dd". Null or empty input
     * returns "", and a string in another format comes back as it is.
     */
    public static String formatTime(String postDate) {
        String result = "";
        if (!TextUtils.isEmpty(postDate)) {
            // Now is read from the device clock in the default time zone, the same zone used for
            // parsing.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(postDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return postDate;
            }
            Calendar otherCalendar = Calendar.getInstance();
            otherCalendar.setTime(date);
            // 在同一年
            if (calendar.get(Calendar.YEAR) == otherCalendar
                    .get(Calendar.YEAR)) {
                // 同一月
                if (calendar.get(Calendar.MONTH) == otherCalendar
                        .get(Calendar.MONTH)) {
                    // 判断是否为同一天
                    if (calendar.get(Calendar.DAY_OF_MONTH) == otherCalendar
                            .get(Calendar.DAY_OF_MONTH)) {
                        result = "HH:mm";
                        sdf = new SimpleDateFormat(result);
                        result = sdf.format(date);
                    }
                    // 不在同一天
                    else {


                        result = "MM-dd";
                        sdf = new SimpleDateFormat(result);
                        result = sdf.format(date);

                    }
                }
                // 不在同一个月
                else {
                    result = "MM-dd";
                    sdf = new SimpleDateFormat(result);
                    result = sdf.format(date);
                }
            }
            // 不在同一年
            else {
                result = "yyyy-MM-dd";
                sdf = new SimpleDateFormat(result);
                result = sdf.format(date);
            }
        }
        return result;
    }
}
