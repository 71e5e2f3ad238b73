package com.app.commom_ky.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * This one shared SimpleDateFormat is not thread-safe, so the overloads that use it must be
     * called from one thread at a time.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * The time pattern of "yyyy-MM-dd".
     */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * isPhp is always true. The String and long overloads therefore take seconds and multiply by
     * 1000, so 60 becomes 60000 ms, one minute after the epoch in the default time zone. Only the
     * DateFormat overload takes milliseconds.
     */
    private static boolean isPhp = true;

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将时间戳转为时间字符串
     * <p>格式为yyyy-MM-dd HH:mm:ss</p>
     *
     * @param millis 时间戳（isPhp 为 true 时按秒计）
     * @return 时间字符串
     */
    public static String millis2String(String millis) {
        try {
            // Null or non-numeric input returns "" instead of throwing.
            return millis2String(Long.parseLong(millis));
        }catch (Exception e){
            return "";
        }

    }
    /**
     * 将时间戳转为时间字符串
     * <p>格式为pattern</p>
     *
     * @param millis  时间戳（isPhp 为 true 时按秒计）
     * @param pattern 时间格式
     * @return 时间字符串
     */
    public static String millis2String(String millis, String pattern) {
        try {
            return millis2String(Long.parseLong(millis), pattern);
        }catch (Exception e){
            return "";
        }

    }
    /**
     * 将时间戳转为时间字符串
     * <p>格式为yyyy-MM-dd HH:mm:ss</p>
     *
     * @param millis 时间戳（isPhp 为 true 时按秒计）
     * @return 时间字符串
     */
    public static String millis2String(final long millis) {
        if(isPhp){
            return millis2String(millis* 1000, DEFAULT_FORMAT);
        }
        return millis2String(millis, DEFAULT_FORMAT);
    }

    /**
     * 将时间戳转为时间字符串
     * <p>格式为pattern</p>
     *
     * @param millis  时间戳（isPhp 为 true 时按秒计）
     * @param pattern 时间格式
     * @return 时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String millis2String(final long millis, final String pattern) {
        if(isPhp){
            return millis2String(millis* 1000, new SimpleDateFormat(pattern));
        }
        return millis2String(millis, new SimpleDateFormat(pattern));
    }

    /**
     * 将时间戳转为时间字符串
     * <p>格式为format</p>
     *
     * @param millis 毫秒时间戳
     * @param format 时间格式
     * @return 时间字符串
     */
    public static String millis2String(final long millis,
                                       final DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Takes milliseconds, unlike the seconds-based overloads. A month counts as 30 days and a year
     * as 360 days, and results are truncated, so 90000 ms ago gives "1分钟". A future time gives
     * negative seconds.
     */
    public static String getLastTime(long lastTime) {
        long elapsed = System.currentTimeMillis() - lastTime;
        if (elapsed <= 60 * 1000) {
            return elapsed / 1000 + "秒";
        } else if (elapsed <= 60 * 60 * 1000) {
            return elapsed / 60 / 1000 + "分钟";
        } else if (elapsed <= 24 * 60 * 60 * 1000) {
            return elapsed / 60 / 60 / 1000 + "小时";
        } else if (elapsed <= 30L * 24 * 60 * 60 * 1000) {
            return elapsed / 24 / 60 / 60 / 1000 + "天";
        } else if (elapsed <= 12L * 30 * 24 * 60 * 60 * 1000) {
            return elapsed / 30 / 24 / 60 / 60 / 1000 + "个月";
        } else {
            return elapsed / 12 / 30 / 24 / 60 / 60 / 1000 + "年";
        }
    }
    /**
     * Takes milliseconds, not seconds, and formats as yyyy-MM-dd in the default zone. A null
     * argument throws when it is unboxed.
     */
    public static String timeStampString(Long timeStampString) {
         SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        Date date = new Date(timeStampString);
        return  sdf.format(date);

    }
}
