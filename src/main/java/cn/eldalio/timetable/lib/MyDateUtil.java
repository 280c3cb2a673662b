package cn.eldalio.timetable.lib;

import android.icu.util.ChineseCalendar;

import cn.eldalio.timetable.lib.model.MonthDateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历工具
 */
public class MyDateUtil {

    private static final String[] NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Indexed by the 0-based ChineseCalendar MONTH.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * 月历表头：一 ... 日，或 日 一 ... 六
     */
    public static List<String> getMonthHeaderInfo(boolean mondayFirst) {
        List<String> list = new ArrayList<>(Arrays.asList("一", "二", "三", "四", "五", "六", "日"));
        if (!mondayFirst) {
            // Moves Sunday from the end to the front.
            list.add(0, list.remove(6));
        }
        return list;
    }

    public static String getWeekdayName(Date date) {
        return WeekTool.getWeekName(String.valueOf(MyDateTool.getWeekday(date)));
    }

    /**
     * date 所在月的月历，每行 7 天，月初之前和月末之后用空格子补齐
     */
    public static List<List<MonthDateInfo>> getMonthInfo(Date date, boolean mondayFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        MyDateTool.clearTime(calendar);
        // Each day's text is compared with this to flag today.
        String today = MyDateTool.toDateString(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = MyDateTool.getWeekday(calendar.getTime());
        // Leading blank cells. A month starting on Wednesday (3) needs 2 when Monday comes first
        // and 3 otherwise. A month starting on Sunday needs 6 or 0.
        int blank = mondayFirst ? weekday - 1 : weekday % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<List<MonthDateInfo>> rows = new ArrayList<>();
        List<MonthDateInfo> row = new ArrayList<>();
        for (int i = 0; i < blank; i++) {
            row.add(new MonthDateInfo());
        }
        for (int d = 1; d <= days; d++) {
            calendar.set(Calendar.DAY_OF_MONTH, d);
            String text = MyDateTool.toDateString(calendar.getTime());
            row.add(new MonthDateInfo(text, String.valueOf(d), lunarDay(calendar.getTime()), text.equals(today), false));
            if (row.size() == 7) {
                rows.add(row);
                row = new ArrayList<>();
            }
        }
        // The last row is padded to 7 cells. If the month fills its last row exactly, no extra row
        // is added.
        if (!row.isEmpty()) {
            while (row.size() < 7) {
                row.add(new MonthDateInfo());
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * 农历日：初一显示月份 (如 正月、闰四月)，其余如 初五、十五、廿三
     */
    private static String lunarDay(Date date) {
        ChineseCalendar lunar = new ChineseCalendar(date);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            // IS_LEAP_MONTH is 1 for a leap month, which has the same MONTH value as the month
            // before it.
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        if (day <= 10) {
            return "初" + NUMS[day - 1];
        }
        if (day < 20) {
            // Day 15 gives 十五.
            return "十" + NUMS[day - 11];
        }
        if (day == 20 || day == 30) {
            // Gives 二十 and 三十.
            return NUMS[day / 10 - 1] + "十";
        }
        // Covers 21 to 29: day 23 gives 廿三.
        return "廿" + NUMS[day - 21];
    }
}
