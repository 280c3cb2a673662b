package cn.eldalio.timetable.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：日期格式 yyyy-MM-dd，星期几 1-7 (周一为 1，周日为 7)
 */
public class MyDateTool {

    /**
     * Milliseconds in 24 hours.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static String format(Date date, String pattern) {
        // A new formatter on every call, because SimpleDateFormat must not be shared between
        // threads. It uses the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String toDateString(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String toDateTimeString(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 解析失败返回 null
     */
    public static Date parseDateString(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    /**
     * 解析 yyyy-MM-dd HH:mm，失败返回 null
     */
    public static Date parseShortDateTimeString(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so February 30th is rejected instead of rolling into March.
        sdf.setLenient(false);
        try {
            // parse(String) stops at the end of the pattern, so trailing text after a valid date
            // is ignored.
            return sdf.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static Calendar dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearTime(calendar);
        return calendar;
    }

    /**
     * 在 field (Calendar 字段) 上加 amount
     */
    public static Date gap(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * 从 begin 所在天到 end 所在天相隔的天数
     */
    public static int getBetweenDays(Date begin, Date end) {
        // Across a daylight-saving change a day can last 23 or 25 hours, so the difference is
        // rounded, not truncated. 23h/24h = 0.958 becomes 1.
        return (int) Math.round((dayOf(end).getTimeInMillis() - dayOf(begin).getTimeInMillis()) * 1.0 / DAY);
    }

    public static int getBetweenDays(long begin, long end) {
        return getBetweenDays(new Date(begin), new Date(end));
    }

    /**
     * 星期几：周一 1 ... 周日 7
     */
    public static int getWeekday(Date date) {
        int day = dayOf(date).get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday 2 becomes 1, and Sunday becomes
        // 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * date 所在周的第一天 (周一或周日)
     */
    private static Calendar weekStart(Date date, boolean mondayFirst) {
        Calendar calendar = dayOf(date);
        int weekday = getWeekday(date);
        // Days back to the week start. A Wednesday (3) goes back 2 when Monday comes first, and 3
        // when Sunday comes first. A Sunday (7 % 7 = 0) stays put.
        calendar.add(Calendar.DAY_OF_MONTH, -(mondayFirst ? weekday - 1 : weekday % 7));
        return calendar;
    }

    /**
     * refDate 所在的周为第 refWeek 周，返回 target 所在的周数；开学前的周为 0 或负数
     */
    public static int getWeekFromRefWeek(Date refDate, int refWeek, Date target, boolean mondayFirst) {
        int days = getBetweenDays(weekStart(refDate, mondayFirst).getTime(), target);
        // floorDiv keeps days before the week start in the earlier week. With refWeek 1, a target
        // 3 days earlier gives 1 + floorDiv(-3, 7) = 0.
        return refWeek + Math.floorDiv(days, 7);
    }

    /**
     * 第 1 周到第 totalWeek 周的每一天，refDate 所在的周为第 refWeek 周
     */
    public static List<Date> getWeekDatesFromRefWeek(Date refDate, int refWeek, int totalWeek, boolean mondayFirst) {
        Calendar calendar = weekStart(refDate, mondayFirst);
        // Moves back refWeek - 1 weeks to the start of week 1. refWeek 3 moves back 14 days.
        calendar.add(Calendar.DAY_OF_MONTH, -7 * (refWeek - 1));
        List<Date> dates = new ArrayList<>();
        // Gives totalWeek * 7 consecutive days; totalWeek of 0 or less gives an empty list.
        for (int i = 0; i < totalWeek * 7; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
