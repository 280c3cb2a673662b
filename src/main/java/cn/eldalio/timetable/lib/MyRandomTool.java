package cn.eldalio.timetable.lib;

import java.security.SecureRandom;
import java.util.UUID;

public class MyRandomTool {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared SecureRandom; nextInt(bound) picks each character evenly.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length 位的字母数字串
     */
    public static String random(int length) {
        return pick(CHARS, length);
    }

    /**
     * length 位的数字串
     */
    public static String randomNumber(int length) {
        return pick("0123456789", length);
    }

    public static String uuid() {
        // 32 hex characters without dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String pick(String chars, int length) {
        // length 0 gives ""; a negative length throws here.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
