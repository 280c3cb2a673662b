package cn.eldalio.timetable.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 周次与星期的显示
 */
public class WeekTool {

    private static final String[] NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * "1" ... "7" 对应 周一 ... 周日，其他值返回空串
     */
    public static String getWeekName(String weekday) {
        int day = MyDataTool.toInteger(weekday, 0);
        // Covers "0", "8", non-numeric text and null.
        return day >= 1 && day <= 7 ? NAMES[day - 1] : "";
    }

    /**
     * 周次说明，连续的周合成一段，如 [1,2,3,5,7,8] 为 "1-3,5,7-8周"；没有周次时返回 empty
     */
    public static String getWeekInfo(List<Integer> weeks, String empty) {
        if (weeks == null || weeks.isEmpty()) {
            return empty;
        }
        List<String> parts = new ArrayList<>();
        Integer begin = null;
        Integer last = null;
        // TreeSet sorts and drops repeats, so [3,1,2,2] reads as "1-3周".
        for (Integer week : new TreeSet<>(weeks)) {
            if (last != null && week == last + 1) {
                last = week;
                continue;
            }
            if (begin != null) {
                parts.add(begin.equals(last) ? "" + begin : begin + "-" + last);
            }
            begin = week;
            last = week;
        }
        // Closes the last run. begin is set here because the list is not empty.
        parts.add(begin.equals(last) ? "" + begin : begin + "-" + last);
        return String.join(",", parts) + "周";
    }
}
