/*
 * Static helpers that set a view's padding; the gap-taking ones convert the gap with
 * ResourceUtil.getPx using the view's own context, and every call sets all four sides, putting 0
 * on the sides it does not name.
 */
package cn.eldalio.timetable.self;

import android.view.View;

public class PaddingUtil {

    //统一设置常规间隙大小
    public static void setPaddingGap(View view){
        // Passes 10 straight to setPadding with no getPx conversion, unlike the gap-taking
        // helpers.
        view.setPadding(10,10,10,10);
    }

    //统一设置较小间隙大小
    public static void setPaddingSmallGap(View view){
        // Same as setPaddingGap but with 5 on each side, also unconverted.
        view.setPadding(5,5,5,5);
    }

    //设置四周间隙
    public static void setPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        view.setPadding(realGap, realGap, realGap, realGap);
    }

    //设置水平方向的间隙
    public static void setHorizontalPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        // Top and bottom become 0, so any earlier vertical padding is lost.
        view.setPadding(realGap, 0, realGap, 0);
    }

    //设置竖直方向的间隙
    public static void setVerticalPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        view.setPadding(0, realGap, 0, realGap);
    }

    //设置水平方向和竖直方向的间隙
    public static void setPadding(View view, int horizontalGap, int verticalGap){
        int horizontalRealGap = ResourceUtil.getPx(view.getContext(), horizontalGap);
        int verticalRealGap = ResourceUtil.getPx(view.getContext(), verticalGap);
        // Each axis is converted separately; for example, gaps 16 and 8 give getPx(16) on the left
        // and right and getPx(8) on the top and bottom.
        view.setPadding(horizontalRealGap, verticalRealGap, horizontalRealGap, verticalRealGap);
    }

    //设置上方间隙
    public static void setTopPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        // Only the top is kept; left, right and bottom are reset to 0.
        view.setPadding(0, realGap, 0, 0);
    }

    //设置下方间隙
    public static void setBottomPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        view.setPadding(0, 0, 0, realGap);
    }

    //设置左方间隙
    public static void setLeftPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        view.setPadding(realGap, 0, 0, 0);
    }

    //设置右方间隙
    public static void setRightPadding(View view, int gap){
        int realGap = ResourceUtil.getPx(view.getContext(), gap);
        view.setPadding(0, 0, realGap, 0);
    }
}
