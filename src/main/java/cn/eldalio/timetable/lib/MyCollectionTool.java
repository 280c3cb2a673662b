package cn.eldalio.timetable.lib;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public class MyCollectionTool {

    /**
     * Items are joined with commas and no spaces. A null item becomes "null", and an empty
     * collection gives "".
     */
    public static String join(Collection<?> items) {
        return join(items.toArray(), ",");
    }

    public static String join(Object[] items, String separator) {
        return Arrays.stream(items).map(String::valueOf).collect(Collectors.joining(separator));
    }
}
