/*
 * TextView that draws its text in the iconfont.ttf asset font, so setting an icon means setting
 * the glyph text it shows.
 */
package cn.eldalio.timetable.self;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconView extends TextView {
    public IconView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Every constructor calls this, and if the font fails to load, getTypeface returns null and
     * that null is passed to setTypeface.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("iconfont.ttf", context);
        setTypeface(customFont);
    }

    // 设置图标
    public void setIcon(String str) {
        setText(str);
    }

    public void setIcon(int id) {
        // Looks up the resource's text, so id must name a text resource.
        setText(getResources().getText(id));
    }
}
