/*
 * Fills a lazy grid with one cell per week period, showing the week number above its date range.
 * Clicking a cell tells the master view model which week to show. The period's current flag sets
 * the text colour of both rows.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.store.ktmodel.WeekPeriodModel
import cn.eldalio.timetable.ui.component.nav.TwoRowView
import cn.eldalio.timetable.views.main.MasterViewModel

internal class WeekPeriodGridContent(
    private val weekPeriods: List<WeekPeriodModel>,
    private val viewModel: MasterViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Week numbers serve as item keys, so the list must not hold two periods with the same
        // week. The lazy grid fails on duplicate keys.
        scope.items(weekPeriods, key = { it.week }) { weekPeriodModel ->
            TwoRowView(
                modifier = Modifier
                    .clickable {
                        viewModel.setShowWeek(weekPeriodModel.week)
                    }
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(15.dp),
                topText = "第${weekPeriodModel.week}周",
                topTextSize = 13.sp,
                topTextColor = weekPeriodModel.current.focusColor(),
                bottomText = "${weekPeriodModel.beginDate}/${weekPeriodModel.endDate}",
                bottomTextSize = 10.sp,
                bottomTextColor = weekPeriodModel.current.focusColor()
            )
        }

    }
}
