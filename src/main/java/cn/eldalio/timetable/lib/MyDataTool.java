package cn.eldalio.timetable.lib;

public class MyDataTool {

    /**
     * 文本转整数，为空或不是整数时返回 def
     */
    public static int toInteger(Object value, int def) {
        if (value == null) {
            return def;
        }
        try {
            // Trimmed first, so " 12 " gives 12. "1.5" or text beyond the int range gives def.
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
