package cn.eldalio.timetable.lib;

import java.util.Locale;

/**
 * 上下课时间 (HH:mm) 工具
 */
public class MyTimeTool {

    /**
     * time 加上 minutes 分钟，跨过零点时从 00:00 重新算；不是 H:mm 的文本原样返回
     */
    public static String gapTime(String time, int minutes) {
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        if (parts.length != 2) {
            return time;
        }
        try {
            int total = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) + minutes;
            // floorMod wraps both ways. "00:10" minus 30 gives -20, which becomes 23:40. "23:50"
            // plus 20 gives 00:10.
            total = Math.floorMod(total, 24 * 60);
            return String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60);
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
