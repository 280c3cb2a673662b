package cn.eldalio.timetable.ui.lunar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.NumberPicker

/**
 * 日期滚轮的一列：系统的 NumberPicker，分隔线自己画，以便换颜色。
 */
class NumberPickerView(context: Context) : NumberPicker(context) {
    private val dividerPaint = Paint().apply {
        color = Color.LTGRAY
        strokeWidth = 2f
    }

    init {
        // Hides the built-in divider so only the lines painted in onDraw show.
        selectionDividerHeight = 0
        // Blocks focus on the inner text field, so a tap doesn't open the keyboard.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        // Without this, a ViewGroup skips onDraw and no lines appear.
        setWillNotDraw(false)
    }

    fun setDividerColor(color: Int) {
        dividerPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Lines are drawn after super, so they sit over the numbers.
        super.onDraw(canvas)
        // 滚轮显示三项，中间一项在 1/3 到 2/3 高度之间
        val top = height / 3f
        val bottom = height * 2 / 3f
        canvas.drawLine(0f, top, width.toFloat(), top, dividerPaint)
        canvas.drawLine(0f, bottom, width.toFloat(), bottom, dividerPaint)
    }
}
