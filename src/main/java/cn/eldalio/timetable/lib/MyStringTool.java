package cn.eldalio.timetable.lib;

public class MyStringTool {

    public static boolean isBlank(String text) {
        // null, "" and whitespace-only text all count as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean equals(String a, String b) {
        // Two nulls are equal; null against any text is not.
        return a == null ? b == null : a.equals(b);
    }
}
