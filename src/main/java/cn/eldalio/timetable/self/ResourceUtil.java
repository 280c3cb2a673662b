package cn.eldalio.timetable.self;

import android.content.Context;

public class ResourceUtil {

    /**
     * dp 转 px
     */
    public static int getPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 对话框宽度：屏幕宽度的 85%
     */
    public static int getDialogWidth(Context context) {
        // Truncates toward zero: a 1080 px wide screen gives 918.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }
}
