package cn.eldalio.timetable.ui.lunar

import android.content.Context
import android.widget.LinearLayout
import java.util.Calendar

/**
 * 年、月、日三列滚轮的日期选择器。调用方只用公历（init 的第二个参数为 true）。
 */
class GregorianLunarCalendarView(context: Context) : LinearLayout(context) {
    /**
     * A plain wrapper around the chosen Calendar.
     */
    class CalendarData(val calendar: Calendar)

    fun interface OnDateChangedListener {
        fun onDateChanged(data: CalendarData)
    }

    private val yearPicker = NumberPickerView(context)
    private val monthPicker = NumberPickerView(context)
    private val dayPicker = NumberPickerView(context)
    private var listener: OnDateChangedListener? = null
    var isGregorian = true
        private set

    init {
        orientation = HORIZONTAL
        yearPicker.minValue = 1901
        yearPicker.maxValue = 2100
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // The day's maximum is set by updateDayRange from the chosen year and month.
        dayPicker.minValue = 1
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            // Width 0 with weight 1 gives three equal columns.
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // Any column change recomputes the day range first, then reports the date.
            picker.setOnValueChangedListener { _, _, _ -> onPickerChanged() }
        }
        yearPicker.setFormatter { "${it}年" }
        monthPicker.setFormatter { "${it}月" }
        dayPicker.setFormatter { "${it}日" }
    }

    fun init(calendar: Calendar, isGregorian: Boolean) {
        this.isGregorian = isGregorian
        yearPicker.value = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based. The picker shows 1 to 12.
        monthPicker.value = calendar.get(Calendar.MONTH) + 1
        // The day range must be set before the day, or a value such as 31 may fall outside the
        // current maximum.
        updateDayRange()
        dayPicker.value = calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun setThemeColor(color: Int) {
        yearPicker.textColor = color
        monthPicker.textColor = color
        dayPicker.textColor = color
    }

    fun setDividerColor(color: Int) {
        yearPicker.setDividerColor(color)
        monthPicker.setDividerColor(color)
        dayPicker.setDividerColor(color)
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

    /** 当前选中的日期 */
    fun getCalendarData(): CalendarData {
        val calendar = Calendar.getInstance()
        // clear() drops time fields, so the date is midnight with no leftover hours or
        // milliseconds.
        calendar.clear()
        calendar.set(yearPicker.value, monthPicker.value - 1, dayPicker.value)
        return CalendarData(calendar)
    }

    private fun updateDayRange() {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(yearPicker.value, monthPicker.value - 1, 1)
        // Leap years are handled by Calendar: February 2024 gives 29, February 2100 gives 28.
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun onPickerChanged() {
        // The range is updated before reading, so the reported date uses the new month's bounds.
        updateDayRange()
        listener?.onDateChanged(getCalendarData())
    }
}
