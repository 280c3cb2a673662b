/*
 * Shows the weekday name of the date held in the state as small tip text; because the state is
 * read during composition, the text follows date changes.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.lib.MyDateUtil
import cn.eldalio.timetable.ui.component.nav.OnlySmallTipText

import java.util.Calendar

internal class DatePickerWeekdayText(
    private val state: MutableState<Calendar>
) {
    @Composable
    operator fun invoke() {
        OnlySmallTipText(MyDateUtil.getWeekdayName(state.value.time))
    }
}
